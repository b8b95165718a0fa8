/*
 * Edits record undo steps and draft saves through it. Each call names the kind of edit by an int
 * mode, and getSaveStepMode lets a caller see the last step.
 */
package com.pelvovik.listener;

/** Undo steps and draft saves of the edit's data, by kind of edit (mode). */
public interface OnStepListener {
    /** Keeps a copy of what the edit of that mode is about to change, named title. */
    void onSaveStep(String title, int mode);

    void onSaveMediaStep(String title);

    void onSaveAdjustStep(int mode);

    /** Drops the last step. */
    void onDeleteStep();

    /** The name of the last step; null when there is none. */
    String getSaveStepMode();

    void onSaveDraft(int mode);
}
