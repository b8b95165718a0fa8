/*
 * Passes its only constructor straight to HorizontalScrollView and adds no behaviour of its own.
 * That constructor is the two-argument one that layout inflation uses.
 */
package com.pelvovik.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/** A sideways scrolling row (the editor's menu). */
public class ReboundHScrollView extends HorizontalScrollView {
    public ReboundHScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
