/*
 * Abstract binding for the two-function dialog layout. It holds no view references, only two
 * bindable variables, a Dialog_DoubleFunctionViewModel and a DoubleFunctionDialog.ClickProxy, and
 * its constructor passes everything to ViewDataBinding.
 */
package com.welvira.aicut.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.welvira.aicut.dialog.DoubleFunctionDialog;
import com.welvira.aicut.viewmodel.Dialog_DoubleFunctionViewModel;

public abstract class DialogDoublefunctionBinding extends ViewDataBinding {

    @Bindable
    public Dialog_DoubleFunctionViewModel viewModel;
    @Bindable
    public DoubleFunctionDialog.ClickProxy clickProxy;

    public DialogDoublefunctionBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
