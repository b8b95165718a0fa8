package com.pelvovik.model;

import android.graphics.Rect;
import android.graphics.RectF;
import android.util.SparseArray;

/**
 * A subtitle style: its kind (type), frame pictures by time (frameArray), where the frame sits
 * (mShowRectF) and the text in it (getTextRectF), whether the frame stretches (lashen, with its
 * nine-patch insets) or shows once (onlyone), and its scale (disf).
 */
public class StyleInfo {
    /** One frame picture of the style. */
    public static class FrameInfo {
        public String pic;
    }

    public int type;
    public final SparseArray<FrameInfo> frameArray = new SparseArray<>();
    public final RectF mShowRectF = new RectF();
    public boolean lashen;
    public boolean onlyone;
    public float disf = 1.0f;
    private final RectF mTextRectF = new RectF();
    private final Rect mNinePitch = new Rect();

    public RectF getTextRectF() {
        return mTextRectF;
    }

    public Rect getNinePitch() {
        return mNinePitch;
    }
}
