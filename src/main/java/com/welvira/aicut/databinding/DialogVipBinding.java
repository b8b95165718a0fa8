/*
 * Declares the VIP dialog layout's bindable state: a VipDialog.ClickProxy and a
 * Dialog_VipViewModel. The title and confirm TextViews are exposed as fields for direct access.
 */
package com.welvira.aicut.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.welvira.aicut.dialog.VipDialog;
import com.welvira.aicut.viewmodel.Dialog_VipViewModel;

public abstract class DialogVipBinding extends ViewDataBinding {

    @Bindable
    public VipDialog.ClickProxy mClickProxy;
    @Bindable
    public Dialog_VipViewModel mViewModel;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView confirmText;

    /**
     * Only titleText and confirmText are stored as fields from the views passed in.
     */
    public DialogVipBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayoutCompat rootLayout, TextView titleText, TextView explainText,
        TextView confirmText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.confirmText = confirmText;
    }
}
