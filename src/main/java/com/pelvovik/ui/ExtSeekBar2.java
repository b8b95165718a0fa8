package com.pelvovik.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/** The module's seek bar (the app binds its listener). */
public class ExtSeekBar2 extends AppCompatSeekBar {
    public ExtSeekBar2(Context context) {
        super(context);
    }

    public ExtSeekBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The value prompt over the thumb: this bar draws none, so there is none to hide. */
    public void setHidePrompt() {
    }
}
