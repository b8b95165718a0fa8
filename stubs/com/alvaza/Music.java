// Stand-in for the closed video engine (com.alvaza, a native renderer no registry serves): called members only.
// A music track: the file, its part on the timeline and its volume.
package com.alvaza;

import com.alvaza.models.MediaObject;

public class Music {
    private final String path;
    private int mixFactor = 100;
    private float intrinsicDuration = -1;

    public Music(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public int getMixFactor() {
        return mixFactor;
    }

    public void setMixFactor(int factor) {
        mixFactor = factor;
    }

    /** Seconds, read from the file once. */
    public float getIntrinsicDuration() {
        if (intrinsicDuration < 0) {
            intrinsicDuration = VirtualVideo.getMediaInfo(path, null);
        }
        return intrinsicDuration;
    }
}
