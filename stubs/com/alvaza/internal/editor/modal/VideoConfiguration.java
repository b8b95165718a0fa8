// Stand-in for the closed video engine (com.alvaza, a native renderer no registry serves): called members only.
// The engine's own export configuration behind models.VideoConfig.
package com.alvaza.internal.editor.modal;

public class VideoConfiguration {
    private int width;
    private int height;
    private int bitRate;
    private int frameRate = 30;
    private int keyFrameTime;
    private int backgroundColor;
    private int encoderType;
    private int encoderProfile;
    private int encoderLevel;
    private int exportQuality;
    private boolean configFlag;
    private boolean hwDecoderEnabled;
    private boolean hwEncoderEnabled;
    private boolean optimizeForNet;

    public void setVideoSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getBitRate() {
        return bitRate;
    }

    public void setBitRate(int bps) {
        bitRate = bps;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(int rate) {
        frameRate = rate;
    }

    public int getKeyFrameTime() {
        return keyFrameTime;
    }

    public void setKeyFrameTime(int time) {
        keyFrameTime = time;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int color) {
        backgroundColor = color;
    }

    public int getEncoderType() {
        return encoderType;
    }

    public void setEncoderType(int type) {
        encoderType = type;
    }

    public void setEncoderProfileLevel(int profile, int level) {
        encoderProfile = profile;
        encoderLevel = level;
    }

    public void setExportQuality(int quality) {
        exportQuality = quality;
    }

    public void setConfigFlag(boolean flag) {
        configFlag = flag;
    }

    public boolean isHWDecoderEnabled() {
        return hwDecoderEnabled;
    }

    public void setHWDecoderEnabled(boolean enabled) {
        hwDecoderEnabled = enabled;
    }

    public boolean isHWEncoderEnabled() {
        return hwEncoderEnabled;
    }

    public void setHWEncoderEnabled(boolean enabled) {
        hwEncoderEnabled = enabled;
    }

    public boolean isOptimizeForNet() {
        return optimizeForNet;
    }

    public void setOptimizeForNet(boolean optimize) {
        optimizeForNet = optimize;
    }

    /** Whether the export keeps an audio track: the stand-in keeps what the media bring. */
    public boolean hasAudio() {
        return true;
    }
}
