// Stand-in for the closed video engine (com.alvaza, a native renderer no registry serves): called members only.
// A music track: the file, its part on the timeline and its volume.
package com.alvaza;

import com.alvaza.models.MediaObject;

public class Music {
    private final String path;
    private int mixFactor = 100;
    private float intrinsicDuration = -1;
    private float trimStart;
    private float trimEnd;
    private float timelineStart;
    private float timelineEnd;
    private boolean enableRepeat;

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

    /** The part of the file that plays (seconds); 0, 0 for all of it. */
    public void setTimeRange(float start, float end) {
        trimStart = start;
        trimEnd = end;
    }

    /** Where it plays on the timeline (seconds); 0, 0 from the start to the end of the video. */
    public void setTimelineRange(float start, float end) {
        timelineStart = start;
        timelineEnd = end;
    }

    public float getTimelineStart() {
        return timelineStart;
    }

    public float getTimelineEnd() {
        return timelineEnd;
    }

    /** Whether it starts again when it ends before its part of the timeline does. */
    public void setEnableRepeat(boolean repeat) {
        enableRepeat = repeat;
    }

    public boolean isEnableRepeat() {
        return enableRepeat;
    }
}
