/*
 * Abstract binding for a copy-text list item with a title, a divider and a copy text view. It also
 * holds one bindable string content that subclasses set through setContent.
 */
package com.welvira.aicut.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemCopyBinding extends ViewDataBinding {

    @Bindable
    public String content;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView copyText;

    public ItemCopyBinding(final Object _bindingComponent, final View _root, final int _localFieldCount
        , final TextView titleText
        , final View divider
        , final TextView copyText
    ) {
        // Stores the three views passed in by the subclass after the base constructor has run.
        super(_bindingComponent, _root, _localFieldCount);

        this.titleText = titleText;
        this.divider = divider;
        this.copyText = copyText;
    }

    public abstract void setContent(@Nullable String content);
}
