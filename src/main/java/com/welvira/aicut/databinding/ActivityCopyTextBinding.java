/*
 * Declares the copy-text screen binding's base: two TextViews fixed at construction, plus a view
 * model, click proxy and CopyAdapter marked @Bindable so that changes to them are announced with
 * notifyPropertyChanged.
 */
package com.welvira.aicut.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.welvira.aicut.adapter.CopyAdapter;
import com.welvira.aicut.ui.CopyTextActivity;
import com.welvira.aicut.viewmodel.CopyTextViewModel;

public abstract class ActivityCopyTextBinding extends ViewDataBinding {
    @NonNull
    public final TextView contentText;

    @NonNull
    public final TextView copyButton;

    @Bindable
    public CopyTextViewModel mCopyTextViewModel;

    @Bindable
    public CopyTextActivity.ClickProxy mClickProxy;

    @Bindable
    public CopyAdapter mCopyAdapter;

    /**
     * Stores the content and copy views handed in; _localFieldCount sets how many LiveData
     * observer slots the base ViewDataBinding keeps.
     */
    public ActivityCopyTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
        @NonNull TextView contentText, @NonNull TextView copyButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentText = contentText;
        this.copyButton = copyButton;
    }

}
