/*
 * A bar of evenly spaced labelled stops. The labels are kept in mData and the chosen stop in
 * mIndex, clamped to the list. Each stop sits at the centre of an equal slot across the padded
 * width. A down, move or up maps the finger's x to a slot and tells the listener only when the
 * slot changes. onMeasure() derives the height from the text size and the separation, and onDraw()
 * draws the labels above a line with a dot at each stop.
 */
package com.pelvovik.ui.edit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A bar of labelled stops (e.g. 720P 1080P …): a tap or drag picks the nearest stop, marked, and
 * the listener hears its index and label.
 */
public class ListSeekBarView extends View {
    public interface OnListSeekBarListener {
        void onChange(int index, String text);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArrayList<String> mData = new ArrayList<>();
    private int mIndex;
    /**
     * Used both in placing the bar below the labels and in the measured height.
     */
    private int mSeparation;
    private OnListSeekBarListener mListener;

    public ListSeekBarView(Context context) {
        this(context, null);
    }

    public ListSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /** The stops, and the one picked. */
    public void setData(List<String> data, int index) {
        mData.clear();
        mData.addAll(data);
        // Setting data never notifies the listener; only touches do.
        setIndex(index);
    }

    public String getData() {
        // With an empty list mIndex is 0 and this returns null.
        return mIndex >= 0 && mIndex < mData.size() ? mData.get(mIndex) : null;
    }

    public void setIndex(int index) {
        // Clamped into the list: with 5 stops, 9 becomes 4 and -2 becomes 0. With an empty list,
        // min gives -1 and max lifts it to 0.
        mIndex = Math.max(0, Math.min(index, mData.size() - 1));
        invalidate();
    }

    public int getIndex() {
        return mIndex;
    }

    public void setTextSize(float size) {
        mPaint.setTextSize(size);
        invalidate();
    }

    /** Room (px) between the labels and the bar. */
    public void setSeparation(int separation) {
        mSeparation = separation;
        invalidate();
    }

    public void setListener(OnListSeekBarListener listener) {
        mListener = listener;
    }

    /**
     * Each stop is the centre of its slot: a width of 400 with no padding and 4 stops gives 50,
     * 150, 250, 350. count is at least 1 so an empty list never divides by zero.
     */
    private float stopX(int index) {
        int count = Math.max(mData.size(), 1);
        return getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) * (index + 0.5f) / count;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Two text heights, the separation and a 16 dp margin: text size 28 px, separation 10,
        // density 2 gives 56+10+32 = 98 px.
        int height = (int) (mPaint.getTextSize() * 2 + mSeparation + 16 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float textY = mPaint.getTextSize();
        // The label baseline sits one text size down, and the bar sits the separation plus half a
        // text size below it.
        float barY = textY + mSeparation + mPaint.getTextSize() / 2;
        mPaint.setColor(0xFF9E9E9E);
        canvas.drawLine(stopX(0), barY, stopX(mData.size() - 1), barY, mPaint);
        for (int i = 0; i < mData.size(); i++) {
            mPaint.setColor(i == mIndex ? 0xFFFF8F00 : 0xFFFFFFFF);
            canvas.drawText(mData.get(i), stopX(i), textY, mPaint);
            // Radii are in raw pixels, and the chosen stop's dot is twice the size of the others.
            canvas.drawCircle(stopX(i), barY, i == mIndex ? 12 : 6, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no stops, touches are not taken.
        if (mData.isEmpty()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float step = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) mData.size();
            // The slot under the finger: with a width of 400 and 4 stops, x=260 gives 2.6, which
            // becomes stop 2. A finger past either end clamps to the first or last stop.
            int index = Math.max(0, Math.min(mData.size() - 1, (int) ((event.getX() - getPaddingLeft()) / step)));
            // Only a change of stop is reported, so dragging within one slot or tapping the
            // current stop stays silent.
            if (index != mIndex) {
                setIndex(index);
                if (mListener != null) {
                    mListener.onChange(index, mData.get(index));
                }
            }
            if (action == MotionEvent.ACTION_UP) {
                // Lifting the finger also counts as a click, whether or not the stop changed.
                performClick();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
