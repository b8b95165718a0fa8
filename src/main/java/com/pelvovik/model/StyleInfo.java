/*
 * Plain public fields describing a subtitle style, filled in by whoever reads the style data. The
 * frame map and the show, text and nine-patch rectangles are final containers that are filled in
 * place rather than replaced. isSetSizeW is the only value worked out from the fields.
 */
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
    /** The online style: its id (pid: the id's hash), category, name, picture, package and source size. */
    public int pid;
    public String resourceId;
    public String category;
    public String caption;
    public String icon;
    public String url;
    public double srcWidth;
    public double srcHeight;
    /** The package's folder once downloaded. */
    public String mlocalpath;
    public boolean isdownloaded;
    /**
     * A SparseArray keyed by int, final, so callers add frames into this one map.
     */
    public final SparseArray<FrameInfo> frameArray = new SparseArray<>();
    public final RectF mShowRectF = new RectF();
    public boolean lashen;
    public boolean onlyone;
    public float disf = 1.0f;
    /**
     * Final and reached only through getTextRectF, which returns the live rectangle for callers to
     * set.
     */
    private final RectF mTextRectF = new RectF();
    private final Rect mNinePitch = new Rect();

    /** Whether the style gives its own size (disf), so a new sticker takes it. */
    public boolean isSetSizeW() {
        // Both sizes must be positive; 0 or a negative value in either one gives false.
        return srcWidth > 0 && srcHeight > 0;
    }

    public RectF getTextRectF() {
        return mTextRectF;
    }

    public Rect getNinePitch() {
        return mNinePitch;
    }
}
