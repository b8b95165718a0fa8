/*
 * Abstract binding for a mood item with no view fields and two bindable variables: an audio state
 * and a nullable Boolean checked flag. A subclass implements both setters.
 */
package com.welvira.aicut.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.welvira.aicut.base.DubbingDetailsAudiosState;

public abstract class ItemMoodBinding extends ViewDataBinding {

    @Bindable
    public DubbingDetailsAudiosState audiosState;
    /**
     * ItemMoodBindingImpl unboxes this with safeUnbox, so a null here acts as false.
     */
    @Bindable
    public Boolean checked;

    public ItemMoodBinding(final Object _bindingComponent, final View _root, final int _localFieldCount
                              ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setAudiosState(@Nullable DubbingDetailsAudiosState audiosState);
    public abstract void setChecked(@Nullable Boolean checked);
}
