/*
 * Forwards single-finger touches to a ParticleTouchListener, with coordinates divided by the
 * view's width and height so that a point inside the view falls in 0..1. A drag that leaves the
 * view can give values outside that range.
 */
package com.pelvovik.ui.edit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 粒子效果的view
 */

public class ParticleView extends View {

    private ParticleTouchListener mListener;


    public ParticleView(Context context) {
        super(context);
    }

    public ParticleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ParticleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When no listener is set, the view still consumes the touches but does nothing with them.
        if (mListener != null) {
            // getAction is not masked, so the down and up events of secondary fingers match none
            // of these cases and are ignored.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mListener.onTouchDown(event.getX() / getWidth(), event.getY() / getHeight());
                    break;
                case MotionEvent.ACTION_MOVE:
                    mListener.onTouchMove(event.getX() / getWidth(), event.getY() / getHeight());
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mListener.onTouchUp();
                    break;
            }
        }
        // The event is always consumed. Returning true to ACTION_DOWN is what makes the later MOVE
        // and UP events of the gesture reach this view.
        return true;
    }

    public void setListener(ParticleTouchListener listener) {
        this.mListener = listener;
    }

    public interface ParticleTouchListener {

        void onTouchDown(float pointx, float pointy);

        void onTouchMove(float pointx, float pointy);

        void onTouchUp();
    }
}
