/*
 * Keeps two stacks, undo and redo, tied to the two buttons, each enabled only while its stack has
 * steps. A tap pops the newest step of one stack and lets the listener restore it. The opposite
 * step the listener returns is pushed onto the other stack. addUndo pushes a fresh step and clears
 * redo.
 */
package com.pelvovik.handler.edit;

import android.content.Context;
import android.view.View;

import com.pelvovik.model.UndoInfo;

import java.util.ArrayList;

/**
 * The undo and redo buttons of an editor and their steps: each step keeps copies of what an edit
 * changed; undoing hands it to the listener, which restores it and returns the step that redoes it.
 */
public class EditUndoHandler {
    /** The editor's side of undo and redo. */
    public interface OnUndoListener {
        /** Restores the step (undo or redo) and returns its opposite. */
        UndoInfo onUndoReduction(boolean undo, UndoInfo undoInfo, boolean isKeyframeAnimate);

        /** The opposite step of one, restoring it without telling the screen. */
        UndoInfo getUndoReduction(UndoInfo undoInfo);

        /** Whether undo can run now. */
        boolean isCanUndo();
    }

    /**
     * Both lists are used as stacks: the last element is the newest step.
     */
    private final ArrayList<UndoInfo> mUndoList = new ArrayList<>();
    private final ArrayList<UndoInfo> mReductionList = new ArrayList<>();
    private final View mUndo;
    private final View mReduction;
    private final OnUndoListener mListener;

    public EditUndoHandler(Context context, View undo, View reduction, OnUndoListener listener) {
        mUndo = undo;
        mReduction = reduction;
        mListener = listener;
        undo.setOnClickListener(v -> step(mUndoList, mReductionList, true));
        reduction.setOnClickListener(v -> step(mReductionList, mUndoList, false));
        freshButtons();
    }

    private void step(ArrayList<UndoInfo> from, ArrayList<UndoInfo> to, boolean undo) {
        // Nothing happens with an empty stack, or when the listener says undo cannot run now; that
        // answer blocks redo as well.
        if (from.isEmpty() || !mListener.isCanUndo()) {
            return;
        }
        // The step is removed before the listener runs, so a null answer leaves it in neither
        // stack.
        UndoInfo opposite = mListener.onUndoReduction(undo, from.remove(from.size() - 1), false);
        if (opposite != null) {
            to.add(opposite);
        }
        freshButtons();
    }

    private void freshButtons() {
        mUndo.setEnabled(!mUndoList.isEmpty());
        mReduction.setEnabled(!mReductionList.isEmpty());
    }

    /** A new step; the redo steps are dropped. */
    public void addUndo(int mode, String name, ArrayList list) {
        mUndoList.add(new UndoInfo(mode, name, list));
        mReductionList.clear();
        freshButtons();
    }

    /**
     * Removes the newest undo step without restoring it; the redo steps stay.
     */
    public void deleteUndo() {
        if (!mUndoList.isEmpty()) {
            mUndoList.remove(mUndoList.size() - 1);
        }
        freshButtons();
    }

    /**
     * Gives the newest step's name, not its mode number.
     */
    public String getSaveStepMode() {
        return mUndoList.isEmpty() ? null : mUndoList.get(mUndoList.size() - 1).getName();
    }
}
