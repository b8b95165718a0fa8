// Stand-in for the closed video engine's plain views and utilities (com.alvaza, no registry serves it): called members only.
package com.alvaza.base.lib.ui;

import android.content.Context;
import android.util.AttributeSet;

public class ExtImageView extends androidx.appcompat.widget.AppCompatImageView {
    public ExtImageView(Context context) {
        super(context);
    }

    public ExtImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
