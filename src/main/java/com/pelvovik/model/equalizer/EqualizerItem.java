/*
 * One band's fixed frequency and its gain, which can be changed.
 */
package com.pelvovik.model.equalizer;

/** One band of the equalizer: its frequency (Hz) and gain (0..20). */
public class EqualizerItem {
    private final int mFrequency;
    private int mGain;

    public EqualizerItem(int frequency, int gain) {
        mFrequency = frequency;
        mGain = gain;
    }

    public int getFrequency() {
        return mFrequency;
    }

    public int getGain() {
        return mGain;
    }

    public void setGain(int gain) {
        mGain = gain;
    }
}
