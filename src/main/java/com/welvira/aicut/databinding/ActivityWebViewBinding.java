/*
 * Declares the click proxy and view model that a generated subclass binds into the web page
 * layout; @Bindable gives each a BR id, and the constructor only forwards the observed-field count
 * to ViewDataBinding.
 */
package com.welvira.aicut.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.welvira.aicut.ui.WebViewActivity;
import com.welvira.aicut.viewmodel.WebViewViewModel;

/** Base binding of the web page screen: its title bar and the page. */
public abstract class ActivityWebViewBinding extends ViewDataBinding {
    @Bindable
    protected WebViewActivity.ClickProxy mClickProxy;
    @Bindable
    protected WebViewViewModel mViewModel;

    protected ActivityWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
