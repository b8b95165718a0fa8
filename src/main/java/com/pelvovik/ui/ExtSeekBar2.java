/*
 * A seek bar with extra setters for the app's panels. Hiding the track, a least value of 1 and
 * filling from the right change the platform bar directly. The voice flag and the seconds per step
 * are kept in fields.
 */
package com.pelvovik.ui;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/** The module's seek bar (the app binds its listener). */
public class ExtSeekBar2 extends AppCompatSeekBar {
    private boolean mFictitiousCv;
    private float mProportion;

    public ExtSeekBar2(Context context) {
        super(context);
    }

    public ExtSeekBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The value prompt over the thumb: this bar draws none, so there is none to hide. */
    public void setHidePrompt() {
    }

    /** Whether the track behind the thumb is hidden. */
    public void setHideBackground(boolean hide) {
        // Alpha 0 only stops the track from being drawn: the bar still takes touches and keeps its
        // progress. 255 draws it again.
        getProgressDrawable().setAlpha(hide ? 0 : 255);
    }

    /** A bar of a text to speech voice (its value shows as a rate). */
    public void setFictitiousCv(boolean fictitiousCv) {
        mFictitiousCv = fictitiousCv;
    }

    /** Seconds a step of the bar stands for (a prompt would show the value in them). */
    public void setProportion(float proportion) {
        mProportion = proportion;
    }

    /** Whether the bar's least value is 1 rather than 0. */
    public void setMin(boolean min) {
        // setMin(int) exists from API 26; on older systems this call does nothing and the least
        // value stays 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setMin(min ? 1 : 0);
        }
    }

    /** The bar fills from its right end. */
    public void setReverse() {
        // Right-to-left layout direction mirrors the bar, so progress grows from the right edge.
        setLayoutDirection(LAYOUT_DIRECTION_RTL);
    }
}
