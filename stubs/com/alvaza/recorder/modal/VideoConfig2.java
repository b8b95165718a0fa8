// Stand-in for the closed video engine (com.alvaza, a native renderer no registry serves): called members only.
// The recorder's video encoding settings.
package com.alvaza.recorder.modal;

import java.io.Serializable;

public class VideoConfig2 implements Serializable {
    private int format;
    private int width = 640;
    private int height = 360;
    private int bitrate = 4000000;
    private int frameRate = 30;
    private int keyFrameTime = 1000;
    private boolean supportHWCodec = true;
    private boolean enableFront = true;

    public VideoConfig2() {
    }

    public VideoConfig2(int format) {
        this.format = format;
    }

    public int getFormat() {
        return format;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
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

    public void setKeyFrameTime(int milliseconds) {
        keyFrameTime = milliseconds;
    }

    public void setSupportHWCodec(boolean support) {
        supportHWCodec = support;
    }

    public void setEnableFront(boolean front) {
        enableFront = front;
    }
}
