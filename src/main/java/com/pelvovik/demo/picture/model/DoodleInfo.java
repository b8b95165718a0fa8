/*
 * Pairs a stroke's Path with its Paint. The copy constructor duplicates both, so changes to a
 * copy's path or paint leave the source unchanged. recycle empties the path but keeps the object.
 */
package com.pelvovik.demo.picture.model;

import android.graphics.Paint;
import android.graphics.Path;

/** One doodle stroke on a picture: its path and paint, in the picture's own pixels. */
public class DoodleInfo {
    private Path mPath;
    private Paint mPaint;

    public DoodleInfo(Path path, Paint paint) {
        mPath = path;
        mPaint = paint;
    }

    public DoodleInfo(DoodleInfo other) {
        this(new Path(other.mPath), new Paint(other.mPaint));
    }

    public Path getPath() {
        return mPath;
    }

    public Paint getPaint() {
        return mPaint;
    }

    public void recycle() {
        mPath.reset();
    }
}
