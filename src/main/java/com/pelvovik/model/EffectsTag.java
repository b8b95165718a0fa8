package com.pelvovik.model;

/** What an engine effect is in the editor: the id the editor finds it by (NId). */
public class EffectsTag {
    private final int mNId;

    public EffectsTag(int nId) {
        mNId = nId;
    }

    public int getNId() {
        return mNId;
    }

    public EffectsTag copy() {
        return new EffectsTag(mNId);
    }
}
