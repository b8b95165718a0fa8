/*
 * Watches vertical motion from where a finger went down. Once the finger has moved more than 48 dp
 * downward, the panel takes the gesture from its children, unless the checker says the content
 * keeps it. Its own onTouchEvent then calls onHide when the finger lifts that far below the start
 * point; the panel does not move or hide itself.
 */
package com.pelvovik.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * A panel that a downward swipe closes: it takes the swipe unless its checker says its content
 * keeps it, and tells the checker when it closes.
 */
public class SlideContentLayout extends LinearLayout {
    public interface IInterceptChecker {
        /** Whether the content keeps the swipe (e.g. it scrolls); false: the panel takes it. */
        boolean checkIfIntercept();

        void onHide();
    }

    private IInterceptChecker mChecker;
    /**
     * Y of the last down event, recorded in both onInterceptTouchEvent and onTouchEvent so that
     * either path measures from the same start.
     */
    private float mDownY;

    public SlideContentLayout(Context context) {
        super(context);
    }

    public SlideContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterceptChecker(IInterceptChecker checker) {
        mChecker = checker;
    }

    private int slop() {
        // 48 dp in pixels; e.g. density 2.0 gives 96 px.
        return (int) (48 * getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getY() - mDownY > slop()) {
            // Without a checker, the panel always takes the swipe.
            return mChecker == null || !mChecker.checkIfIntercept();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
            // Claiming the down event lets this view receive the moves and the lift when no child
            // took the touch.
            return true;
        }
        // Only downward distance counts: a lift above the start, or within 48 dp below it, falls
        // through to the default handling.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && event.getY() - mDownY > slop()) {
            if (mChecker != null) {
                mChecker.onHide();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
