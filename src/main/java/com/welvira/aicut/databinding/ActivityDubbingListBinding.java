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

import g.l.a.b.b.c.e_2;
import g.l.a.b.b.c.g_2;

/**
 * Data bindings for the dubbing list activity.
 */
public abstract class ActivityDubbingListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The refresh and load-more listeners are exposed as bindable variables so the layout can attach
   * them; their types come from the imported listener interfaces.
   */
  @Bindable
  public g_2 dbRefreshListener;

  @Bindable
  public e_2 dbLoadMoreListener;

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
   * These setters are abstract here, so the concrete binding decides how the refresh and load-more
   * listener variables are stored and rebound.
   */
  public abstract void setDbLoadMore(@Nullable e_2 dbLoadMore);

  public abstract void setDbRefresh(@Nullable g_2 dbRefresh);
}
