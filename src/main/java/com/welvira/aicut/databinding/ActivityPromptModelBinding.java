/*
 * Abstract base for the prompt screen, holding a bindable view model, click proxy, touch listener
 * and scroll listener plus a prompt text view. It declares two setters that a subclass implements
 * to supply the touch and scroll listeners.
 */
package com.welvira.aicut.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.welvira.aicut.ui.PromptModelActivity;
import com.welvira.aicut.viewmodel.PromptViewModel;

public abstract class ActivityPromptModelBinding extends ViewDataBinding {

    @Bindable public PromptViewModel mViewModel;
    @Bindable public PromptModelActivity.ClickProxy mClickProxy;
    @Bindable public View.OnTouchListener mTouchListener;
    @Bindable public View.OnScrollChangeListener mScrollChangeListener;
    @Nullable
    public final TextView promptText;

    public ActivityPromptModelBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView promptText, RelativeLayout promptTextLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.promptText = promptText;
    }
    /**
     * Declared abstract, so each concrete binding decides how the touch listener is stored and
     * applied.
     */
    public abstract void setPromptTextTouchListener(@Nullable android.view.View.OnTouchListener TouchListener);
    public abstract void setPromptTextListener(@Nullable android.view.View.OnScrollChangeListener ScrollChangeListener);
}
