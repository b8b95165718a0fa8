/*
 * Abstract base for the BoomBook list binding. It holds the refresh and load-more listeners, the
 * adapter and the view model as @Bindable fields, which FragmentBoomBookItemBindingImpl's setters
 * assign and its binding pass reads.
 */
package com.welvira.aicut.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.welvira.aicut.adapter.BoomBookItemAdapter;
import com.welvira.aicut.viewmodel.BoomBookItemViewModel;

public abstract class FragmentBoomBookItemBinding extends ViewDataBinding {

    @Bindable
    public OnRefreshListener mBoomBookRefresh;

    @Bindable
    public OnLoadMoreListener mBoomBookLoadMore;

    @Bindable
    public BoomBookItemAdapter mBoomBookAdapter;

    @Bindable
    public BoomBookItemViewModel mBoomBookViewModel;

    public FragmentBoomBookItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Only the two listener setters are declared here. The adapter and view-model setters exist
     * only on FragmentBoomBookItemBindingImpl, so code holding this base type sets them through
     * setVariable.
     */
    public abstract void setBoomBookRefresh(@Nullable OnRefreshListener BoomBookRefresh);

    public abstract void setBoomBookLoadMore(@Nullable OnLoadMoreListener BoomBookLoadMore);
}
