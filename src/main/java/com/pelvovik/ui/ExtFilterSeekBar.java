/*
 * Adds nothing to ExtSeekBar2: both constructors pass straight through, so it behaves exactly like
 * that bar.
 */
package com.pelvovik.ui;

import android.content.Context;
import android.util.AttributeSet;

/** The seek bar of a colour adjustment. */
public class ExtFilterSeekBar extends ExtSeekBar2 {
    public ExtFilterSeekBar(Context context) {
        super(context);
    }

    public ExtFilterSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
