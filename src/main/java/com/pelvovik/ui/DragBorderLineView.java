/*
 * Draws up to two one-pixel-density yellow centre lines, each switched on or off by its own flag.
 */
package com.pelvovik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** The centre lines shown while a box dragged on the video sits on the middle (across or down). */
public class DragBorderLineView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mHor;
    private boolean mVer;

    public DragBorderLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.YELLOW);
        // The line width is the display density, so it stays 1dp thick on any screen.
        mPaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    /** The vertical line through the middle, shown when the box is centred across. */
    public void drawHorLine(boolean draw) {
        // The view is redrawn only when the flag actually changes, so calling this on every drag
        // step is cheap.
        if (mHor != draw) {
            mHor = draw;
            invalidate();
        }
    }

    /** The horizontal line through the middle, shown when the box is centred down. */
    public void drawVerLine(boolean draw) {
        if (mVer != draw) {
            mVer = draw;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mHor) {
            // The line is drawn at half the view's width, from the top edge to the bottom edge.
            canvas.drawLine(getWidth() / 2f, 0, getWidth() / 2f, getHeight(), mPaint);
        }
        if (mVer) {
            canvas.drawLine(0, getHeight() / 2f, getWidth(), getHeight() / 2f, mPaint);
        }
    }
}
