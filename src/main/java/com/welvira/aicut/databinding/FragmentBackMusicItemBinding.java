package com.welvira.aicut.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.welvira.aicut.adapter.BackMusicItemAdapter;
import com.welvira.aicut.viewmodel.BackMusicFragmentViewModel;

import g.l.a.b.b.c.e_2;
import g.l.a.b.b.c.g_2;

/**
 * Base binding for the background music list fragment, holding the adapter, view model and refresh
 * and load more listeners.
 */
public abstract class FragmentBackMusicItemBinding extends ViewDataBinding {

    @Bindable
    public BackMusicItemAdapter mAdapter;
    @Bindable
    public g_2 mRefreshListener;
    @Bindable
    public BackMusicFragmentViewModel mViewModel;
    @Bindable
    public e_2 mLoadMoreListener;

    public FragmentBackMusicItemBinding(Object _bindingComponent, View _root,
        int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * The load more setter is named setBackMusicLoadMore, not after the mLoadMoreListener field it
     * fills.
     */
    public abstract void setBackMusicLoadMore(@Nullable e_2 loadMoreListener);

    public abstract void setBackMusicRefresh(@Nullable g_2 refreshListener);
}
