/*
 * An image button that ignores a click arriving sooner than the set interval after the last
 * accepted click.
 */
package com.pelvovik.ui;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;


/** The module's image button: taps closer than the repeat interval to the last one are dropped. */
public class ExtImageView extends com.alvaza.base.lib.ui.ExtImageView {
    /**
     * Zero until setRepeatClickIntervalTime is called, so by default no click is dropped.
     */
    private long mInterval;
    private long mLastClick;

    public ExtImageView(Context context) {
        super(context);
    }

    public ExtImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRepeatClickIntervalTime(long intervalMs) {
        mInterval = intervalMs;
    }

    @Override
    public boolean performClick() {
        long now = SystemClock.elapsedRealtime();
        // The first click always passes because mLastClick is still 0. With a 500 ms interval, a
        // click 300 ms after the last one returns false and does not reset the timer.
        if (mLastClick != 0 && now - mLastClick < mInterval) {
            return false;
        }
        mLastClick = now;
        return super.performClick();
    }
}
