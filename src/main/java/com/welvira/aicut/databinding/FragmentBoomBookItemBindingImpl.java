/*
 * Binds a pull-to-refresh layout and the recycler list inside it to a BoomBook item view model, an
 * adapter and two listeners. Setters and observed LiveData each set one bit in mDirtyFlags and ask
 * for a rebind. executeBindings takes and clears the bits, re-reads and re-registers the four
 * LiveData slots whose masks match, then calls the binding adapters for those views only. Bit
 * 0x100 is in every mask, so the full pass started by invalidateAll touches everything.
 */
package com.welvira.aicut.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentBoomBookItemBindingImpl extends FragmentBoomBookItemBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both are null: there are no included layouts and no views located by id, so mapBindings
        // returns just the two bound views.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout mboundView0;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView mboundView1;

    public FragmentBoomBookItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the view count: index 0 is the refresh layout and index 1 the list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public FragmentBoomBookItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 4 LiveData slots: 0 successLoadMore, 1 successRefresh, 2
        // succrssLoadMoreWithNoMoreData and 3 submit. This order differs from the background-music
        // binding, so each slot's bit has to be read from onFieldChange here.
        super(bindingComponent, root, 4
            );
        this.mboundView0 = (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.recyclerview.widget.RecyclerView) bindings[1];
        this.mboundView1.setTag(null);
        // Ties this binding to its root view so it can later be found from that view.
        setRootTag(root);
        // Replaces the all-ones initial value with 0x100 so the first pass binds every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough, since 0x100 alone matches every mask.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set; the layout has no child bindings that would also need asking.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids map as follows: 14 is the refresh listener, 13 the load-more listener, 10 the
        // adapter and 15 the view model. An unknown id returns false, and a wrongly typed object
        // throws ClassCastException.
        if (14 == variableId) {
            setBoomBookRefresh((com.scwang.smart.refresh.layout.listener.OnRefreshListener) variable);
        }
        else if (13 == variableId) {
            setBoomBookLoadMore((com.scwang.smart.refresh.layout.listener.OnLoadMoreListener) variable);
        }
        else if (10 == variableId) {
            setBoomBookAdapter((com.welvira.aicut.adapter.BoomBookItemAdapter) variable);
        }
        else if (15 == variableId) {
            setBoomBookViewModel((com.welvira.aicut.viewmodel.BoomBookItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBoomBookRefresh(@Nullable com.scwang.smart.refresh.layout.listener.OnRefreshListener BoomBookRefresh) {
        // Bit 0x10 falls only in mask 0x130, which it shares with the load-more bit 0x20, so
        // changing one listener re-sends both to setSMLZListener.
        this.mBoomBookRefresh = BoomBookRefresh;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setBoomBookLoadMore(@Nullable com.scwang.smart.refresh.layout.listener.OnLoadMoreListener BoomBookLoadMore) {
        // Example: dirty 0x20 & 0x130 = 0x20, so setSMLZListener runs, while 0x20 & 0x181, 0x182,
        // 0x184 and 0x1c8 are all zero and no LiveData is re-read.
        this.mBoomBookLoadMore = BoomBookLoadMore;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    public void setBoomBookAdapter(@Nullable com.welvira.aicut.adapter.BoomBookItemAdapter BoomBookAdapter) {
        // Bit 0x40 is only in 0x1c8, so a new adapter re-reads submit and calls baseData with
        // both; the refresh layout is not touched.
        this.mBoomBookAdapter = BoomBookAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    public void setBoomBookViewModel(@Nullable com.welvira.aicut.viewmodel.BoomBookItemViewModel BoomBookViewModel) {
        // Bit 0x80 is in all four LiveData masks but not in 0x130. A new view model, or null,
        // re-reads and re-registers every slot and leaves the listeners as they are.
        this.mBoomBookViewModel = BoomBookViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot number, registration index and bit line up: slot n sets bit 1 << n, so slot 3
        // (submit) sets 0x8. Any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeSuccessLoadMore((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeSuccessRefresh((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeLoadMoreWithNoMoreData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeSubmit((androidx.lifecycle.MutableLiveData<java.util.ArrayList<com.pelvovik.model.template.TemplateShowInfo>>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeSuccessLoadMore(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSuccessLoadMore, int fieldId) {
        // Reacts only to fieldId 0, the id that LiveData changes carry. Returning true asks for a
        // rebind, and false ignores the event.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeSuccessRefresh(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSuccessRefresh, int fieldId) {
        // Bit 0x2 reaches only mask 0x182, so only setSMLZfinishRefresh runs on the next pass.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeLoadMoreWithNoMoreData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLoadMoreWithNoMoreData, int fieldId) {
        // Bit 0x4 reaches only mask 0x184, so only setSMLZfinishLoadMoreWithNoMoreData runs again.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeSubmit(androidx.lifecycle.MutableLiveData<java.util.ArrayList<com.pelvovik.model.template.TemplateShowInfo>> ViewModelSubmit, int fieldId) {
        // Bit 0x8 reaches only mask 0x1c8, so the new list goes to baseData with the current
        // adapter.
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
        // Bits are read and cleared under the setters' lock, so a change during this pass sets a
        // fresh bit for the next pass instead of being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied to locals once, giving every step the same objects even if a setter
        // runs mid-pass.
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> boomBookItemViewModelSuccessLoadMore = null;
        com.welvira.aicut.adapter.BoomBookItemAdapter boomBookActivityBoomBookAdapter = mBoomBookAdapter;
        com.scwang.smart.refresh.layout.listener.OnLoadMoreListener boomBookLoadMore = mBoomBookLoadMore;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> boomBookItemViewModelLoadMoreWithNoMoreData = null;
        com.welvira.aicut.viewmodel.BoomBookItemViewModel boomBookActivityBoomBookViewModel = mBoomBookViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> boomBookItemViewModelSuccessRefresh = null;
        com.scwang.smart.refresh.layout.listener.OnRefreshListener boomBookActivityBoomBookRefresh = mBoomBookRefresh;
        androidx.lifecycle.MutableLiveData<java.util.ArrayList<com.pelvovik.model.template.TemplateShowInfo>> boomBookItemViewModelSubmit = null;
        java.lang.Boolean boomBookItemViewModelSuccessLoadMoreGetValueJavaLangBoolean = null;
        java.lang.Boolean boomBookItemViewModelSuccessRefreshGetValueJavaLangBoolean = null;
        java.lang.Boolean boomBookItemViewModelLoadMoreWithNoMoreDataGetValueJavaLangBoolean = null;
        // Unboxed flags start as false, and each is passed on only under the same mask that
        // computed it.
        boolean androidxDatabindingViewDataBindingSafeUnboxBoomBookItemViewModelSuccessLoadMoreGetValueJavaLangBoolean = (false) != (false);
        boolean androidxDatabindingViewDataBindingSafeUnboxBoomBookItemViewModelSuccessRefreshGetValueJavaLangBoolean = (false) != (false);
        boolean androidxDatabindingViewDataBindingSafeUnboxBoomBookItemViewModelLoadMoreWithNoMoreDataGetValueJavaLangBoolean = (false) != (false);
        java.util.ArrayList<com.pelvovik.model.template.TemplateShowInfo> boomBookItemViewModelSubmitGetValue = null;

        // Mask 0x181 is the full-pass bit 0x100 + the view-model bit 0x80 + slot 0's bit 0x1. If
        // the view model is null, the LiveData stays null, slot 0's observer is dropped and
        // safeUnbox gives false.
        if ((dirtyFlags & 0x181L) != 0) {

                    if (boomBookActivityBoomBookViewModel != null) {
                        // read BoomBookItemViewModelSuccessLoadMore
                        boomBookItemViewModelSuccessLoadMore = boomBookActivityBoomBookViewModel.getSuccessLoadMore();
                    }
                    updateLiveDataRegistration(0, boomBookItemViewModelSuccessLoadMore);


                    if (boomBookItemViewModelSuccessLoadMore != null) {
                        // read BoomBookItemViewModelSuccessLoadMore.getValue()
                        boomBookItemViewModelSuccessLoadMoreGetValueJavaLangBoolean = boomBookItemViewModelSuccessLoadMore.getValue();
                    }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(BoomBookItemViewModelSuccessLoadMore.getValue())
                        androidxDatabindingViewDataBindingSafeUnboxBoomBookItemViewModelSuccessLoadMoreGetValueJavaLangBoolean = androidx.databinding.ViewDataBinding.safeUnbox(boomBookItemViewModelSuccessLoadMoreGetValueJavaLangBoolean);
        }
        // Mask 0x182 covers slot 1, successRefresh.
        if ((dirtyFlags & 0x182L) != 0) {

                    if (boomBookActivityBoomBookViewModel != null) {
                        // read BoomBookItemViewModelSuccessRefresh
                        boomBookItemViewModelSuccessRefresh = boomBookActivityBoomBookViewModel.getSuccessRefresh();
                    }
                    updateLiveDataRegistration(1, boomBookItemViewModelSuccessRefresh);


                    if (boomBookItemViewModelSuccessRefresh != null) {
                        // read BoomBookItemViewModelSuccessRefresh.getValue()
                        boomBookItemViewModelSuccessRefreshGetValueJavaLangBoolean = boomBookItemViewModelSuccessRefresh.getValue();
                    }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(BoomBookItemViewModelSuccessRefresh.getValue())
                        androidxDatabindingViewDataBindingSafeUnboxBoomBookItemViewModelSuccessRefreshGetValueJavaLangBoolean = androidx.databinding.ViewDataBinding.safeUnbox(boomBookItemViewModelSuccessRefreshGetValueJavaLangBoolean);
        }
        // Mask 0x184 covers slot 2, which is read through getSuccrssLoadMoreWithNoMoreData.
        if ((dirtyFlags & 0x184L) != 0) {

                    if (boomBookActivityBoomBookViewModel != null) {
                        // read BoomBookItemViewModelSuccrssLoadMoreWithNoMoreData
                        boomBookItemViewModelLoadMoreWithNoMoreData = boomBookActivityBoomBookViewModel.getSuccrssLoadMoreWithNoMoreData();
                    }
                    updateLiveDataRegistration(2, boomBookItemViewModelLoadMoreWithNoMoreData);


                    if (boomBookItemViewModelLoadMoreWithNoMoreData != null) {
                        // read BoomBookItemViewModelSuccrssLoadMoreWithNoMoreData.getValue()
                        boomBookItemViewModelLoadMoreWithNoMoreDataGetValueJavaLangBoolean = boomBookItemViewModelLoadMoreWithNoMoreData.getValue();
                    }

                        // read androidx.databinding.ViewDataBinding.safeUnbox(BoomBookItemViewModelSuccrssLoadMoreWithNoMoreData.getValue())
                        androidxDatabindingViewDataBindingSafeUnboxBoomBookItemViewModelLoadMoreWithNoMoreDataGetValueJavaLangBoolean = androidx.databinding.ViewDataBinding.safeUnbox(boomBookItemViewModelLoadMoreWithNoMoreDataGetValueJavaLangBoolean);
        }
        // Mask 0x1c8 adds the adapter bit 0x40 to slot 3's bit 0x8, so baseData gets the current
        // adapter and list together. The list is passed through as it is, null included.
        if ((dirtyFlags & 0x1c8L) != 0) {

                    if (boomBookActivityBoomBookViewModel != null) {
                        // read BoomBookItemViewModelSubmit
                        boomBookItemViewModelSubmit = boomBookActivityBoomBookViewModel.getSubmit();
                    }
                    updateLiveDataRegistration(3, boomBookItemViewModelSubmit);


                    if (boomBookItemViewModelSubmit != null) {
                        // read BoomBookItemViewModelSubmit.getValue()
                        boomBookItemViewModelSubmitGetValue = boomBookItemViewModelSubmit.getValue();
                    }
        }
        // batch finished
        if ((dirtyFlags & 0x181L) != 0) {

            // Each output call uses the same mask as its read. The three flag calls and the
            // listener call target the refresh layout, and the last call targets the list.
            com.welvira.aicut.bindingadapter.SmartRefreshLayoutBindingAdapter.setSMLZfinishLoadMore(this.mboundView0, androidxDatabindingViewDataBindingSafeUnboxBoomBookItemViewModelSuccessLoadMoreGetValueJavaLangBoolean);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            com.welvira.aicut.bindingadapter.SmartRefreshLayoutBindingAdapter.setSMLZfinishLoadMoreWithNoMoreData(this.mboundView0, androidxDatabindingViewDataBindingSafeUnboxBoomBookItemViewModelLoadMoreWithNoMoreDataGetValueJavaLangBoolean);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            com.welvira.aicut.bindingadapter.SmartRefreshLayoutBindingAdapter.setSMLZfinishRefresh(this.mboundView0, androidxDatabindingViewDataBindingSafeUnboxBoomBookItemViewModelSuccessRefreshGetValueJavaLangBoolean);
        }
        if ((dirtyFlags & 0x130L) != 0) {

            // Mask 0x130 is 0x100 + 0x20 + 0x10. Both current listeners are passed every time, and
            // either may be null.
            com.welvira.aicut.bindingadapter.SmartRefreshLayoutBindingAdapter.setSMLZListener(this.mboundView0, boomBookActivityBoomBookRefresh, boomBookLoadMore);
        }
        if ((dirtyFlags & 0x1c8L) != 0) {

            // The three trailing false arguments are constant for this layout; the adapter and the
            // list may each be null.
            com.welvira.aicut.bindingadapter.RecyclerViewBindingAdapter.baseData(this.mboundView1, boomBookActivityBoomBookAdapter, boomBookItemViewModelSubmitGetValue, false, false, false);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): boomBookViewModel.successLoadMore
        flag 1 (0x2L): boomBookViewModel.successRefresh
        flag 2 (0x4L): boomBookViewModel.succrssLoadMoreWithNoMoreData
        flag 3 (0x8L): boomBookViewModel.submit
        flag 4 (0x10L): boomBookRefresh
        flag 5 (0x20L): boomBookLoadMore
        flag 6 (0x40L): boomBookAdapter
        flag 7 (0x80L): boomBookViewModel
        flag 8 (0x100L): null
    flag mapping end*/
}
