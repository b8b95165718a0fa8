/*
 * Holds the two bindable slots, a ToolViewModel and a ToolFragment.ClickProxy, that a subclass
 * fills through setters and reads when it binds views or dispatches clicks.
 */
package com.welvira.aicut.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.welvira.aicut.ui.fragment.ToolFragment;
import com.welvira.aicut.viewmodel.ToolViewModel;

/**
 * Base binding of the data-binding tool tab (layout fm_tool, as ToolFragment names it;
 * fragment_tool and FragmentToolBinding are the current version's).
 */
public abstract class FmToolBinding extends ViewDataBinding {
    @Bindable
    protected ToolViewModel mViewModel;
    @Bindable
    protected ToolFragment.ClickProxy mClickProxy;

    /**
     * FragmentToolBindingImpl passes 0 here, because it observes no fields.
     */
    protected FmToolBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
