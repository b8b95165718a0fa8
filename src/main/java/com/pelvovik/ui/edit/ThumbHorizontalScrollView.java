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
    /** Where an animated appScrollTo ends. */
    private int mAppScrollX;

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
        return mDuration <= 0 ? 0 : (int) ((long) time * mLineWidth / mDuration);
    }

    /** The time (milliseconds) the scroll stands at. */
    public int getProgress() {
        return mLineWidth <= 0 ? 0 : (int) ((long) getScrollX() * mDuration / mLineWidth);
    }

    public void appScrollTo(int x, boolean smooth) {
        mAppScroll = true;
        if (smooth) {
            int max = getChildCount() == 0 ? 0 : getChildAt(0).getWidth() - getWidth() + getPaddingLeft() + getPaddingRight();
            mAppScrollX = Math.max(0, Math.min(x, max));
            smoothScrollTo(x, 0);
        } else {
            scrollTo(x, 0);
        }
        // an animated scroll's steps come in later frames: it stays the editor's until it ends
        // where it was sent or a finger takes the line
        mAppScroll = smooth && getScrollX() != mAppScrollX;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        mTouching = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
        if (action == MotionEvent.ACTION_DOWN) {
            mAppScroll = false;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // the animated scroll's last step is made (and passed over) here
        if (getScrollX() == mAppScrollX) {
            mAppScroll = false;
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mListener != null && !mAppScroll) {
            mListener.onScrollChanged(l, mTouching, Math.abs(l - oldl) > getWidth() / 10);
        }
    }
}
