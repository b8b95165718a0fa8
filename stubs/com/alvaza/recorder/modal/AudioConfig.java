// Stand-in for the closed video engine (com.alvaza, a native renderer no registry serves): called members only.
// The recorder's audio encoding settings.
package com.alvaza.recorder.modal;

import java.io.Serializable;

public class AudioConfig implements Serializable {
    private int format;
    private int channels;
    private int sampleRate;
    private int sampleBits;
    private int bitRate;

    public AudioConfig() {
        reset();
    }

    public AudioConfig(int format) {
        this();
        this.format = format;
    }

    public int getFormat() {
        return format;
    }

    public void reset() {
        channels = 1;
        sampleRate = 44100;
        sampleBits = 16;
        bitRate = 128000;
    }

    public void setChannels(int channels) {
        this.channels = channels;
    }

    public void setSampleRate(int rate) {
        sampleRate = rate;
    }

    public void setSampleBits(int bits) {
        sampleBits = bits;
    }

    public void setBitRate(int rate) {
        bitRate = rate;
    }
}
