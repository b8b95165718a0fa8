/*
 * Holds the copy-writing screen's ViewPager2 and MagicIndicator, fixed at construction, and the
 * view model and click proxy that ActivityCopyWritingBindingImpl assigns through its setters and
 * reads in executeBindings and its click callback.
 */
package com.welvira.aicut.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.welvira.aicut.ui.CopyWritingActivity;
import com.welvira.aicut.viewmodel.CopyWritingViewModel;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class ActivityCopyWritingBinding extends ViewDataBinding {
    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final MagicIndicator magicIndicator;

    @Bindable
    public CopyWritingViewModel mCopyWritingViewModel;

    @Bindable
    public CopyWritingActivity.ClickProxy mClickProxy;

    /**
     * ActivityCopyWritingBindingImpl passes 3 here, one observer slot for each LiveData it
     * watches.
     */
    public ActivityCopyWritingBinding(Object _bindingComponent, View _root, int _localFieldCount,
        @NonNull ViewPager2 viewPager, @NonNull MagicIndicator magicIndicator) {
        super(_bindingComponent, _root, _localFieldCount);
        this.viewPager = viewPager;
        this.magicIndicator = magicIndicator;
    }

}
