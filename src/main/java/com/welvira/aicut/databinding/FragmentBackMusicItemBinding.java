/*
 * Declares what the background-music fragment layout binds: a BackMusicItemAdapter, a
 * BackMusicFragmentViewModel, and refresh and load-more listeners from the SmartRefreshLayout
 * library. No views are exposed as fields. The two listener setters are abstract, so a concrete
 * binding must implement them.
 */
package com.welvira.aicut.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.welvira.aicut.adapter.BackMusicItemAdapter;
import com.welvira.aicut.viewmodel.BackMusicFragmentViewModel;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public abstract class FragmentBackMusicItemBinding extends ViewDataBinding {

    @Bindable
    public BackMusicItemAdapter mAdapter;
    @Bindable
    public OnRefreshListener mRefreshListener;
    @Bindable
    public BackMusicFragmentViewModel mViewModel;
    @Bindable
    public OnLoadMoreListener mLoadMoreListener;

    public FragmentBackMusicItemBinding(Object _bindingComponent, View _root,
        int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Abstract setters for the load-more and refresh listeners. Both accept null.
     */
    public abstract void setBackMusicLoadMore(@Nullable OnLoadMoreListener loadMoreListener);

    public abstract void setBackMusicRefresh(@Nullable OnRefreshListener refreshListener);
}
