/*
 * Abstract base for the login screen binding, holding a bindable view model, click proxy and
 * styled text for a concrete subclass to apply to its views.
 */
package com.welvira.aicut.databinding;

import android.text.SpannableString;
import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.welvira.aicut.ui.LoginActivity;
import com.welvira.aicut.viewmodel.LoginViewModel;

public abstract class ActivityLoginBinding extends ViewDataBinding {

    @Bindable public LoginViewModel mViewModel;
    @Bindable public LoginActivity.ClickProxy mClickProxy;
    @Bindable public SpannableString mText;

    /**
     * The local field count sets how many observables a subclass may register.
     */
    public ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
