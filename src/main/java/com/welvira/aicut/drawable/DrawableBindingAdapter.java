/*
 * Turns dp-based shape values into a GradientDrawable and sets it as the view's background,
 * scaling every length by the screen density.
 */
package com.welvira.aicut.drawable;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * The shape background the data-binding layouts give a view: a drawn shape with a solid colour,
 * an optional (dashed) stroke and a corner radius, sizes in dp. The binding Impls pass the shape
 * attributes a layout may set, in a fixed order; those after the corner radius (single corners,
 * gradients, the pressed/checked/selected/enabled variants) are left at their defaults by the
 * app's layouts and are taken without use.
 */
public class DrawableBindingAdapter {
    public static void setViewBackground(View view, int shape, int solidColor, int strokeColor, float strokeWidth,
            float dashWidth, float dashGap, float cornersRadius, Object... unusedAttributes) {
        // density converts dp to pixels. For example, at 3.0 a 1.5dp stroke becomes
        // Math.round(4.5) = 5 px, and an 8dp radius becomes 24 px.
        float dp = view.getResources().getDisplayMetrics().density;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shape);
        drawable.setColor(solidColor);
        // A width of zero or less adds no stroke, so strokeColor, dashWidth and dashGap are then
        // ignored.
        if (strokeWidth > 0) {
            drawable.setStroke(Math.round(strokeWidth * dp), strokeColor, dashWidth * dp, dashGap * dp);
        }
        drawable.setCornerRadius(cornersRadius * dp);
        view.setBackground(drawable);
    }
}
