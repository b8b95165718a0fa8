/*
 * Subclass of BaseDialog that passes its constructor arguments to the superclass. It returns 0
 * from createVIew and false from canclable, and its initView does nothing.
 */
package com.pelvovik.ui.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.pelvovik.base.BaseDialog;

public class RecordDialog extends BaseDialog {

    public RecordDialog(@NonNull Context context) {
        super(context);
    }

    public RecordDialog(Context context, int styleRes, int layoutRes) {
        super(context, styleRes, layoutRes);
    }

    @Override
    public void initView() {

    }

    @Override
    public int createVIew() {
        return 0;
    }

    @Override
    public boolean canclable() {
        return false;
    }
}
