/*
 * Adds one stored number, the split point, to ExtSeekBar2. The bar draws nothing differently for
 * it; its owner reads it back with getLeftValue to map progress onto negative and positive values.
 */
package com.pelvovik.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A seek bar whose scale is split: the part left of leftValue (a share of the bar) runs below zero,
 * the rest above; the bar keeps the split point for its owner's mapping.
 */
public class ExtSeekBar3 extends ExtSeekBar2 {
    /**
     * Stays 0 until setLeftValue is called.
     */
    private float mLeftValue;

    public ExtSeekBar3(Context context) {
        super(context);
    }

    public ExtSeekBar3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLeftValue(float leftValue) {
        mLeftValue = leftValue;
    }

    public float getLeftValue() {
        return mLeftValue;
    }
}
