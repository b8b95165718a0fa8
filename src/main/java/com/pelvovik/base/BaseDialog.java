/*
 * Abstract dialog: subclasses supply the layout, the cancel rule and the view binding. onCreate
 * applies these once, in an order that lets initView find views already in the window.
 */
package com.pelvovik.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;

/**
 * Base of the module's dialogs: when it first shows, its layout (createVIew; 0 for none) goes in,
 * at the given size (or the window's own), it is cancelable or not (canclable), and initView binds
 * the layout's views.
 */
public abstract class BaseDialog extends Dialog {
    private int mLayoutRes;
    private int mWidth;
    private int mHeight;

    public BaseDialog(@NonNull Context context) {
        super(context);
    }

    public BaseDialog(Context context, int styleRes, int layoutRes) {
        super(context, styleRes);
        mLayoutRes = layoutRes;
    }

    public BaseDialog(Context context, int styleRes, int width, int height) {
        super(context, styleRes);
        mWidth = width;
        mHeight = height;
    }

    public abstract void initView();

    /** The dialog's layout; 0 for none. */
    public abstract int createVIew();

    public abstract boolean canclable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // createVIew takes precedence over the constructor's layout and is called twice, so it
        // must return the same value both times. Example: createVIew returns 0 and the constructor
        // got R, so R is set.
        int layout = createVIew() != 0 ? createVIew() : mLayoutRes;
        if (layout != 0) {
            setContentView(layout);
        }
        setCancelable(canclable());
        Window window = getWindow();
        // The size applies only when both width and height are non-zero. The layout-only
        // constructors leave both at 0, so those dialogs keep the window's own size.
        if (window != null && mWidth != 0 && mHeight != 0) {
            window.setLayout(mWidth, mHeight);
        }
        // Runs last, after setContentView, so view lookups in initView find the layout's views.
        initView();
    }
}
