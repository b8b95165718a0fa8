// Stand-in for the closed video engine (com.alvaza, a native renderer no registry serves): called members only.
// A still picture (cover, doodle) shown over a part of the video.
package com.alvaza.models.caption;

import android.graphics.RectF;

public class CaptionLiteObject {
    private final String cover;
    private final String path;
    private RectF showRectF;
    private float start;
    private float end;

    public CaptionLiteObject(String cover, String path) {
        this.cover = cover;
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getCover() {
        return cover;
    }

    public RectF getShowRectF() {
        return showRectF;
    }

    public float getStart() {
        return start;
    }

    public float getEnd() {
        return end;
    }

    public void setShowRectF(RectF rect) {
        showRectF = rect;
    }

    public void setTimelineRange(float start, float end) {
        this.start = start;
        this.end = end;
    }
}
