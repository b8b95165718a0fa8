/*
 * Converts between this line's horizontal scroll and a time, and passes each scroll change to one
 * listener with two flags: whether a finger was down, as tracked in onTouchEvent, and whether the
 * move was a jump. Both conversions return 0 until setDuration and setLineWidth give positive
 * values. appScrollTo raises a flag around its own scroll so that onScrollChanged keeps that
 * change from the listener.
 */
package com.pelvovik.ui.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * The scrolling time line of an editor: its scroll (0..line width) stands for the time
 * (0..duration, milliseconds). A scroll the editor makes itself (appScrollTo) is not reported.
 */
public class ThumbHorizontalScrollView extends HorizontalScrollView {
    public interface ScrollViewListener {
        /**
         * @param scrollX the scroll
         * @param byUser  the finger moves the line
         * @param jump    the line moved farther than a screen's tenth at once
         */
        void onScrollChanged(int scrollX, boolean byUser, boolean jump);
    }

    private ScrollViewListener mListener;
    private int mDuration;
    private int mLineWidth;
    private boolean mTouching;
    private boolean mAppScroll;

    public ThumbHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener listener) {
        mListener = listener;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void setLineWidth(int width) {
        mLineWidth = width;
    }

    /** The scroll of that time (milliseconds). */
    public int getScrollX(int time) {
        // The product is taken in long so it cannot overflow int, and the division truncates: with
        // duration 10000 ms and width 2000 px, time 2500 gives 500.
        return mDuration <= 0 ? 0 : (int) ((long) time * mLineWidth / mDuration);
    }

    /** The time (milliseconds) the scroll stands at. */
    public int getProgress() {
        // This is the inverse of getScrollX(int): with width 2000 and duration 10000, scroll 500
        // gives 2500 ms.
        return mLineWidth <= 0 ? 0 : (int) ((long) getScrollX() * mDuration / mLineWidth);
    }

    public void appScrollTo(int x, boolean smooth) {
        // scrollTo reports through onScrollChanged before it returns, so the flag is up while that
        // callback runs.
        mAppScroll = true;
        if (smooth) {
            smoothScrollTo(x, 0);
        } else {
            scrollTo(x, 0);
        }
        mAppScroll = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // Any action other than down or move clears the flag, lift and cancel included, so
        // scrolling that goes on after release reports byUser false.
        mTouching = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mListener != null && !mAppScroll) {
            // A jump is a change of more than a tenth of the view's width: at 1080 px wide, 108 px
            // is not a jump and 109 px is.
            mListener.onScrollChanged(l, mTouching, Math.abs(l - oldl) > getWidth() / 10);
        }
    }
}
