// Stand-in for the closed video engine's plain views and utilities (com.alvaza, no registry serves it): called members only.
package com.alvaza.base.lib.ui;

import android.content.Context;
import android.util.AttributeSet;

public class ExtTextView extends androidx.appcompat.widget.AppCompatTextView {
    public ExtTextView(Context context) {
        super(context);
    }

    public ExtTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
