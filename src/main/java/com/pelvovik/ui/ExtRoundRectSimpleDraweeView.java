/*
 * An image view that draws over its picture: a dark band over the part not yet loaded, and an
 * orange rounded frame while checked. Every setter invalidates, so both overlays follow the state
 * on the next draw. The frame's corners use mCornersRadius, which stays 0 (square corners) until
 * setCornersRadius is called.
 */
package com.pelvovik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** A list item's picture, with rounded corners, framed while checked and shaded while it loads. */
public class ExtRoundRectSimpleDraweeView extends AppCompatImageView {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mShade = new Paint();
    private boolean mChecked;
    /**
     * 100 means fully loaded, so by default no shade is drawn.
     */
    private int mProgress = 100;
    private int mCornersRadius;

    public ExtRoundRectSimpleDraweeView(Context context) {
        this(context, null);
    }

    public ExtRoundRectSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        // 4 px stroke, not scaled by density. The 2 px inset in onDraw is half of it, so the
        // stroke stays inside the view.
        mPaint.setStrokeWidth(4);
        mPaint.setColor(0xFFFF8F00);
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
        invalidate();
    }

    public boolean isChecked() {
        return mChecked;
    }

    /** How much of the picture's download is done (0..100); below 100 the rest is shaded. */
    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    public void setCornersRadius(int radius) {
        mCornersRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The picture is drawn first so that both overlays land on top of it.
        super.onDraw(canvas);
        if (mProgress < 100) {
            mShade.setColor(0x99000000);
            // The shade runs from the loaded share of the height down to the bottom; e.g. height
            // 200 and progress 30 shade from y 60 to 200.
            canvas.drawRect(0, getHeight() * mProgress / 100f, getWidth(), getHeight(), mShade);
        }
        if (mChecked) {
            canvas.drawRoundRect(2, 2, getWidth() - 2, getHeight() - 2, mCornersRadius, mCornersRadius, mPaint);
        }
    }
}
