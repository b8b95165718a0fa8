/*
 * Binds a frame, a SmartRefreshLayout and a RecyclerView to a view model, an adapter and two
 * listeners. Each setter stores its value, ORs one bit into mDirtyFlags and requests a rebind. A
 * change to a watched LiveData arrives through onFieldChange, which sets that LiveData's bit.
 * executeBindings takes and clears the flags under the lock. It re-reads and re-registers only the
 * LiveData whose block mask matches, then passes the values to the refresh layout and the list
 * through static binding adapters. Bit 0x100 marks a full rebind, and only invalidateAll sets it.
 */
package com.welvira.aicut.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.welvira.aicut.adapter.CopyItemAdater;
import com.welvira.aicut.base.CopyWritingItemState;
import com.welvira.aicut.viewmodel.CopyWritingItemViewModel;

import java.util.ArrayList;

public class FragmentCopyWritingItemBindingImpl extends FragmentCopyWritingItemBinding {

  @Nullable
  public static final IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // With no included layouts and no id-mapped views, mapBindings finds only the tagged views of
    // this layout.
    sIncludes = null;
    sViewsWithIds = null;
  }
  // views
  @NonNull
  public final FrameLayout mboundView0;
  @NonNull
  public final SmartRefreshLayout mboundView1;
  @NonNull
  public final RecyclerView mboundView2;

  public FragmentCopyWritingItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings gathers the 3 tagged views into an array ordered as root frame, refresh layout,
    // list, and the constructor below casts them by that position.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  public FragmentCopyWritingItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 4 is the number of LiveData slots, which are ids 0 to 3 in updateLiveDataRegistration and
    // onFieldChange.
    super(bindingComponent, root, 4
    );
    this.mboundView0 = (FrameLayout) bindings[0];
    // The tags were needed only to find the views, so each one is cleared once its view is stored.
    this.mboundView0.setTag(null);
    this.mboundView1 = (SmartRefreshLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (RecyclerView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    // Replaces the all-ones initial mDirtyFlags with 0x100, so the first executeBindings reads
    // every value and registers every LiveData.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Plain assignment is enough because every mask tested in executeBindings contains 0x100,
        // so this one bit runs every block.
        mDirtyFlags = 0x100L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Stays true from construction or any setter call until executeBindings clears the flags.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  /**
   * Routes a variable id to its setter, using the same ids the setters pass to
   * notifyPropertyChanged. An id this layout doesn't use returns false and changes no field.
   */
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (29 == variableId) {
      setViewModel((CopyWritingItemViewModel) variable);
    }
    else if (28 == variableId) {
      setCopyItemRefresh((OnRefreshListener) variable);
    }
    else if (27 == variableId) {
      setCopyItemLoadMore((OnLoadMoreListener) variable);
    }
    else if (26 == variableId) {
      setAdapter((CopyItemAdater) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Bit 0x10 is in the masks 0x111, 0x112, 0x194 and 0x118. So a new view model makes all four
   * LiveData be re-read from it and re-registered in their slots, but it leaves the listeners
   * alone, because 0x160 & 0x10 is 0.
   */
  public void setViewModel(@Nullable CopyWritingItemViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(29);
    super.requestRebind();
  }
  /**
   * Bit 0x20 appears only in mask 0x160, so the next bind only re-applies setSMLZListener with
   * both current listeners.
   */
  public void setCopyItemRefresh(@Nullable OnRefreshListener CopyItemRefresh) {
    this.mCopyItemRefresh = CopyItemRefresh;
    synchronized(this) {
        mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(28);
    super.requestRebind();
  }
  /**
   * Bit 0x40 shares mask 0x160 with the refresh listener, so either listener change re-applies
   * both.
   */
  public void setCopyItemLoadMore(@Nullable OnLoadMoreListener CopyItemLoadMore) {
    this.mCopyItemLoadMore = CopyItemLoadMore;
    synchronized(this) {
        mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(27);
    super.requestRebind();
  }
  /**
   * Bit 0x80 is in the Submit mask 0x194, so a new adapter also makes executeBindings re-read the
   * Submit list and hand both to baseData.
   */
  public void setAdapter(@Nullable CopyItemAdater Adapter) {
    this.mAdapter = Adapter;
    synchronized(this) {
        mDirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(26);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onChangeViewModelSuccessLoadMoreWithNoMoreData((MutableLiveData<Boolean>) object, fieldId);
        case 1 :
            return onChangeViewModelSuccessRefresh((MutableLiveData<Boolean>) object, fieldId);
        case 2 :
            return onChangeViewModelSubmit((MutableLiveData<ArrayList<CopyWritingItemState>>) object, fieldId);
        case 3 :
            return onChangeViewModelSuccessLoadMore((MutableLiveData<Boolean>) object, fieldId);
    }
    return false;
  }
  /**
   * Only fieldId 0 marks the binding dirty. Any other id returns false and sets no bit.
   */
  public final boolean onChangeViewModelSuccessLoadMoreWithNoMoreData(MutableLiveData<Boolean> ViewModelSuccessLoadMoreWithNoMoreData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeViewModelSuccessRefresh(MutableLiveData<Boolean> ViewModelSuccessRefresh, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeViewModelSubmit(MutableLiveData<ArrayList<CopyWritingItemState>> ViewModelSubmit, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeViewModelSuccessLoadMore(MutableLiveData<Boolean> ViewModelSuccessLoadMore, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    // Copying and zeroing under the lock means a change that arrives during this pass sets fresh
    // bits for the next pass instead of being wiped.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean androidxDatabindingViewDataBindingSafeUnboxViewModelSuccessLoadMoreWithNoMoreData = false;
    boolean androidxDatabindingViewDataBindingSafeUnboxViewModelSuccessRefresh = false;
    java.util.ArrayList<com.welvira.aicut.base.CopyWritingItemState> viewModelSubmitGetValue = null;
    java.lang.Boolean viewModelSuccrssLoadMoreWithNoMoreDataGetValue = null;
    com.welvira.aicut.viewmodel.CopyWritingItemViewModel viewModel = mViewModel;
    OnRefreshListener copyItemRefresh = mCopyItemRefresh;
    OnLoadMoreListener copyItemLoadMore = mCopyItemLoadMore;
    java.lang.Boolean viewModelSuccessRefreshGetValue = null;
    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelSuccessLoadMore = null;
    com.welvira.aicut.adapter.CopyItemAdater adapter = mAdapter;
    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelSuccrssLoadMoreWithNoMoreData = null;
    androidx.lifecycle.LiveData<java.util.ArrayList<com.welvira.aicut.base.CopyWritingItemState>> viewModelSubmit = null;
    boolean androidxDatabindingViewDataBindingSafeUnboxViewModelSuccessLoadMore = false;
    java.lang.Boolean viewModelSuccessLoadMoreGetValue = null;
    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelSuccessRefresh = null;

    // 0x19f is the union of the four LiveData masks. A pass with only the listener bits 0x20 or
    // 0x40 skips all reading.
    if ((dirtyFlags & 0x19fL) != 0) {



            // Runs when this LiveData changed (0x1), the view model changed (0x10) or a full
            // rebind is due (0x100). For example, dirtyFlags 0x2 alone skips this block.
            if ((dirtyFlags & 0x111L) != 0) {

                    // read viewModel.SuccrssLoadMoreWithNoMoreData
                    viewModelSuccrssLoadMoreWithNoMoreData = null;
                    if (viewModel != null) {
                        // read viewModel.SuccrssLoadMoreWithNoMoreData()
                        viewModelSuccrssLoadMoreWithNoMoreData = viewModel.getSuccrssLoadMoreWithNoMoreData();
                    }
                    // With no view model this passes null, which drops the observation of whatever
                    // LiveData slot 0 held before.
                    updateLiveDataRegistration(0, viewModelSuccrssLoadMoreWithNoMoreData);


                    if (viewModelSuccrssLoadMoreWithNoMoreData != null) {
                        // read viewModel.SuccrssLoadMoreWithNoMoreData().getValue()
                        viewModelSuccrssLoadMoreWithNoMoreDataGetValue = viewModelSuccrssLoadMoreWithNoMoreData.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.SuccrssLoadMoreWithNoMoreData().getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelSuccessLoadMoreWithNoMoreData = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSuccrssLoadMoreWithNoMoreDataGetValue);
            }
            if ((dirtyFlags & 0x112L) != 0) {

                    // read viewModel.SuccessRefresh
                    viewModelSuccessRefresh = null;
                    if (viewModel != null) {
                        // read viewModel.SuccessRefresh()
                        viewModelSuccessRefresh = viewModel.getSuccessRefresh();
                    }
                    updateLiveDataRegistration(1, viewModelSuccessRefresh);


                    if (viewModelSuccessRefresh != null) {
                        // read viewModel.SuccessRefresh().getValue()
                        viewModelSuccessRefreshGetValue = viewModelSuccessRefresh.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.SuccessRefresh().getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelSuccessRefresh = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSuccessRefreshGetValue);
            }
            // The adapter bit 0x80 is in this mask because baseData takes the list and the adapter
            // together.
            if ((dirtyFlags & 0x194L) != 0) {

                    // read viewModel.Submit
                    viewModelSubmit = null;
                    if (viewModel != null) {
                        // read viewModel.Submit()
                        viewModelSubmit = viewModel.getSubmit();
                    }
                    updateLiveDataRegistration(2, viewModelSubmit);


                    // Without a view model or a set value, the list stays null and baseData
                    // receives null.
                    if (viewModelSubmit != null) {
                        // read viewModel.Submit().getValue()
                        viewModelSubmitGetValue = viewModelSubmit.getValue();
                    }
            }
            if ((dirtyFlags & 0x118L) != 0) {

                    // read viewModel.SuccessLoadMore
                    viewModelSuccessLoadMore = null;
                    if (viewModel != null) {
                        // read viewModel.SuccessLoadMore()
                        viewModelSuccessLoadMore = viewModel.getSuccessLoadMore();
                    }
                    updateLiveDataRegistration(3, viewModelSuccessLoadMore);


                    if (viewModelSuccessLoadMore != null) {
                        // read viewModel.SuccessLoadMore().getValue()
                        viewModelSuccessLoadMoreGetValue = viewModelSuccessLoadMore.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.SuccessLoadMore().getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelSuccessLoadMore = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSuccessLoadMoreGetValue);
            }
    }
    // batch finished
    if ((dirtyFlags & 0x111L) != 0) {

        // Each view update repeats the mask of the block that computed its value, so only values
        // recomputed in this pass are pushed.
        com.welvira.aicut.bindingadapter.SmartRefreshLayoutBindingAdapter.setSMLZfinishLoadMoreWithNoMoreData(this.mboundView1, androidxDatabindingViewDataBindingSafeUnboxViewModelSuccessLoadMoreWithNoMoreData);
    }
    if ((dirtyFlags & 0x112L) != 0) {

        com.welvira.aicut.bindingadapter.SmartRefreshLayoutBindingAdapter.setSMLZfinishRefresh(this.mboundView1, androidxDatabindingViewDataBindingSafeUnboxViewModelSuccessRefresh);
    }
    if ((dirtyFlags & 0x118L) != 0) {

        com.welvira.aicut.bindingadapter.SmartRefreshLayoutBindingAdapter.setSMLZfinishLoadMore(this.mboundView1, androidxDatabindingViewDataBindingSafeUnboxViewModelSuccessLoadMore);
    }
    if ((dirtyFlags & 0x160L) != 0) {

        // Both listeners come from the binding's own fields, not from the view model, so they are
        // re-applied only for bits 0x20, 0x40 or 0x100.
        com.welvira.aicut.bindingadapter.SmartRefreshLayoutBindingAdapter.setSMLZListener(this.mboundView1, copyItemRefresh, copyItemLoadMore);
    }
    if ((dirtyFlags & 0x194L) != 0) {

        // The three trailing false arguments are constant for this layout. Only the adapter and
        // the possibly null list vary.
        com.welvira.aicut.bindingadapter.RecyclerViewBindingAdapter.baseData(this.mboundView2, adapter, viewModelSubmitGetValue, false, false, false);
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.SuccrssLoadMoreWithNoMoreData
      flag 1 (0x2L): viewModel.SuccessRefresh
      flag 2 (0x4L): viewModel.Submit
      flag 3 (0x8L): viewModel.SuccessLoadMore
      flag 4 (0x10L): viewModel
      flag 5 (0x20L): copyItemRefresh
      flag 6 (0x40L): copyItemLoadMore
      flag 7 (0x80L): adapter
      flag 8 (0x100L): null
    flag mapping end*/
}
