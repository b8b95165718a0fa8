/*
 * Declares the text-pause dialog layout's single bindable variable, a TextPauseDialog.ClickProxy
 * for its taps.
 */
package com.welvira.aicut.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.welvira.aicut.dialog.TextPauseDialog;

public abstract class DialogTextpauseBinding extends ViewDataBinding {

    @Bindable
    public TextPauseDialog.ClickProxy mClickProxy;

    /**
     * Only forwards to the base class; no view fields are kept.
     */
    public DialogTextpauseBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
