/*
 * Abstract binding for a header layout that declares no bindable variables. Construction hands the
 * binding component, root view and local field count to ViewDataBinding.
 */
package com.welvira.aicut.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class ItemHeaderHomeBinding extends ViewDataBinding {

    public ItemHeaderHomeBinding(final Object _bindingComponent, final View _root, final int _localFieldCount
        , final ImageView imageView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
