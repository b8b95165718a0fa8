/*
 * Holds ten bands at fixed frequencies, each starting at gain 10. Callers change the gains through
 * setEq or setMusicFilter. The curve goes out as a fresh copy (getEq) or as two parallel float
 * arrays: getSampleEQ gives the frequencies and getGainEQ gives the gains, in the same band order.
 */
package com.pelvovik.model.equalizer;

/**
 * A ten-band equalizer curve (gains 0..20, 10 flat) and the preset it came from (resourceId, "0"
 * for a curve set by hand); the engine takes it as the bands' frequencies (sample) and gains.
 */
public class Equalizer {
    /**
     * Public and mutable, so any change to it changes the frequency of every Equalizer built
     * afterwards.
     */
    public static final int[] FREQUENCIES = {31, 62, 125, 250, 500, 1000, 2000, 4000, 8000, 16000};
    private static final int FLAT = 10;
    /**
     * Every band is filled in the constructor, so no entry is ever null.
     */
    private final EqualizerItem[] mEq = new EqualizerItem[FREQUENCIES.length];
    private final int mType;
    private String mResourceId = "0";

    /** A flat curve of the given kind. */
    public Equalizer(int type) {
        mType = type;
        for (int i = 0; i < mEq.length; i++) {
            mEq[i] = new EqualizerItem(FREQUENCIES[i], FLAT);
        }
    }

    public int getType() {
        return mType;
    }

    /** The bands (a copy). */
    public EqualizerItem[] getEq() {
        // New items are returned, so changing them does not touch this curve; setEq must be used
        // to apply gains.
        EqualizerItem[] copy = new EqualizerItem[mEq.length];
        for (int i = 0; i < mEq.length; i++) {
            copy[i] = new EqualizerItem(mEq[i].getFrequency(), mEq[i].getGain());
        }
        return copy;
    }

    /** Takes the gains of the given bands. */
    public void setEq(EqualizerItem[] eq) {
        // Only gains are taken and frequencies stay fixed. A shorter or null array leaves the
        // other bands as they were, and null entries are skipped.
        for (int i = 0; i < mEq.length && eq != null && i < eq.length; i++) {
            if (eq[i] != null) {
                mEq[i].setGain(eq[i].getGain());
            }
        }
    }

    /**
     * The result has the same index order as getGainEQ, so the two arrays pair up band by band.
     */
    public float[] getSampleEQ() {
        float[] sample = new float[mEq.length];
        for (int i = 0; i < mEq.length; i++) {
            sample[i] = mEq[i].getFrequency();
        }
        return sample;
    }

    public float[] getGainEQ() {
        float[] gain = new float[mEq.length];
        for (int i = 0; i < mEq.length; i++) {
            gain[i] = mEq[i].getGain();
        }
        return gain;
    }

    /** Takes the gains the engine holds for a media (by band order; none: it stays flat). */
    public void setMusicFilter(float[] sample, float[] gain) {
        // The sample argument is not read. Gains are rounded to whole numbers, so 12.6 becomes 13,
        // and values past the tenth are ignored.
        for (int i = 0; gain != null && i < mEq.length && i < gain.length; i++) {
            mEq[i].setGain(Math.round(gain[i]));
        }
    }

    public String getResourceId() {
        return mResourceId;
    }

    public void setResourceId(String resourceId) {
        mResourceId = resourceId;
    }
}
