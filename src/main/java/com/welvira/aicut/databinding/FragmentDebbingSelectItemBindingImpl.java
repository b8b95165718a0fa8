/*
 * Binds a SmartRefreshLayout and the RecyclerView inside it to a view model with five LiveData, an
 * adapter and two listeners. Setters OR a bit into mDirtyFlags and request a rebind, and LiveData
 * changes set bits through onFieldChange. executeBindings snapshots and clears the flags, then
 * re-reads and re-registers each LiveData whose mask matches. It finishes refresh or load-more on
 * the refresh layout, installs the listeners, then notifies and refills the list. Bit 0x200 marks
 * a full rebind, and only invalidateAll sets it.
 */
package com.welvira.aicut.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.welvira.aicut.adapter.DubbingSelectItemAdapter;
import com.welvira.aicut.base.ClassificationIdList;
import com.welvira.aicut.viewmodel.DubbingSelectItemViewModel;

import java.util.ArrayList;

public class FragmentDebbingSelectItemBindingImpl extends FragmentDebbingSelectItemBinding {

  @Nullable
  public static final IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // No included layouts or id-mapped views, so mapBindings locates only the two tagged views.
    sIncludes = null;
    sViewsWithIds = null;
  }
  // views
  @NonNull
  public final SmartRefreshLayout mboundView0;
  @NonNull
  public final RecyclerView mboundView1;

  public FragmentDebbingSelectItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings returns the 2 tagged views in the order root refresh layout, then list, and the
    // constructor casts them by index.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  public FragmentDebbingSelectItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 5 LiveData slots, matching onFieldChange cases 0 to 4 and the five
    // updateLiveDataRegistration calls.
    super(bindingComponent, root, 5
    );
    this.mboundView0 = (SmartRefreshLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (RecyclerView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    // Overwrites the all-ones initial mDirtyFlags with 0x200 so the first executeBindings runs
    // every block.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Every mask tested in executeBindings includes 0x200, so setting only this bit reads and
        // applies every value.
        mDirtyFlags = 0x200L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // True from construction or any setter until executeBindings zeroes the flags.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  /**
   * The ids are checked out of numeric order, but each one matches exactly one setter, so the
   * order does not matter. An unknown id returns false and leaves every field as it was.
   */
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      if (63 == variableId) {
      setDubbingSelectLoadMore((OnLoadMoreListener) variable);
    }
      else if (20 == variableId) {
      setAdapter((DubbingSelectItemAdapter) variable);
    } 
      else if (64 == variableId) {
      setDubbingSelectRefresh((OnRefreshListener) variable);
    }
      else if (62 == variableId) {
      setViewModel((DubbingSelectItemViewModel) variable);
    } 
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Bit 0x20 appears only in the listener mask 0x2a0, so this change re-applies setSMLZListener
   * alone.
   */
  public void setDubbingSelectLoadMore(@Nullable OnLoadMoreListener DubbingSelectLoadMore) {
    this.mDubbingSelectLoadMore = DubbingSelectLoadMore;
      synchronized(this) {
          mDirtyFlags |= 0x20L;
      }
      notifyPropertyChanged(63);
      super.requestRebind();
  }

  /**
   * Bit 0x40 sits in the Submit mask 0x341, so a new adapter re-reads the Submit list and passes
   * both to baseData.
   */
  public void setAdapter(@Nullable DubbingSelectItemAdapter Adapter) {
    this.mAdapter = Adapter;
      synchronized(this) {
          mDirtyFlags |= 0x40L;
      }
      notifyPropertyChanged(20);
      super.requestRebind();
  }
  /**
   * Bit 0x80 shares mask 0x2a0 with the load-more listener, so changing either re-applies both.
   */
  public void setDubbingSelectRefresh(@Nullable OnRefreshListener DubbingSelectRefresh) {
    this.mDubbingSelectRefresh = DubbingSelectRefresh;
      synchronized(this) {
          mDirtyFlags |= 0x80L;
      }
      notifyPropertyChanged(64);
      super.requestRebind();
  }

  /**
   * Bit 0x100 is in all five LiveData masks but not in 0x2a0. With dirtyFlags 0x100, every
   * LiveData is re-read from the new model and re-registered, while the listeners stay as they
   * were.
   */
  public void setViewModel(@Nullable DubbingSelectItemViewModel ViewModel) {
    this.mViewModel = ViewModel;
      synchronized(this) {
          mDirtyFlags |= 0x100L;
      }
      notifyPropertyChanged(62);
      super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onChangeViewModelSubmit((MutableLiveData<ArrayList<ClassificationIdList>>) object, fieldId);
        case 1 :
            return onChangeViewModelSuccessLoadMore((MutableLiveData<Boolean>) object, fieldId);
        case 2 :
            return onChangeViewModelChangeRecyclerView((MutableLiveData<Boolean>) object, fieldId);
        case 3 :
            return onChangeViewModelSuccessRefresh((MutableLiveData<Boolean>) object, fieldId);
        case 4 :
            return onChangeViewModelSuccessLoadMoreWithNoMoreData((MutableLiveData<Boolean>) object, fieldId);
    }
    return false;
  }
  public final boolean onChangeViewModelSubmit(MutableLiveData<ArrayList<ClassificationIdList>> ViewModelSubmit, int fieldId) {
    // Only fieldId 0 sets the bit. Other ids return false without scheduling anything.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeViewModelSuccessLoadMore(MutableLiveData<Boolean> ViewModelSuccessLoadMore, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeViewModelChangeRecyclerView(MutableLiveData<Boolean> ViewModelChangeRecyclerView, int fieldId) {
    // A change in ChangeRecyclerView sets 0x4, which leads only to the notifyChange call on the
    // list.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeViewModelSuccessLoadMoreWithNoMoreData(MutableLiveData<Boolean> ViewModelSuccessLoadMoreWithNoMoreData, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeViewModelSuccessRefresh(MutableLiveData<Boolean> ViewModelSuccessRefresh, int fieldId) {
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
    long dirtyFlags = 0;
    // Taking and clearing the flags in one locked step keeps bits set during this pass for the
    // next one.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean androidxDatabindingViewDataBindingSafeUnboxViewModelChangeRecyclerView = false;
    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelSuccrssLoadMoreWithNoMoreData = null;
    com.welvira.aicut.viewmodel.DubbingSelectItemViewModel viewModel = mViewModel;
    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelSuccessLoadMore = null;
    java.util.ArrayList<com.welvira.aicut.base.ClassificationIdList> viewModelSubmitGetValue = null;
    OnLoadMoreListener dubbingSelectLoadMore = mDubbingSelectLoadMore;
    boolean androidxDatabindingViewDataBindingSafeUnboxViewModelSuccrssLoadMoreWithNoMoreData = false;
    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelChangeRecyclerView = null;
    com.welvira.aicut.adapter.DubbingSelectItemAdapter adapter = mAdapter;
    boolean androidxDatabindingViewDataBindingSafeUnboxViewModelSuccessLoadMore = false;
    java.lang.Boolean viewModelSuccessLoadMoreGetValue = null;
    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelSuccessRefresh = null;
    OnRefreshListener dubbingSelectRefresh = mDubbingSelectRefresh;
    java.lang.Boolean viewModelChangeRecyclerViewGetValue = null;
    androidx.lifecycle.LiveData<java.util.ArrayList<com.welvira.aicut.base.ClassificationIdList>> viewModelSubmit = null;
    boolean androidxDatabindingViewDataBindingSafeUnboxViewModelSuccessRefresh = false;
    java.lang.Boolean viewModelSuccrssLoadMoreWithNoMoreDataGetValue = null;
    java.lang.Boolean viewModelSuccessRefreshGetValue = null;

    // 0x35f is the union of the five LiveData masks. Passes with only the listener bits 0x20 or
    // 0x80 skip all LiveData reads.
    if ((dirtyFlags & 0x35fL) != 0) {

            // Runs for a Submit change (0x1), a new adapter (0x40), a new view model (0x100) or a
            // full rebind (0x200).
            if ((dirtyFlags & 0x341L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.Submit()
                        viewModelSubmit = viewModel.getSubmit();
                    }
                    // With no view model, viewModelSubmit is still null here, so this clears
                    // whatever slot 0 observed before.
                    updateLiveDataRegistration(0, viewModelSubmit);


                    if (viewModelSubmit != null) {
                        // read viewModel.Submit().getValue()
                        viewModelSubmitGetValue = viewModelSubmit.getValue();
                    }
            }
            // Runs for 0x2, 0x100 or 0x200. For example, dirtyFlags 0x8 alone skips it and leaves
            // the load-more state untouched.
            if ((dirtyFlags & 0x302L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.SuccessLoadMore()
                        viewModelSuccessLoadMore = viewModel.getSuccessLoadMore();
                    }
                    updateLiveDataRegistration(1, viewModelSuccessLoadMore);


                    if (viewModelSuccessLoadMore != null) {
                        // read viewModel.SuccessLoadMore().getValue()
                        viewModelSuccessLoadMoreGetValue = viewModelSuccessLoadMore.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.SuccessLoadMore().getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelSuccessLoadMore = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSuccessLoadMoreGetValue);
            }
            // The value is only unboxed, not stored. A null or missing value reaches notifyChange
            // as false.
            if ((dirtyFlags & 0x304L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.ChangeRecyclerView()
                        viewModelChangeRecyclerView = viewModel.getChangeRecyclerView();
                    }
                    updateLiveDataRegistration(2, viewModelChangeRecyclerView);


                    if (viewModelChangeRecyclerView != null) {
                        // read viewModel.ChangeRecyclerView().getValue()
                        viewModelChangeRecyclerViewGetValue = viewModelChangeRecyclerView.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.ChangeRecyclerView().getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelChangeRecyclerView = androidx.databinding.ViewDataBinding.safeUnbox(viewModelChangeRecyclerViewGetValue);
            }
            // The SuccessRefresh bit is 0x8 even though its slot comes after ChangeRecyclerView's,
            // because bit numbers follow slots.
            if ((dirtyFlags & 0x308L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.SuccessRefresh()
                        viewModelSuccessRefresh = viewModel.getSuccessRefresh();
                    }
                    updateLiveDataRegistration(3, viewModelSuccessRefresh);


                    if (viewModelSuccessRefresh != null) {
                        // read viewModel.SuccessRefresh().getValue()
                        viewModelSuccessRefreshGetValue = viewModelSuccessRefresh.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.SuccessRefresh().getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelSuccessRefresh = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSuccessRefreshGetValue);
            }
            // Slot 4 and bit 0x10 belong to SuccrssLoadMoreWithNoMoreData, matching case 4 in
            // onFieldChange.
            if ((dirtyFlags & 0x310L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.SuccrssLoadMoreWithNoMoreData()
                        viewModelSuccrssLoadMoreWithNoMoreData = viewModel.getSuccrssLoadMoreWithNoMoreData();
                    }
                    updateLiveDataRegistration(4, viewModelSuccrssLoadMoreWithNoMoreData);


                    if (viewModelSuccrssLoadMoreWithNoMoreData != null) {
                        // read viewModel.SuccrssLoadMoreWithNoMoreData().getValue()
                        viewModelSuccrssLoadMoreWithNoMoreDataGetValue = viewModelSuccrssLoadMoreWithNoMoreData.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.SuccrssLoadMoreWithNoMoreData().getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelSuccrssLoadMoreWithNoMoreData = androidx.databinding.ViewDataBinding.safeUnbox(viewModelSuccrssLoadMoreWithNoMoreDataGetValue);
            }
    }
    // batch finished
    if ((dirtyFlags & 0x302L) != 0) {

        // Each view update repeats its LiveData block's mask, so it uses a value computed in this
        // same pass.
        com.welvira.aicut.bindingadapter.SmartRefreshLayoutBindingAdapter.setSMLZfinishLoadMore(this.mboundView0, androidxDatabindingViewDataBindingSafeUnboxViewModelSuccessLoadMore);
    }
    if ((dirtyFlags & 0x310L) != 0) {

        // Applied after setSMLZfinishLoadMore in the same pass, when both bits are set.
        com.welvira.aicut.bindingadapter.SmartRefreshLayoutBindingAdapter.setSMLZfinishLoadMoreWithNoMoreData(this.mboundView0, androidxDatabindingViewDataBindingSafeUnboxViewModelSuccrssLoadMoreWithNoMoreData);
    }
    if ((dirtyFlags & 0x308L) != 0) {

        com.welvira.aicut.bindingadapter.SmartRefreshLayoutBindingAdapter.setSMLZfinishRefresh(this.mboundView0, androidxDatabindingViewDataBindingSafeUnboxViewModelSuccessRefresh);
    }
    if ((dirtyFlags & 0x2a0L) != 0) {

        // Both listeners are binding fields, so only bits 0x20, 0x80 or 0x200 re-apply them, never
        // a view model change alone.
        com.welvira.aicut.bindingadapter.SmartRefreshLayoutBindingAdapter.setSMLZListener(this.mboundView0, dubbingSelectRefresh, dubbingSelectLoadMore);
    }
    if ((dirtyFlags & 0x304L) != 0) {

        // When ChangeRecyclerView and Submit are both dirty, notifyChange runs before baseData in
        // this pass.
        com.welvira.aicut.bindingadapter.RecyclerViewBindingAdapter.notifyChange(this.mboundView1, androidxDatabindingViewDataBindingSafeUnboxViewModelChangeRecyclerView);
    }
    if ((dirtyFlags & 0x341L) != 0) {

        // The three false arguments are fixed for this layout. The adapter and the possibly null
        // list are the only inputs that vary.
        com.welvira.aicut.bindingadapter.RecyclerViewBindingAdapter.baseData(this.mboundView1, adapter, viewModelSubmitGetValue, false, false, false);
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.Submit
      flag 1 (0x2L): viewModel.SuccessLoadMore
      flag 2 (0x4L): viewModel.ChangeRecyclerView
      flag 3 (0x8L): viewModel.SuccessRefresh
      flag 4 (0x10L): viewModel.SuccrssLoadMoreWithNoMoreData
      flag 5 (0x20L): dubbingSelectLoadMore
      flag 6 (0x40L): adapter
      flag 7 (0x80L): dubbingSelectRefresh
      flag 8 (0x100L): viewModel
      flag 9 (0x200L): null
    flag mapping end*/
}
