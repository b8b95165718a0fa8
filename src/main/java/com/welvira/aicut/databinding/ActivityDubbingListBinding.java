/*
 * Declares the binding for a dubbing list screen: one RecyclerView reference fixed at construction
 * and six bindable slots for the view model, two adapters, a click proxy and refresh and load-more
 * listeners. A subclass stores those values and implements the two abstract setters; this class
 * only forwards the binding component, root and observed-field count to ViewDataBinding.
 */
package com.welvira.aicut.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.welvira.aicut.adapter.DubbingDubberListAdapter;
import com.welvira.aicut.adapter.DubbingDubberTabAdapter;
import com.welvira.aicut.ui.DubbingListActivity;
import com.welvira.aicut.viewmodel.DubbingListViewModel;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Data bindings for the dubbing list activity.
 */
public abstract class ActivityDubbingListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @Bindable
  public OnRefreshListener dbRefreshListener;

  @Bindable
  public OnLoadMoreListener dbLoadMoreListener;

  @Bindable
  public DubbingListActivity.ClickProxy clickProxy;

  @Bindable
  public DubbingDubberListAdapter dubberListAdapter;

  @Bindable
  public DubbingDubberTabAdapter dubberTabAdapter;

  @Bindable
  public DubbingListViewModel viewModel;

  public ActivityDubbingListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  /**
   * Has no body here; a subclass must supply it and the refresh setter below.
   */
  public abstract void setDbLoadMore(@Nullable OnLoadMoreListener dbLoadMore);

  public abstract void setDbRefresh(@Nullable OnRefreshListener dbRefresh);
}
