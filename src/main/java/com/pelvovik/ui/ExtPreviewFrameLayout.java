/*
 * Both constructors hand straight to the library's PreviewFrameLayout, so all sizing behaviour
 * comes from that base class.
 */
package com.pelvovik.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.alvaza.base.lib.ui.PreviewFrameLayout;

/** The module's frame that keeps its aspect ratio (a list item's square). */
public class ExtPreviewFrameLayout extends PreviewFrameLayout {
    public ExtPreviewFrameLayout(Context context) {
        super(context);
    }

    public ExtPreviewFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
