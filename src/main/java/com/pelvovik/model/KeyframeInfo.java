/*
 * Keeps one keyframe's time and its own copy of the rectangle it was drawn in; that RectF is never
 * replaced, so upData and reset change it in place.
 */
package com.pelvovik.model;

import android.graphics.RectF;

/** A keyframe mark drawn on a timeline item: its time (milliseconds) and where it was drawn. */
public class KeyframeInfo {
    private int mTime;
    private final RectF mRectF = new RectF();

    public KeyframeInfo(int time, RectF rectF) {
        upData(time, rectF);
    }

    public void upData(int time, RectF rectF) {
        mTime = time;
        // Copies the values, so later changes to the caller's rect do not reach this one.
        mRectF.set(rectF);
    }

    /** Not drawn (until the next upData). */
    public void reset() {
        mRectF.setEmpty();
    }

    public int getTime() {
        return mTime;
    }

    public RectF getRectF() {
        return mRectF;
    }
}
