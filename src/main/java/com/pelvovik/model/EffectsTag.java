/*
 * Tags an engine effect with the id the editor looks it up by, which is fixed at construction,
 * together with the picture-in-picture it belongs to.
 */
package com.pelvovik.model;

/** What an engine effect is in the editor: the id the editor finds it by (NId). */
public class EffectsTag {
    private final int mNId;
    /** The picture-in-picture the effect applies to (its collage id; 0 for the whole video). */
    private int mPipId;
    private String mEffectType;
    private String mLocalPath;

    public EffectsTag(int nId) {
        mNId = nId;
    }

    /** A tag of a new effect (its id comes from the editor's list). */
    public EffectsTag() {
        // A new tag has NId 0 until the editor assigns one.
        this(0);
    }

    /** The effect's kind ("定格": a freeze frame, kept as a package at its local path). */
    public String getEffectType() {
        return mEffectType;
    }

    public String getLocalPath() {
        return mLocalPath;
    }

    public int getPipId() {
        return mPipId;
    }

    public void setPipId(int pipId) {
        mPipId = pipId;
    }

    public int getNId() {
        return mNId;
    }

    public EffectsTag copy() {
        // Only NId and pipId are carried over. The copy's effect type and local path stay null.
        EffectsTag copy = new EffectsTag(mNId);
        copy.mPipId = mPipId;
        return copy;
    }
}
