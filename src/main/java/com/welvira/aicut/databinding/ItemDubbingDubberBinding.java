/*
 * Abstract binding for a dubber list item that holds no view fields, only a bindable
 * DubbingDubberState whose setter the subclass implements.
 */
package com.welvira.aicut.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.welvira.aicut.base.DubbingDubberState;

public abstract class ItemDubbingDubberBinding extends ViewDataBinding {

    @Bindable
    public DubbingDubberState dubberState;

    public ItemDubbingDubberBinding(final Object _bindingComponent, final View _root, final int _localFieldCount
                                       ) {
        // Passes the component, root and observed field count straight to ViewDataBinding.
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setDubberState(@Nullable DubbingDubberState dubberState);
}
