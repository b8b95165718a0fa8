/*
 * Abstract binding for a search-text item with one bindable string content and no view fields. The
 * subclass implements setContent to store the string and trigger a rebind.
 */
package com.welvira.aicut.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemFlowSearchTextBinding extends ViewDataBinding {

    @Bindable
    public String content;

    public ItemFlowSearchTextBinding(final Object _bindingComponent, final View _root, final int _localFieldCount
                                        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setContent(@Nullable String content);
}
