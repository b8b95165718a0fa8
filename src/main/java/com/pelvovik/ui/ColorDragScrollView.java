/*
 * Reads the chosen swatch's colour. While nothing is selected the index is -1, so it falls back to
 * COLORS[0].
 */
package com.pelvovik.ui;

import android.content.Context;
import android.util.AttributeSet;

/** The row of colours of the doodle panel: a ColorDragView that answers the colour picked (the first before any pick). */
public class ColorDragScrollView extends ColorDragView {

    public ColorDragScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getColor() {
        return COLORS[Math.max(0, getSelectIndex())];
    }
}
