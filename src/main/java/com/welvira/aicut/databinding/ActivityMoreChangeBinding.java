/*
 * Abstract base for a screen with four text views (title, cancel, confirm and change), holding its
 * view model and click proxy as bindable fields for a subclass to apply.
 */
package com.welvira.aicut.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.welvira.aicut.ui.MoreChangeActivity;
import com.welvira.aicut.viewmodel.MoreChangeViewModel;

public abstract class ActivityMoreChangeBinding extends ViewDataBinding {

    @Bindable public MoreChangeViewModel mViewModel;
    @Bindable public MoreChangeActivity.ClickProxy mClickProxy;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView cancelText;
    @NonNull
    public final TextView confirmText;
    @NonNull
    public final TextView changeText;

    /**
     * The four views are stored once in final fields, so a binding pass can update their content
     * but never swap them for other views.
     */
    public ActivityMoreChangeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleText, TextView cancelText, TextView confirmText, TextView changeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.changeText = changeText;
    }
}
