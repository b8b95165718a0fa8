/*
 * Abstract binding for a list item with one icon view and a bindable MyViewState variable set
 * through the abstract setViewState.
 */
package com.welvira.aicut.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.welvira.aicut.base.MyViewState;

public abstract class ItemMyBinding extends ViewDataBinding {

    @Bindable
    public MyViewState viewState;

    @NonNull
    public final ImageView icon;

    public ItemMyBinding(final Object _bindingComponent, final View _root, final int _localFieldCount
        , final ImageView icon
    ) {
        super(_bindingComponent, _root, _localFieldCount);

        // The icon passed by the subclass is kept for direct access through this field.
        this.icon = icon;
    }

    public abstract void setViewState(@Nullable MyViewState viewState);
}
