/*
 * Declares the home tab's bindable state: a view model, a click proxy, refresh and load-more
 * listeners, a pager scroll listener and three adapters. It also keeps two views as public final
 * fields. A concrete subclass must supply at least the refresh and load-more setters declared
 * abstract here.
 */
package com.welvira.aicut.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.welvira.aicut.adapter.DraftAdapter;
import com.welvira.aicut.adapter.HomeHeaderBoomBookItemAdapter;
import com.welvira.aicut.adapter.TabLayoutAdapter;
import com.welvira.aicut.ui.fragment.HomeBindFragment;
import com.welvira.aicut.utils.ViewPagerScrollListener;
import com.welvira.aicut.viewmodel.HomeViewModel;

/**
 * Base binding of the data-binding home tab (layout fragment_home_bind; fragment_home and
 * FragmentHomeBinding are the current version's home): search bar, tool shortcuts, and the pager
 * of book templates and drafts.
 */
public abstract class FragmentHomeBindBinding extends ViewDataBinding {
    /**
     * Non-null handle on the search bar. It is assigned once in the constructor so fragment code
     * can reach it directly.
     */
    @NonNull
    public final RelativeLayout searchLayout;
    /**
     * The pager holding the tab pages. Like searchLayout, it is fixed at construction and never
     * reassigned.
     */
    @NonNull
    public final ViewPager mviewPagger;
    @Bindable
    protected OnLoadMoreListener mHomeLoadMore;
    @Bindable
    protected HomeHeaderBoomBookItemAdapter mHeaderAdapter;
    @Bindable
    protected TabLayoutAdapter mTabLayoutAdapter;
    @Bindable
    protected OnRefreshListener mHomeRefresh;
    @Bindable
    protected ViewPagerScrollListener mViewPagerScrollListener;
    @Bindable
    protected HomeBindFragment.ClickProxy mClickProxy;
    @Bindable
    protected HomeViewModel mViewModel;
    @Bindable
    protected DraftAdapter mDraftAdapter;

    /**
     * Both views arrive already resolved, so this base only stores them. _localFieldCount goes to
     * ViewDataBinding unchanged.
     */
    protected FragmentHomeBindBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RelativeLayout searchLayout, ViewPager mviewPagger) {
        super(_bindingComponent, _root, _localFieldCount);
        this.searchLayout = searchLayout;
        this.mviewPagger = mviewPagger;
    }

    public abstract void setHomeLoadMore(@Nullable OnLoadMoreListener homeLoadMore);

    /**
     * Same contract as setHomeLoadMore, but for the pull-to-refresh listener.
     */
    public abstract void setHomeRefresh(@Nullable OnRefreshListener homeRefresh);
}
