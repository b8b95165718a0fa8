/*
 * Feeds each touch event to a scale detector and a gesture detector. Pinch factors go to the zoom
 * handler, and taps and double taps go to the listener. Horizontal scrolls drive a filter-switch
 * drag whose state (mDragging, mToRight, mProgress) lives in fields shared by onScroll and
 * onTouchEvent. onScroll opens the drag and reports its progress; onTouchEvent closes it on lift
 * or cancel and chooses between switching and cancelling. Both handlers are set from outside and
 * may be null.
 */
package com.pelvovik.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.pelvovik.handler.CameraZoomHandler;

/**
 * The touch layer over the camera preview: a pinch zooms (CameraZoomHandler), a tap and a double
 * tap are handed on, and a sideways drag switches the filter: it starts, follows the finger
 * (progress 0 to 1 of the view's width) and, let go past half the width, ends in a switch to that
 * side; short of it the switch is cancelled.
 */
public class GlTouchView extends View {
    private CameraCoderViewListener mListener;
    private CameraZoomHandler mZoomHandler;
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;
    /**
     * Set when onScroll opens a drag and cleared on release, so each drag gets exactly one start
     * and one end or cancel.
     */
    private boolean mDragging;
    /**
     * Fixed by the first scroll of a drag and kept until release.
     */
    private boolean mToRight;
    private double mProgress;

    public GlTouchView(Context context) {
        this(context, null);
    }

    public GlTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (mZoomHandler != null) {
                    mZoomHandler.onScale(detector.getScaleFactor());
                }
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // The down event has to be claimed, or the detector never sees the rest of the
                // gesture and reports no scrolls or taps.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (mListener != null) {
                    mListener.onSingleTapUp(e);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mListener != null) {
                    mListener.onDoubleTap(e);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Without a listener, a known start, a laid-out width or with a second finger down
                // (a pinch), no drag is started, so zooming does not also switch filters.
                if (mListener == null || e1 == null || getWidth() == 0 || e2.getPointerCount() > 1) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                // Progress is the finger's horizontal distance from where it went down, as a share
                // of the width, capped at 1; e.g. width 1080 and dx -600 give about 0.56 toward
                // the left.
                mProgress = Math.min(1, Math.abs(dx) / getWidth());
                if (!mDragging) {
                    mDragging = true;
                    // Direction is taken once, from the first movement; a later reversal only
                    // changes the progress.
                    mToRight = dx > 0;
                    mListener.onFilterChangeStart(mToRight, mProgress);
                } else {
                    mListener.onFilterChanging(mToRight, mProgress);
                }
                return true;
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event, so a pinch is tracked while the gesture detector
        // handles the same events.
        mScaleDetector.onTouchEvent(event);
        boolean handled = mGestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // Cancel is treated like a lift, so a drag interrupted by a parent still ends.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mDragging) {
            mDragging = false;
            if (mListener != null) {
                // More than half the width switches filters; e.g. 0.56 calls onFilterChangeEnd and
                // then onSwitchFilterToLeft. A drag of 0.4 reports the cancel with its last
                // progress and then calls onFilterChangeCanceled.
                if (mProgress > 0.5) {
                    mListener.onFilterChangeEnd();
                    if (mToRight) {
                        mListener.onSwitchFilterToRight();
                    } else {
                        mListener.onSwitchFilterToLeft();
                    }
                } else {
                    mListener.onFilterCanceling(mToRight, mProgress);
                    mListener.onFilterChangeCanceled();
                }
            }
        }
        // Falls back to View's own handling when neither detector took the event.
        return handled || super.onTouchEvent(event);
    }

    public void setViewHandler(CameraCoderViewListener listener) {
        mListener = listener;
    }

    public void setZoomHandler(CameraZoomHandler zoomHandler) {
        mZoomHandler = zoomHandler;
    }

    public interface CameraCoderViewListener {
        void onSwitchFilterToRight();

        void onSwitchFilterToLeft();

        void onSingleTapUp(MotionEvent event);

        void onDoubleTap(MotionEvent event);

        void onFilterChanging(boolean isToRight, double progress);

        void onFilterChangeStart(boolean isToRight, double progress);

        void onFilterChangeEnd();

        void onFilterCanceling(boolean isToRight, double progress);

        void onFilterChangeCanceled();
    }
}
