/*
 * Draws a fixed row of swatches, each 32dp wide, and tracks one selected index. Touches map an x
 * position to an index and tell the listener. setSelectColor selects from code without telling the
 * listener, and returns the offset a scroller needs to show that swatch.
 */
package com.pelvovik.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of colour swatches (one for each of COLORS) to tap or drag along; the touched swatch is the
 * chosen colour, marked when setShowSelect is on, and the listener hears its colour and index.
 */
public class ColorDragView extends View {
    /**
     * The array's order decides each swatch's position and the index passed to the listener.
     */
    public static final int[] COLORS = {Color.WHITE, Color.BLACK, Color.GRAY, Color.RED, 0xFFFF9800, Color.YELLOW,
            Color.GREEN, Color.CYAN, Color.BLUE, 0xFF9C27B0, Color.MAGENTA, 0xFF795548};

    public interface OnColorChangedListener {
        void onColorChanged(int color, int position);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mItemWidth;
    private boolean mShowSelect;
    /**
     * -1 means no swatch is selected. Touches always set an index from 0 up.
     */
    private int mSelected = -1;
    private OnColorChangedListener mListener;

    public ColorDragView(Context context) {
        this(context, null);
    }

    public ColorDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mItemWidth = (int) (32 * context.getResources().getDisplayMetrics().density);
    }

    public void setShowSelect(boolean showSelect) {
        mShowSelect = showSelect;
        invalidate();
    }

    public void setColorChangedListener(OnColorChangedListener listener) {
        mListener = listener;
    }

    /**
     * Marks the swatch of that colour (none when no swatch has it, e.g. 0).
     *
     * @return the swatch's left edge, to scroll it into view
     */
    public int setSelectColor(int color) {
        mSelected = -1;
        for (int i = 0; i < COLORS.length; i++) {
            if (COLORS[i] == color) {
                mSelected = i;
                break;
            }
        }
        invalidate();
        // For example, Color.RED is index 3, so at density 2 (64px swatches) this returns 192. A
        // colour that is not in the row returns 0.
        return Math.max(mSelected, 0) * mItemWidth;
    }

    public int getSelectIndex() {
        return mSelected;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is always the full row of swatches whatever the parent offers, and the
        // preferred height is one swatch width.
        setMeasuredDimension(mItemWidth * COLORS.length, resolveSize(mItemWidth, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int height = getHeight();
        for (int i = 0; i < COLORS.length; i++) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(COLORS[i]);
            // Each swatch is inset by 2px on every side, which leaves a 4px gap between
            // neighbours.
            canvas.drawRect(i * mItemWidth + 2, 2, (i + 1) * mItemWidth - 2, height - 2, mPaint);
            if (mShowSelect && i == mSelected) {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(4);
                mPaint.setColor(0xFFFF8F00);
                canvas.drawRect(i * mItemWidth + 2, 2, (i + 1) * mItemWidth - 2, height - 2, mPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            // The index is clamped, so touches left of the row or past its end pick the first or
            // last swatch. For example, with 64px swatches, x = 200 gives index 3.
            int index = Math.max(0, Math.min(COLORS.length - 1, (int) (event.getX() / mItemWidth)));
            // ACTION_DOWN always reports, even on the swatch already selected, but a drag reports
            // only when it crosses onto a new swatch.
            if (index != mSelected || action == MotionEvent.ACTION_DOWN) {
                mSelected = index;
                invalidate();
                if (mListener != null) {
                    mListener.onColorChanged(COLORS[index], index);
                }
            }
            if (action == MotionEvent.ACTION_UP) {
                performClick();
            }
            // Every down, move and up is consumed, so the view keeps receiving the whole gesture.
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
