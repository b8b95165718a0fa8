/*
 * Declares the values a layout with a refreshable list binds to: a view model, a list adapter, and
 * refresh and load-more listeners. The implementing class reads these fields during each rebind.
 * The two listener setters are abstract, so the subclass stores the value, flags it and schedules
 * a rebind.
 */
package com.welvira.aicut.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.welvira.aicut.adapter.DubbingSelectItemAdapter;
import com.welvira.aicut.viewmodel.DubbingSelectItemViewModel;

public abstract class FragmentDebbingSelectItemBinding extends ViewDataBinding {
  @Bindable
  public DubbingSelectItemViewModel mViewModel;

  @Bindable
  public DubbingSelectItemAdapter mAdapter;

  @Bindable
  public OnRefreshListener mDubbingSelectRefresh;

  @Bindable
  public OnLoadMoreListener mDubbingSelectLoadMore;

  public FragmentDebbingSelectItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setDubbingSelectRefresh(@Nullable OnRefreshListener dubbingSelectRefresh);

  public abstract void setDubbingSelectLoadMore(@Nullable OnLoadMoreListener dubbingSelectLoadMore);
}
