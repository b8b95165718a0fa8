/*
 * A plain FrameLayout with only the layout-inflation constructor, adding no behaviour of its own.
 */
package com.pelvovik.ui.edit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The layer over the preview where a picture-in-picture or the media is dragged (empty until one is). */
public class EditDragMediaView extends FrameLayout {
    public EditDragMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
