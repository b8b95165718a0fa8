// Stand-in for the closed video engine (com.alvaza, a native renderer no registry serves): called members only.
// The audio part of an export configuration (channels, sample rate, bit rate).
package com.alvaza.models;

public class AudioConfig {
    private int channels = 2;
    private int sampleRate = 44100;
    private int bitRate = 128000;

    public void setAudioEncodingParameters(int channels, int sampleRate, int bitRate) {
        this.channels = channels;
        this.sampleRate = sampleRate;
        this.bitRate = bitRate;
    }

    public String getAudioConfiguration() {
        return channels + "ch " + sampleRate + "Hz " + bitRate + "bps";
    }
}
