/*
 * Keeps a zoom factor that each pinch step multiplies and then clamps to the range 1 to MAX_ZOOM,
 * and shows it with one decimal in the TextView when one was given; getZoom reads the current
 * value.
 */
package com.pelvovik.handler;

import android.content.Context;
import android.widget.TextView;

import com.alvaza.recorder.api.ICameraZoomHandler;

import java.util.Locale;

/**
 * The camera's zoom, set by pinching the preview (GlTouchView) and handed to the recorder
 * (RecorderCore.setCameraZoomHandler). It runs from 1x to MAX_ZOOM; an optional text shows it.
 * The context is the screen's (the zoom belongs to its camera).
 */
public class CameraZoomHandler implements ICameraZoomHandler {
    public static final float MAX_ZOOM = 4f;
    private final TextView mTvZoom;
    private float mZoom = 1f;

    public CameraZoomHandler(Context context, TextView zoomText) {
        mTvZoom = zoomText;
    }

    /**
     * @param scaleFactor the pinch's change since the last call (above 1: spreading the fingers)
     */
    public void onScale(float scaleFactor) {
        // Steps compound because they multiply, then the result is clamped: from 3x a step of 1.5
        // gives 4.5, held at 4; from 2x a step of 0.2 gives 0.4, held at 1.
        mZoom = Math.max(1f, Math.min(MAX_ZOOM, mZoom * scaleFactor));
        if (mTvZoom != null) {
            mTvZoom.setText(String.format(Locale.CHINA, "%.1fx", mZoom));
        }
    }

    public float getZoom() {
        return mZoom;
    }
}
