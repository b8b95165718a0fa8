/*
 * Draws one picture of a media repeated in square cells, one cell per started second of its
 * duration. setMediaObject reads the picture once and asks for a new layout. fresh only
 * re-measures and redraws, so a duration change resizes the strip without reading the picture
 * again.
 */
package com.pelvovik.ui.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.alvaza.models.MediaObject;
import com.alvaza.utils.MiscUtils;

/**
 * A strip of a picture's frames, one per second of its length (at least one), so it grows and
 * shrinks as the picture's duration changes (fresh).
 */
public class ThumbNailView extends View {
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private MediaObject mMediaObject;
    private Bitmap mBitmap;

    public ThumbNailView(Context context) {
        super(context);
    }

    public ThumbNailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** @param isPip whether the picture is a picture-in-picture (its own timeline) */
    public void setMediaObject(boolean isPip, MediaObject mediaObject) {
        mMediaObject = mediaObject;
        mBitmap = mediaObject == null ? null : MiscUtils.getBitmapByMedia(mediaObject, 120);
        fresh();
    }

    /** Redraws after the picture's length changed. */
    public void fresh() {
        requestLayout();
        invalidate();
    }

    private int frames() {
        // Rounded up, with a floor of one: 2.3 s gives 3 cells and 0 s gives 1. No media gives 0,
        // so the view measures zero wide.
        return mMediaObject == null ? 0 : Math.max(1, (int) Math.ceil(mMediaObject.getDuration()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize takes the parent's size for exact and at-most specs and uses 48 dp only
        // when unspecified; at density 2 that is 96 px, so 3 cells make 288 px.
        int height = getDefaultSize((int) (48 * getResources().getDisplayMetrics().density), heightMeasureSpec);
        setMeasuredDimension(frames() * height, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mBitmap == null) {
            return;
        }
        int side = getHeight();
        for (int i = 0; i < frames(); i++) {
            // A null source rect scales the whole bitmap into each square cell, and the paint's
            // filter flag smooths that scaling.
            canvas.drawBitmap(mBitmap, null, new RectF(i * side, 0, (i + 1) * side, side), mPaint);
        }
    }
}
