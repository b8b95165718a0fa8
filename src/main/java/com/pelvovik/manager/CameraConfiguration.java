/*
 * Plain recording settings with their defaults; Builder makes one instance and get hands back that
 * same object, so a later write to it reaches every holder.
 */
package com.pelvovik.manager;

/** How the module's camera records (the defaults unless the host gives its own). */
public class CameraConfiguration {
    public boolean audioMute;
    public boolean dafaultRearCamera;
    /** Milliseconds between key frames. */
    public int recordVideoKeyFrameTime = 1000;
    private int recordVideoFrameRate = 30;

    public int getRecordVideoFrameRate() {
        return recordVideoFrameRate;
    }

    public static class Builder {
        private final CameraConfiguration config = new CameraConfiguration();

        public CameraConfiguration get() {
            return config;
        }
    }
}
