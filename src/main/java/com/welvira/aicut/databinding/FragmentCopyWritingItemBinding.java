/*
 * Declares the values a layout with a refreshable list binds to: a view model, a list adapter, and
 * refresh and load-more listeners. The implementing class reads these fields when it rebinds. The
 * two listener setters are abstract, so the subclass stores each value and schedules a rebind.
 */
package com.welvira.aicut.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.welvira.aicut.adapter.CopyItemAdater;
import com.welvira.aicut.viewmodel.CopyWritingItemViewModel;

public abstract class FragmentCopyWritingItemBinding extends ViewDataBinding {
  @Bindable
  public CopyWritingItemViewModel mViewModel;

  @Bindable
  public CopyItemAdater mAdapter;

  @Bindable
  public OnRefreshListener mCopyItemRefresh;

  @Bindable
  public OnLoadMoreListener mCopyItemLoadMore;

  public FragmentCopyWritingItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setCopyItemRefresh(@Nullable OnRefreshListener copyItemRefresh);

  public abstract void setCopyItemLoadMore(@Nullable OnLoadMoreListener copyItemLoadMore);
}
