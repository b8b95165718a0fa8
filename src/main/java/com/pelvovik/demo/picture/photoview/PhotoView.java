/*
 * Zooms by setting the view's own scaleX and scaleY from a pinch, with a lower limit, while
 * FIT_CENTER keeps the image fitted inside the view. onTouchEvent passes every event to the scale
 * detector while zoom is on. Separately, it tracks whether the gesture is still a tap: one finger
 * went down, no second finger followed and the finger has not moved past the touch slop. Turning
 * zoom off resets the scale to 1, raised to the minimum if needed.
 */
package com.pelvovik.demo.picture.photoview;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

/** The shown picture, fitted in the view; a pinch zooms it (not below the minimum scale), a tap is reported. */
public class PhotoView extends AppCompatImageView {
    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    private float mMinimumScale = 1;
    private boolean mZoomable = true;
    private OnViewTapListener mTapListener;
    private final ScaleGestureDetector mScaleDetector;
    private final int mTouchSlop;
    private float mDownX, mDownY;
    private boolean mTapCandidate;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Each step multiplies the current scaleX by that step's factor, so the zoom builds up
        // over the whole pinch.
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setScale(getScaleX() * detector.getScaleFactor(), false);
                return true;
            }
        });
    }

    public void setMinimumScale(float scale) {
        mMinimumScale = scale;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        mTapListener = listener;
    }

    public void setZoomable(boolean zoomable) {
        mZoomable = zoomable;
        if (!zoomable) {
            setScale(1, false);
        }
    }

    public void setScale(float scale, boolean animate) {
        // With a minimum of 1.5, a call with 1 sets 1.5.
        scale = Math.max(mMinimumScale, scale);
        setScaleX(scale);
        setScaleY(scale);
    }

    /** Where the picture is drawn, in the view's pixels (unscaled). */
    public RectF getDisplayRect() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0) {
            // With no drawable, or before layout, the whole view is returned.
            return new RectF(0, 0, getWidth(), getHeight());
        }
        // This is FIT_CENTER's fit, the smaller of the two ratios. A 1000x500 drawable in a
        // 500x500 view gives 0.5, so the picture is drawn 500x250, from y 125 to y 375.
        float scale = Math.min(getWidth() / (float) drawable.getIntrinsicWidth(), getHeight() / (float) drawable.getIntrinsicHeight());
        float w = drawable.getIntrinsicWidth() * scale;
        float h = drawable.getIntrinsicHeight() * scale;
        return new RectF((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mZoomable) {
            mScaleDetector.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
            mDownY = event.getY();
            mTapCandidate = true;
        } else if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN
                || (event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.hypot(event.getX() - mDownX, event.getY() - mDownY) > mTouchSlop)) {
            mTapCandidate = false;
        }
        // The tap is reported when the only finger lifts, at that finger's coordinates in the
        // view.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && event.getPointerCount() == 1 && mTapCandidate && mTapListener != null) {
            mTapListener.onViewTap(this, event.getX(), event.getY());
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }
}
