/*
 * Draws a grey bar over the whole view and, on top of it, a green bar over the left share given by
 * the progress, out of a fixed maximum of 100.
 */
package com.pelvovik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A progress line: the part done (green) over the whole (grey). */
public class LineProView extends View {
    private static final float MAX = 100;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mProgress;

    public LineProView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getMaxProgress() {
        return MAX;
    }

    public void setProgress(float progress) {
        // Clamped to 0..100, so the green part never runs past either end.
        mProgress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setColor(Color.LTGRAY);
        canvas.drawRect(0, 0, getWidth(), getHeight(), mPaint);
        mPaint.setColor(Color.rgb(0x2E, 0xA0, 0x4E));
        // The width of the done part scales with progress; e.g. width 400 and progress 25 give 100
        // px.
        canvas.drawRect(0, 0, getWidth() * mProgress / MAX, getHeight(), mPaint);
    }
}
