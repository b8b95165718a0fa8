/*
 * A ProgressBar that also keeps a corner radius in pixels; both constructors pass straight to
 * ProgressBar.
 */
package com.pelvovik.ui.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The spinner over a list item while its package downloads. */
public class LoadingView extends ProgressBar {
    /**
     * 0 until setRound is called.
     */
    private int mRound;

    public LoadingView(Context context) {
        super(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The item's corner radius (px), which the spinner's cover follows. */
    public void setRound(int round) {
        mRound = round;
    }
}
