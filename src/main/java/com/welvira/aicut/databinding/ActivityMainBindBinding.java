/*
 * Abstract base for a data-bound main screen that holds the MagicIndicator tab bar and
 * NoScrollViewPager as final fields. It also declares four @Bindable slots, for the view model,
 * click proxy, pager adapter and MainButtomAdapter, which a subclass fills and reads when binding.
 */
package com.welvira.aicut.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.welvira.aicut.adapter.MainButtomAdapter;
import com.welvira.aicut.adapter.MainPagerAdapter;
import com.welvira.aicut.ui.MainActivity;
import com.welvira.aicut.viewmodel.MainViewModel;
import com.welvira.aicut.widget.NoScrollViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Base binding of the data-binding main screen (layout activity_main_bind; activity_main is the
 * current version's): the tab bar over the page pager.
 */
public abstract class ActivityMainBindBinding extends ViewDataBinding {
    @NonNull
    public final MagicIndicator magicIndicator;
    @NonNull
    public final NoScrollViewPager viewPager;
    @Bindable
    protected MainViewModel mViewModel;
    @Bindable
    protected MainActivity.ClickProxy mClickProxy;
    @Bindable
    protected MainPagerAdapter mPagerAdapter;
    @Bindable
    protected MainButtomAdapter mButtomAdapter;

    /**
     * _localFieldCount goes straight to ViewDataBinding and sets how many observable fields the
     * subclass may register.
     */
    protected ActivityMainBindBinding(Object _bindingComponent, View _root, int _localFieldCount,
        MagicIndicator magicIndicator, NoScrollViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.magicIndicator = magicIndicator;
        this.viewPager = viewPager;
    }
}
