/*
 * Abstract binding for the bubbing collect screen with no view fields, only five bindable
 * variables: a view model, a click proxy, a CollectAdapter, and refresh and load-more listeners.
 */
package com.welvira.aicut.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.welvira.aicut.adapter.CollectAdapter;
import com.welvira.aicut.ui.BubbingCollectActivity;
import com.welvira.aicut.viewmodel.BubbingViewModel;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public abstract class ActivityBubbingCollectBinding extends ViewDataBinding {
  @Bindable
  public BubbingViewModel mViewModel;

  @Bindable
  public BubbingCollectActivity.ClickProxy mClickProxy;

  @Bindable
  public CollectAdapter mAdapter;

  @Bindable
  public OnRefreshListener mRefreshListener;

  @Bindable
  public OnLoadMoreListener mLoadMoreListener;

  public ActivityBubbingCollectBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Both setters are abstract, so the concrete binding decides how bubbingLoadMore and
   * bubbingRefresh are stored and applied; this class declares no field under those names.
   */
  public abstract void setBubbingLoadMore(@Nullable OnLoadMoreListener bubbingLoadMore);

  public abstract void setBubbingRefresh(@Nullable OnRefreshListener bubbingRefresh);
}
