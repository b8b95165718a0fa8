/*
 * Converts a text's show rectangle, held as fractions of the view, into view pixels, along with
 * its id and angle. The two public constructors take a free text or a template text and share the
 * private one.
 */
package com.pelvovik.model;

import android.graphics.RectF;

/** A text box as the drag view shows it: its id, place in pixels of the view, angle and whether it is shown selected. */
public class LocationInfo {
    private final int mId;
    private final RectF mShowRectF = new RectF();
    private float mShowAngle;
    private boolean mShow;

    private LocationInfo(int id, RectF rectF, float angle, int width, int height) {
        mId = id;
        // Scales each edge by the view size: left 0.1 and right 0.9 in a 1000-pixel-wide view
        // become 100 and 900, and top and bottom scale by the height.
        mShowRectF.set(rectF.left * width, rectF.top * height, rectF.right * width, rectF.bottom * height);
        mShowAngle = angle;
    }

    public LocationInfo(WordInfoExt info, int width, int height) {
        this(info.getId(), info.getShowRectF(), info.getAngle(), width, height);
        // Only a free text takes its checked state; a template text starts not shown.
        mShow = info.isChecked();
    }

    public LocationInfo(WordTemplateInfo info, int width, int height) {
        this(info.getId(), info.getShowRectF(), info.getAngle(), width, height);
    }

    public int getId() {
        return mId;
    }

    public RectF getShowRectF() {
        return mShowRectF;
    }

    public float getShowAngle() {
        return mShowAngle;
    }

    public boolean isShow() {
        return mShow;
    }

    public void setShow(boolean show) {
        mShow = show;
    }
}
