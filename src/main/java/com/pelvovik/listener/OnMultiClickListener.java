/*
 * The same time gate as BaseItemClickListener, without a row position. onClick passes a tap on to
 * onSingleClick only when at least MIN_INTERVAL ms of elapsedRealtime have gone by since the last
 * tap let through.
 */
package com.pelvovik.listener;

import android.os.SystemClock;
import android.view.View;

/** A click listener that lets one tap through at a time: taps closer than MIN_INTERVAL ms to the last are dropped. */
public abstract class OnMultiClickListener implements View.OnClickListener {
    private static final long MIN_INTERVAL = 500;
    private long mLastClick;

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
