/*
 * Subclasses read the protected position in onSingleClick. The time gate uses elapsedRealtime,
 * which keeps counting through sleep and is not moved by clock changes.
 */
package com.pelvovik.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * A row's click listener that knows the row's position (set at each bind) and lets one tap
 * through at a time: taps closer than MIN_INTERVAL ms to the last one are dropped.
 */
public abstract class BaseItemClickListener implements View.OnClickListener {
    private static final long MIN_INTERVAL = 500;
    protected int position;
    /**
     * Time of the last tap let through; dropped taps do not move it, so tapping every 300 ms lets
     * every second tap through.
     */
    private long mLastClick;

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - mLastClick < MIN_INTERVAL) {
            return;
        }
        mLastClick = now;
        onSingleClick(v);
    }

    public abstract void onSingleClick(View v);
}
