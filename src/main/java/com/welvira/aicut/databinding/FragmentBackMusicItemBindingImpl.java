/*
 * Binds a pull-to-refresh layout and the recycler list inside it to a background-music view model,
 * an adapter and two listeners. Each setter and each observed LiveData sets one bit in mDirtyFlags
 * and asks for a rebind. executeBindings then takes and clears those bits and, mask by mask,
 * re-reads the matching LiveData, re-registers its observer in a numbered slot and passes the
 * unboxed value to a binding adapter. onFieldChange is the way back in: a LiveData change marks
 * its own bit, so the next pass refreshes only the views that depend on it. Bit 0x200 is in every
 * mask, so invalidateAll triggers one full pass.
 */
package com.welvira.aicut.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentBackMusicItemBindingImpl extends FragmentBackMusicItemBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Both stay null because the layout includes no other layouts and locates no view by id,
        // so mapBindings maps only the two bound views.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout mboundView0;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView mboundView1;

    public FragmentBackMusicItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the view count: mapBindings returns index 0, the refresh layout, and index 1,
        // the list, and the second constructor casts them by position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public FragmentBackMusicItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of LiveData observer slots, matching local field ids 0 to 4 in
        // onFieldChange and the registration indices in executeBindings.
        super(bindingComponent, root, 5
            );
        this.mboundView0 = (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.recyclerview.widget.RecyclerView) bindings[1];
        this.mboundView1.setTag(null);
        // Ties this binding to its root view so it can later be found from that view.
        setRootTag(root);
        // Replaces the all-ones initial value of mDirtyFlags with the single bit 0x200, which
        // every mask in executeBindings contains, so the first pass binds everything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough: 0x200 alone already matches every mask, so any other
                // pending bits would add nothing.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this binding's own bits are checked; the layout has no included child bindings that
        // would also need asking.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids map to variables as follows: 6 is the load-more listener, 4 the adapter, 5 the view
        // model and 7 the refresh listener. An unknown id returns false so the caller knows the
        // variable is not part of this layout. An object of the wrong type for its id throws
        // ClassCastException at the cast.
        boolean variableSet = true;
        if (6 == variableId) {
            setBackMusicLoadMore((com.scwang.smart.refresh.layout.listener.OnLoadMoreListener) variable);
        }
        else if (4 == variableId) {
            setBackMusicAdapter((com.welvira.aicut.adapter.BackMusicItemAdapter) variable);
        }
        else if (5 == variableId) {
            setBackMusicViewModel((com.welvira.aicut.viewmodel.BackMusicFragmentViewModel) variable);
        }
        else if (7 == variableId) {
            setBackMusicRefresh((com.scwang.smart.refresh.layout.listener.OnRefreshListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBackMusicLoadMore(@Nullable com.scwang.smart.refresh.layout.listener.OnLoadMoreListener BackMusicLoadMore) {
        // The field is stored before the bit is set so the scheduled pass reads the new listener.
        // Bit 0x20 falls only in mask 0x320, so the pass re-applies both listeners and leaves
        // every view-model value alone.
        this.mLoadMoreListener = BackMusicLoadMore;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public void setBackMusicAdapter(@Nullable com.welvira.aicut.adapter.BackMusicItemAdapter BackMusicAdapter) {
        // Bit 0x40 appears only in mask 0x2c4. A new adapter therefore re-reads the submit
        // LiveData and calls baseData again, and the refresh layout is untouched.
        this.mAdapter = BackMusicAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public void setBackMusicViewModel(@Nullable com.welvira.aicut.viewmodel.BackMusicFragmentViewModel BackMusicViewModel) {
        // Bit 0x80 is in every LiveData mask (0x281, 0x282, 0x2c4, 0x288, 0x290) but not in 0x320.
        // A new view model, or null, re-reads and re-registers all five slots while the listeners
        // stay as they were.
        this.mViewModel = BackMusicViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setBackMusicRefresh(@Nullable com.scwang.smart.refresh.layout.listener.OnRefreshListener BackMusicRefresh) {
        // Bit 0x100 shares mask 0x320 with the load-more bit 0x20, so setting either listener
        // passes both current listeners to setSMLZListener in a single call.
        this.mRefreshListener = BackMusicRefresh;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each slot number equals its updateLiveDataRegistration index in executeBindings and
        // selects the bit that slot sets; for example, slot 2 (submit) sets 0x4. A slot outside 0
        // to 4 returns false, and no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeLoadMoreWithNoMoreData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeSuccessLoadMore((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeSubmit((androidx.lifecycle.MutableLiveData<java.util.ArrayList<com.welvira.aicut.base.BackMusicState>>) object, fieldId);
            case 3 :
                return onChangeSuccessRefresh((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeNotifyRecycler((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeLoadMoreWithNoMoreData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLoadMoreWithNoMoreData, int fieldId) {
        // LiveData changes are reported with fieldId 0; any other id leaves the flags alone and
        // returns false. Returning true is what makes the caller request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeSuccessLoadMore(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSuccessLoadMore, int fieldId) {
        // Bit 0x2 reaches only mask 0x282, so a new successLoadMore value re-runs just
        // setSMLZfinishLoadMore on the next pass.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeSubmit(androidx.lifecycle.MutableLiveData<java.util.ArrayList<com.welvira.aicut.base.BackMusicState>> ViewModelSubmit, int fieldId) {
        // Bit 0x4 reaches only mask 0x2c4, so a new submit list is re-read and handed to baseData
        // together with the current adapter.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeSuccessRefresh(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSuccessRefresh, int fieldId) {
        // Bit 0x8 reaches only mask 0x288, so only setSMLZfinishRefresh runs again.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeNotifyRecycler(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelNotifyRecycler, int fieldId) {
        // Bit 0x10 reaches only mask 0x290, so only notifyChange on the list runs again.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Bits are read and cleared under the same lock the setters use. A change that lands
            // during this pass sets a fresh bit for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied to locals once, so every step of this pass sees the same view model,
        // adapter and listeners even if a setter runs meanwhile.
        com.welvira.aicut.viewmodel.BackMusicFragmentViewModel backMusicViewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelNotifyRecycler = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLoadMoreWithNoMoreData = null;
        java.lang.Boolean ViewModelLoadMoreWithNoMoreDataGetValueJavaLangBoolean = null;
        java.lang.Boolean ViewModelSuccessLoadMoreGetValueJavaLangBoolean = null;
        java.util.ArrayList<com.welvira.aicut.base.BackMusicState> ViewModelSubmitGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSuccessLoadMore = null;
        com.scwang.smart.refresh.layout.listener.OnLoadMoreListener backMusicLoadMore = mLoadMoreListener;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSuccessRefresh = null;
        androidx.lifecycle.MutableLiveData<java.util.ArrayList<com.welvira.aicut.base.BackMusicState>> ViewModelSubmit = null;
        com.welvira.aicut.adapter.BackMusicItemAdapter backMusicAdapter = mAdapter;
        java.lang.Boolean ViewModelNotifyRecyclerGetValueJavaLangBoolean = null;
        java.lang.Boolean ViewModelSuccessRefreshGetValueJavaLangBoolean = null;
        com.scwang.smart.refresh.layout.listener.OnRefreshListener backMusicRefresh = mRefreshListener;
        // Each unboxed flag starts as false. Its read block and the output call that uses it share
        // the same mask, so a value that was skipped is never passed on.
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelSuccessLoadMoreGetValueJavaLangBoolean = (false) != (false);
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLoadMoreWithNoMoreDataGetValueJavaLangBoolean = (false) != (false);
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelNotifyRecyclerGetValueJavaLangBoolean = (false) != (false);
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelSuccessRefreshGetValueJavaLangBoolean = (false) != (false);

        // Mask 0x281 combines the full-pass bit 0x200, the view-model bit 0x80 and slot 0's bit
        // 0x1; for example, dirty 0x1 & 0x281 = 0x1, so this block runs. With a null view model
        // the LiveData stays null, updateLiveDataRegistration drops any old observer in slot 0,
        // and safeUnbox turns the missing value into false.
        if ((dirtyFlags & 0x281L) != 0) {

                    if (backMusicViewModel != null) {
                        // read BackMusicViewModelSuccrssLoadMoreWithNoMoreData
                        ViewModelLoadMoreWithNoMoreData = backMusicViewModel.getSuccrssLoadMoreWithNoMoreData();
                    }
                    updateLiveDataRegistration(0, ViewModelLoadMoreWithNoMoreData);


                    if (ViewModelLoadMoreWithNoMoreData != null) {
                        // read BackMusicViewModelSuccrssLoadMoreWithNoMoreData.getValue()
                        ViewModelLoadMoreWithNoMoreDataGetValueJavaLangBoolean = ViewModelLoadMoreWithNoMoreData.getValue();
                    }

                        // read androidx.databinding.ViewDataBinding.safeUnbox(BackMusicViewModelSuccrssLoadMoreWithNoMoreData.getValue())
                        androidxDatabindingViewDataBindingSafeUnboxViewModelLoadMoreWithNoMoreDataGetValueJavaLangBoolean = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelLoadMoreWithNoMoreDataGetValueJavaLangBoolean);
        }
        // Mask 0x282 covers slot 1, successLoadMore, plus the full-pass and view-model bits.
        if ((dirtyFlags & 0x282L) != 0) {

                    if (backMusicViewModel != null) {
                        // read BackMusicViewModelSuccessLoadMore
                        ViewModelSuccessLoadMore = backMusicViewModel.getSuccessLoadMore();
                    }
                    updateLiveDataRegistration(1, ViewModelSuccessLoadMore);


                    if (ViewModelSuccessLoadMore != null) {
                        // read BackMusicViewModelSuccessLoadMore.getValue()
                        ViewModelSuccessLoadMoreGetValueJavaLangBoolean = ViewModelSuccessLoadMore.getValue();
                    }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(BackMusicViewModelSuccessLoadMore.getValue())
                        androidxDatabindingViewDataBindingSafeUnboxViewModelSuccessLoadMoreGetValueJavaLangBoolean = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelSuccessLoadMoreGetValueJavaLangBoolean);
        }
        // Mask 0x2c4 also contains the adapter bit 0x40 because baseData needs the list and the
        // adapter together. An adapter change alone (0x40 & 0x2c4 = 0x40) re-reads submit. The
        // list is passed through as it is, null included, with no unboxing.
        if ((dirtyFlags & 0x2c4L) != 0) {

                    if (backMusicViewModel != null) {
                        // read BackMusicViewModelSubmit
                        ViewModelSubmit = backMusicViewModel.getSubmit();
                    }
                    updateLiveDataRegistration(2, ViewModelSubmit);


                    if (ViewModelSubmit != null) {
                        // read BackMusicViewModelSubmit.getValue()
                        ViewModelSubmitGetValue = ViewModelSubmit.getValue();
                    }
        }
        // Mask 0x288 covers slot 3, successRefresh.
        if ((dirtyFlags & 0x288L) != 0) {

                    if (backMusicViewModel != null) {
                        // read BackMusicViewModelSuccessRefresh
                        ViewModelSuccessRefresh = backMusicViewModel.getSuccessRefresh();
                    }
                    updateLiveDataRegistration(3, ViewModelSuccessRefresh);


                    if (ViewModelSuccessRefresh != null) {
                        // read BackMusicViewModelSuccessRefresh.getValue()
                        ViewModelSuccessRefreshGetValueJavaLangBoolean = ViewModelSuccessRefresh.getValue();
                    }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(BackMusicViewModelSuccessRefresh.getValue())
                        androidxDatabindingViewDataBindingSafeUnboxViewModelSuccessRefreshGetValueJavaLangBoolean = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelSuccessRefreshGetValueJavaLangBoolean);
        }
        // Mask 0x290 covers slot 4, notifyRecycler.
        if ((dirtyFlags & 0x290L) != 0) {

                    if (backMusicViewModel != null) {
                        // read BackMusicViewModelNotifyRecycler
                        ViewModelNotifyRecycler = backMusicViewModel.getNotifyRecycler();
                    }
                    updateLiveDataRegistration(4, ViewModelNotifyRecycler);


                    if (ViewModelNotifyRecycler != null) {
                        // read BackMusicViewModelNotifyRecycler.getValue()
                        ViewModelNotifyRecyclerGetValueJavaLangBoolean = ViewModelNotifyRecycler.getValue();
                    }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(BackMusicViewModelNotifyRecycler.getValue())
                        androidxDatabindingViewDataBindingSafeUnboxViewModelNotifyRecyclerGetValueJavaLangBoolean = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelNotifyRecyclerGetValueJavaLangBoolean);
        }
        // batch finished
        if ((dirtyFlags & 0x282L) != 0) {

            // Each output call is gated by the same mask as its read, so it always receives a
            // value computed in this pass. These first four calls target the refresh layout, and
            // the last two target the list.
            com.welvira.aicut.bindingadapter.SmartRefreshLayoutBindingAdapter.setSMLZfinishLoadMore(this.mboundView0, androidxDatabindingViewDataBindingSafeUnboxViewModelSuccessLoadMoreGetValueJavaLangBoolean);
        }
        if ((dirtyFlags & 0x281L) != 0) {

            com.welvira.aicut.bindingadapter.SmartRefreshLayoutBindingAdapter.setSMLZfinishLoadMoreWithNoMoreData(this.mboundView0, androidxDatabindingViewDataBindingSafeUnboxViewModelLoadMoreWithNoMoreDataGetValueJavaLangBoolean);
        }
        if ((dirtyFlags & 0x288L) != 0) {

            com.welvira.aicut.bindingadapter.SmartRefreshLayoutBindingAdapter.setSMLZfinishRefresh(this.mboundView0, androidxDatabindingViewDataBindingSafeUnboxViewModelSuccessRefreshGetValueJavaLangBoolean);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            // Mask 0x320 is 0x200 + 0x100 + 0x20. Both listeners always travel together, so
            // setting one re-sends the other as it currently stands, possibly null.
            com.welvira.aicut.bindingadapter.SmartRefreshLayoutBindingAdapter.setSMLZListener(this.mboundView0, backMusicRefresh, backMusicLoadMore);
        }
        if ((dirtyFlags & 0x290L) != 0) {

            // This receives false whenever notifyRecycler holds null or no view model is set.
            com.welvira.aicut.bindingadapter.RecyclerViewBindingAdapter.notifyChange(this.mboundView1, androidxDatabindingViewDataBindingSafeUnboxViewModelNotifyRecyclerGetValueJavaLangBoolean);
        }
        if ((dirtyFlags & 0x2c4L) != 0) {

            // The three trailing false arguments are constant for this layout; the adapter and the
            // list may each be null.
            com.welvira.aicut.bindingadapter.RecyclerViewBindingAdapter.baseData(this.mboundView1, backMusicAdapter, ViewModelSubmitGetValue, false, false, false);
        }
    }


    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): backMusicViewModel.succrssLoadMoreWithNoMoreData
        flag 1 (0x2L): backMusicViewModel.successLoadMore
        flag 2 (0x4L): backMusicViewModel.submit
        flag 3 (0x8L): backMusicViewModel.successRefresh
        flag 4 (0x10L): backMusicViewModel.notifyRecycler
        flag 5 (0x20L): backMusicLoadMore
        flag 6 (0x40L): backMusicAdapter
        flag 7 (0x80L): backMusicViewModel
        flag 8 (0x100L): backMusicRefresh
        flag 9 (0x200L): null
    flag mapping end*/
}
