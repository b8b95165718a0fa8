package com.pelvovik.model;

import com.pelvovik.utils.Utils;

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

    /** A tag of a new effect, with an id of its own (unique while the app runs). */
    public EffectsTag() {
        this(Utils.getId());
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
        EffectsTag copy = new EffectsTag(mNId);
        copy.mPipId = mPipId;
        return copy;
    }
}
