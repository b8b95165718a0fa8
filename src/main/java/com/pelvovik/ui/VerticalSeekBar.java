/*
 * An upright slider whose progress is held clamped to 0..100, with 0 at the bottom. Every touch
 * event first turns its y into progress through setProgress(). The listener then hears onStart on
 * the down, onProgress on each move and onStop on the up or cancel, each with the clamped new
 * value. onDraw() draws a grey full-height line, an orange part from the bottom up to the thumb,
 * and the thumb itself.
 */
package com.pelvovik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** An upright slider, 0 (bottom) to 100 (top): a touch starts, moves and ends a slide, told to the listener. */
public class VerticalSeekBar extends View {
    public interface SlideChangeListener {
        void onStart(VerticalSeekBar bar, float progress);

        void onProgress(VerticalSeekBar bar, float progress);

        void onStop(VerticalSeekBar bar, float progress);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mProgress;
    private SlideChangeListener mListener;

    public VerticalSeekBar(Context context) {
        this(context, null);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStrokeWidth(6);
    }

    public void setProgress(float progress) {
        // Out-of-range input is clamped rather than refused: 150 becomes 100 and -5 becomes 0.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public float getProgress() {
        return mProgress;
    }

    public void setOnSlideChangeListener(SlideChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getWidth() / 2f;
        // Progress maps to y from the bottom: with a height of 200, progress 25 puts the thumb at
        // y=150, a quarter of the way up.
        float y = getHeight() * (1 - mProgress / 100f);
        mPaint.setColor(0xFF9E9E9E);
        canvas.drawLine(x, 0, x, getHeight(), mPaint);
        mPaint.setColor(0xFFFF8F00);
        canvas.drawLine(x, y, x, getHeight(), mPaint);
        canvas.drawCircle(x, y, getWidth() / 4f, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no height yet, the y-to-progress division below would divide by zero, so the touch
        // is not taken.
        if (getHeight() == 0) {
            return false;
        }
        // This is the inverse of the mapping in onDraw(): y=50 in a height of 200 gives 75. A
        // finger dragged past either end clamps to 0 or 100. It runs before the switch, so onStop
        // also gets the position where the finger lifted.
        setProgress((1 - event.getY() / getHeight()) * 100);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mListener != null) {
                    mListener.onStart(this, mProgress);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mListener != null) {
                    mListener.onProgress(this, mProgress);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mListener != null) {
                    mListener.onStop(this, mProgress);
                }
                // Ending a slide also counts as a click, so click listeners and accessibility see
                // one for each completed touch.
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
