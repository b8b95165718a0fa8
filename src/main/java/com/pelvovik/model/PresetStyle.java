/*
 * Describes one preset text style. The two constructors are told apart by argument count: five
 * arguments build the outline form and four build the label form. Fields the chosen form does not
 * set stay 0. Shadow, alpha, bold and italic are the same fixed values for every preset.
 */
package com.pelvovik.model;

import android.graphics.Color;

/**
 * A ready-made text style of the style panel: its picture (a drawable), text colour, and either an
 * outline (colour and width) or a background label colour.
 */
public class PresetStyle {
    private final int mIcon;
    private final int mId;
    private final int mTextColor;
    private int mStrokeColor;
    private float mStrokeValue;
    private int mLabel;

    /** A preset with an outline of strokeValue in strokeColor. */
    public PresetStyle(int icon, int textColor, int strokeColor, float strokeValue, int id) {
        mIcon = icon;
        mTextColor = textColor;
        mStrokeColor = strokeColor;
        mStrokeValue = strokeValue;
        // mLabel stays 0 in the outline form.
        mId = id;
    }

    /** A preset of text on a label of labelColor. */
    public PresetStyle(int icon, int textColor, int labelColor, int id) {
        mIcon = icon;
        mTextColor = textColor;
        // Stroke colour and width stay 0 here, so a label preset has no outline width.
        mLabel = labelColor;
        mId = id;
    }

    public int getIcon() {
        return mIcon;
    }

    public int getId() {
        return mId;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public int getStrokeColor() {
        return mStrokeColor;
    }

    public float getStrokeValue() {
        return mStrokeValue;
    }

    public int getLabel() {
        return mLabel;
    }

    /** The presets carry no shadow. */
    public int getShadowColor() {
        return Color.TRANSPARENT;
    }

    public float getShadowValue() {
        return 0;
    }

    public float getAlpha() {
        // Every preset is fully opaque.
        return 1f;
    }

    public boolean isBold() {
        return false;
    }

    public boolean isItalic() {
        return false;
    }
}
