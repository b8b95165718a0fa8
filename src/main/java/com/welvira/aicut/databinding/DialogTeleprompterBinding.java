/*
 * Declares the teleprompter dialog layout's single bindable variable, a
 * TeleprompterDialog.ClickProxy for its taps.
 */
package com.welvira.aicut.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.welvira.aicut.dialog.TeleprompterDialog;

public abstract class DialogTeleprompterBinding extends ViewDataBinding {

    @Bindable
    public TeleprompterDialog.ClickProxy mClickProxy;

    /**
     * No views are exposed as fields; the base class keeps the root.
     */
    public DialogTeleprompterBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
