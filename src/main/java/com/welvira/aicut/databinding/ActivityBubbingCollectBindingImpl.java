/*
 * Binds the collect screen's layout to a BubbingViewModel, a CollectAdapter, a click proxy and two
 * SmartRefreshLayout listeners. Setters and LiveData change handlers only set bits in mDirtyFlags
 * and request a rebind. executeBindings later takes those bits, re-reads and re-observes the
 * affected LiveData, and writes the results into the refresh layout, the recycler view, the tip
 * text and the included title bar. Seven LiveData fields are observed through slots 0 to 6, and
 * onFieldChange routes each slot to a handler that sets flag bit 1 << slot. The flag word is
 * guarded by synchronizing on the binding, and the included title binding is invalidated, given
 * the lifecycle owner and executed together with this one.
 */
package com.welvira.aicut.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.welvira.aicut.adapter.CollectAdapter;
import com.welvira.aicut.base.QueryPhshVoiceDataState;
import com.welvira.aicut.bindingadapter.RecyclerViewBindingAdapter;
import com.welvira.aicut.bindingadapter.SmartRefreshLayoutBindingAdapter;
import com.welvira.aicut.viewmodel.BubbingViewModel;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.welvira.aicut.generated.callback.OnClickListener;

import java.util.ArrayList;

/**
 * Implements OnClickListener.Listener so the single back callback created in the constructor
 * reports its clicks to _internalCallbackOnClick.
 */
public class ActivityBubbingCollectBindingImpl extends ActivityBubbingCollectBinding implements OnClickListener.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    // views
    @Nullable
    public final IncludeBaseTitleBinding mbindingBinding;
    @NonNull
    public final ConstraintLayout mboundView0;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView tvTip;
    // listeners
    @Nullable
    public final View.OnClickListener mCallback1;
    // dirty flags: 0x1-0x40 view model live data fields, 0x80-0x800 variables, 0x1000 invalidate all
    public long mDirtyFlags = -1L;

    static {
        // Five views are mapped; the root slot 0 contains the include_base_title layout, whose
        // binding lands at index 4, and no views are looked up by id, so sViewsWithIds stays null.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[]{"include_base_title"}, new int[]{4}, new int[]{com.welvira.aicut.R.layout.include_base_title});
        sViewsWithIds = null;
    }

    /**
     * Maps the five views under root (indices 0 to 4) and hands the resulting array to the
     * constructor below.
     */
    public ActivityBubbingCollectBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public ActivityBubbingCollectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 reserves one observer slot per LiveData, matching cases 0 to 6 in onFieldChange.
        super(bindingComponent, root, 7);
        this.mbindingBinding = (com.welvira.aicut.databinding.IncludeBaseTitleBinding) bindings[4];
        // Registers the title bar binding as a child of this binding.
        this.setContainedBinding(this.mbindingBinding);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The tags used to locate views while mapping are cleared once each view is held in a
        // field; the refresh layout, list and tip get the same treatment.
        this.mboundView0.setTag(null);
        this.refreshLayout = (SmartRefreshLayout) bindings[1];
        this.refreshLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[2];
        this.recyclerView.setTag(null);
        this.tvTip = (TextView) bindings[3];
        this.tvTip.setTag(null);
        // Associates root with this binding so the binding can later be found from the view.
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Called last, after every field is assigned, so the first executeBindings pass writes all
        // views.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flag word under the same lock the setters use; any nonzero bit, or queued work
        // in the included title binding, means a rebind is still due.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mbindingBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4096 is 0x1000, a bit that every mask tested in executeBindings includes, so this
            // single bit makes every branch run; the title bar is invalidated too so it is fully
            // rebound.
            mDirtyFlags = 4096L;
        }
        mbindingBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Five ids are accepted and each is routed to its setter; any other id changes nothing and
        // returns false so the caller knows the variable was not taken.
        boolean variableSet = true;
        if (16 == variableId) {
            setClickProxy((com.welvira.aicut.ui.BubbingCollectActivity.ClickProxy) variable);
        } else if (19 == variableId) {
            setBubbingViewModel((com.welvira.aicut.viewmodel.BubbingViewModel) variable);
        } else if (22 == variableId) {
            setCollectAdapter((com.welvira.aicut.adapter.CollectAdapter) variable);
        } else if (17 == variableId) {
            setBubbingLoadMore((OnLoadMoreListener) variable);
        } else if (18 == variableId) {
            setBubbingRefresh((OnRefreshListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setClickProxy(@Nullable com.welvira.aicut.ui.BubbingCollectActivity.ClickProxy ClickProxy) {
        // The field is written before its flag is set, so executeBindings, which reads fields
        // after taking the flags, sees the new value. Bit 0x80 is in none of the executeBindings
        // masks, because the click callback reads mClickProxy at click time and no view needs
        // updating.
        this.mClickProxy = ClickProxy;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    public void setBubbingViewModel(@Nullable com.welvira.aicut.viewmodel.BubbingViewModel BubbingViewModel) {
        // Bit 0x100 is part of every per-LiveData mask in executeBindings, so a new view model
        // forces all seven LiveData fields to be re-read and re-observed on the new instance; with
        // null, each slot is registered with null and the defaults are written.
        this.mViewModel = BubbingViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    public void setCollectAdapter(@Nullable com.welvira.aicut.adapter.CollectAdapter CollectAdapter) {
        // Among the per-field masks, bit 0x200 appears only in 0x1308, so a new adapter re-runs
        // baseData with the current submit list.
        this.mAdapter = CollectAdapter;
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public void setBubbingLoadMore(@Nullable OnLoadMoreListener BubbingLoadMore) {
        // Bits 0x400 and 0x800 share the mask 0x1C00, so changing either listener passes both
        // current listeners to setSMLZListener together.
        this.mLoadMoreListener = BubbingLoadMore;
        synchronized (this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public void setBubbingRefresh(@Nullable OnRefreshListener BubbingRefresh) {
        this.mRefreshListener = BubbingRefresh;
        synchronized (this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwards the owner so the title bar's LiveData is observed under the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        mbindingBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateLiveDataRegistration in executeBindings;
        // an unknown slot returns false and schedules nothing, while true from a handler tells the
        // library a rebind is needed.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelSuccessLoadMoreWithNoMoreData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1:
                return onChangeViewModelTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2:
                return onChangeViewModelSuccessLoadMore((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3:
                return onChangeViewModelSubmit((androidx.lifecycle.MutableLiveData<java.util.ArrayList<com.welvira.aicut.base.QueryPhshVoiceDataState>>) object, fieldId);
            case 4:
                return onChangeViewModelSuccessRefresh((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5:
                return onChangeViewModelHaveData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6:
                return onChangeViewModelChangeRecyclerView((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    public final boolean onChangeViewModelSuccessLoadMoreWithNoMoreData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSuccessLoadMoreWithNoMoreData, int fieldId) {
        // Only fieldId 0, the whole-value change reported for a LiveData, marks the bit; the
        // handlers below follow the same pattern with bits 0x2 through 0x40 for slots 1 to 6.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeViewModelTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeViewModelSuccessLoadMore(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSuccessLoadMore, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeViewModelSubmit(androidx.lifecycle.MutableLiveData<java.util.ArrayList<com.welvira.aicut.base.QueryPhshVoiceDataState>> ViewModelSubmit, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeViewModelSuccessRefresh(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSuccessRefresh, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeViewModelHaveData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelHaveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeViewModelChangeRecyclerView(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelChangeRecyclerView, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Copying and clearing the flags in one locked step means a change arriving while the
        // views are being written sets fresh bits and schedules another pass instead of being
        // lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The bound variables are copied into locals once, and all checks below run against these
        // copies.
        BubbingViewModel bubbingViewModel = mViewModel;
        CollectAdapter collectAdapter = mAdapter;
        OnLoadMoreListener bubbingLoadMore = mLoadMoreListener;
        OnRefreshListener bubbingRefresh = mRefreshListener;
        MutableLiveData<Boolean> bubbingViewModelSuccessLoadMoreWithNoMoreData = null;
        MutableLiveData<String> bubbingViewModelTitle = null;
        MutableLiveData<Boolean> bubbingViewModelSuccessLoadMore = null;
        MutableLiveData<ArrayList<QueryPhshVoiceDataState>> bubbingViewModelSubmit = null;
        MutableLiveData<Boolean> bubbingViewModelSuccessRefresh = null;
        MutableLiveData<Boolean> bubbingViewModelHaveData = null;
        MutableLiveData<Boolean> bubbingViewModelChangeRecyclerView = null;
        // Defaults are used when the view model or a LiveData value is null: booleans are false,
        // the title and list are null, and both visibilities are 0, which is View.VISIBLE.
        boolean bubbingViewModelSuccessLoadMoreWithNoMoreDataValue = false;
        String bubbingViewModelTitleValue = null;
        boolean bubbingViewModelSuccessLoadMoreValue = false;
        ArrayList<QueryPhshVoiceDataState> bubbingViewModelSubmitValue = null;
        boolean bubbingViewModelSuccessRefreshValue = false;
        boolean bubbingViewModelHaveDataValue = false;
        int refreshLayoutVisibility = 0;
        int tvTipVisibility = 0;
        boolean bubbingViewModelChangeRecyclerViewValue = false;

        // 0x137f covers the seven LiveData bits, the view-model and adapter bits and
        // invalidate-all; a change to the click proxy or listeners alone skips this read phase.
        if ((dirtyFlags & 0x137fL) != 0) {
            // Example: 0x1101 is invalidate-all, the view model bit and slot 0's bit, so this flag
            // is re-read when any of those three changed.
            if ((dirtyFlags & 0x1101L) != 0) {
                if (bubbingViewModel != null) {
                    // read bubbingViewModel.successLoadMoreWithNoMoreData
                    bubbingViewModelSuccessLoadMoreWithNoMoreData = bubbingViewModel.getSuccrssLoadMoreWithNoMoreData();
                }
                // Re-registering slot 0 with the current LiveData replaces the observer on any
                // earlier instance; with no view model the slot is given null and nothing is
                // observed there.
                updateLiveDataRegistration(0, bubbingViewModelSuccessLoadMoreWithNoMoreData);
                // safeUnbox turns a missing LiveData or a null value into false.
                bubbingViewModelSuccessLoadMoreWithNoMoreDataValue = ViewDataBinding.safeUnbox(bubbingViewModelSuccessLoadMoreWithNoMoreData != null
                        ? bubbingViewModelSuccessLoadMoreWithNoMoreData.getValue() : null);
            }
            if ((dirtyFlags & 0x1102L) != 0) {
                if (bubbingViewModel != null) {
                    // read bubbingViewModel.title
                    bubbingViewModelTitle = bubbingViewModel.getTitle();
                }
                updateLiveDataRegistration(1, bubbingViewModelTitle);
                if (bubbingViewModelTitle != null) {
                    bubbingViewModelTitleValue = bubbingViewModelTitle.getValue();
                }
            }
            if ((dirtyFlags & 0x1104L) != 0) {
                if (bubbingViewModel != null) {
                    // read bubbingViewModel.successLoadMore
                    bubbingViewModelSuccessLoadMore = bubbingViewModel.getSuccessLoadMore();
                }
                updateLiveDataRegistration(2, bubbingViewModelSuccessLoadMore);
                bubbingViewModelSuccessLoadMoreValue = ViewDataBinding.safeUnbox(bubbingViewModelSuccessLoadMore != null
                        ? bubbingViewModelSuccessLoadMore.getValue() : null);
            }
            // This mask adds the adapter bit 0x200, since baseData below needs both the adapter
            // and the list.
            if ((dirtyFlags & 0x1308L) != 0) {
                if (bubbingViewModel != null) {
                    // read bubbingViewModel.submit
                    bubbingViewModelSubmit = bubbingViewModel.getSubmit();
                }
                updateLiveDataRegistration(3, bubbingViewModelSubmit);
                if (bubbingViewModelSubmit != null) {
                    bubbingViewModelSubmitValue = bubbingViewModelSubmit.getValue();
                }
            }
            if ((dirtyFlags & 0x1110L) != 0) {
                if (bubbingViewModel != null) {
                    // read bubbingViewModel.successRefresh
                    bubbingViewModelSuccessRefresh = bubbingViewModel.getSuccessRefresh();
                }
                updateLiveDataRegistration(4, bubbingViewModelSuccessRefresh);
                bubbingViewModelSuccessRefreshValue = ViewDataBinding.safeUnbox(bubbingViewModelSuccessRefresh != null
                        ? bubbingViewModelSuccessRefresh.getValue() : null);
            }
            if ((dirtyFlags & 0x1120L) != 0) {
                if (bubbingViewModel != null) {
                    // read bubbingViewModel.haveData
                    bubbingViewModelHaveData = bubbingViewModel.getHaveData();
                }
                // With no view model or a null value, haveData unboxes to false, which below hides
                // the refresh layout and shows the tip.
                updateLiveDataRegistration(5, bubbingViewModelHaveData);
                bubbingViewModelHaveDataValue = ViewDataBinding.safeUnbox(bubbingViewModelHaveData != null
                        ? bubbingViewModelHaveData.getValue() : null);
                if ((dirtyFlags & 0x1120L) != 0) {
                    if (bubbingViewModelHaveDataValue) {
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x8000L;
                    }
                }
                // the list is shown when there is data, the tip otherwise
                refreshLayoutVisibility = bubbingViewModelHaveDataValue ? View.VISIBLE : View.GONE;
                tvTipVisibility = bubbingViewModelHaveDataValue ? View.GONE : View.VISIBLE;
            }
            if ((dirtyFlags & 0x1140L) != 0) {
                if (bubbingViewModel != null) {
                    // read bubbingViewModel.changeRecyclerView
                    bubbingViewModelChangeRecyclerView = bubbingViewModel.getChangeRecyclerView();
                }
                updateLiveDataRegistration(6, bubbingViewModelChangeRecyclerView);
                bubbingViewModelChangeRecyclerViewValue = ViewDataBinding.safeUnbox(bubbingViewModelChangeRecyclerView != null
                        ? bubbingViewModelChangeRecyclerView.getValue() : null);
            }
        }
        // mCallback1 is final and set once in the constructor, so it is only reattached on a full
        // invalidation.
        if ((dirtyFlags & 0x1000L) != 0) {
            this.mbindingBinding.setClickBack(mCallback1);
        }
        if ((dirtyFlags & 0x1102L) != 0) {
            this.mbindingBinding.setTitle(bubbingViewModelTitleValue);
        }
        if ((dirtyFlags & 0x1104L) != 0) {
            // Each of the three SmartRefreshLayout adapter calls receives its unboxed flag; a null
            // LiveData value arrives as false.
            SmartRefreshLayoutBindingAdapter.setSMLZfinishLoadMore(this.refreshLayout, bubbingViewModelSuccessLoadMoreValue);
        }
        if ((dirtyFlags & 0x1101L) != 0) {
            SmartRefreshLayoutBindingAdapter.setSMLZfinishLoadMoreWithNoMoreData(this.refreshLayout, bubbingViewModelSuccessLoadMoreWithNoMoreDataValue);
        }
        if ((dirtyFlags & 0x1110L) != 0) {
            SmartRefreshLayoutBindingAdapter.setSMLZfinishRefresh(this.refreshLayout, bubbingViewModelSuccessRefreshValue);
        }
        if ((dirtyFlags & 0x1120L) != 0) {
            this.refreshLayout.setVisibility(refreshLayoutVisibility);
            this.tvTip.setVisibility(tvTipVisibility);
        }
        // Both listeners are passed together, either of them possibly null, so changing one
        // re-applies the other.
        if ((dirtyFlags & 0x1C00L) != 0) {
            SmartRefreshLayoutBindingAdapter.setSMLZListener(this.refreshLayout, bubbingRefresh, bubbingLoadMore);
        }
        if ((dirtyFlags & 0x1140L) != 0) {
            // Receives false when the view model, the LiveData or its value is missing.
            RecyclerViewBindingAdapter.notifyChange(this.recyclerView, bubbingViewModelChangeRecyclerViewValue);
        }
        if ((dirtyFlags & 0x1308L) != 0) {
            // The submit list is passed as read and may be null; the three trailing false
            // arguments are fixed for this layout.
            RecyclerViewBindingAdapter.baseData(this.recyclerView, collectAdapter, bubbingViewModelSubmitValue, false, false, false);
        }
        // Executes the title bar's pending bindings in this same pass, after its title and
        // callback were set above.
        executeBindingsOn(mbindingBinding);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        boolean clickProxyJavaLangObjectNull = false;
        com.welvira.aicut.ui.BubbingCollectActivity.ClickProxy clickProxy = mClickProxy;

        clickProxyJavaLangObjectNull = (clickProxy) != (null);
        if (clickProxyJavaLangObjectNull) {
            clickProxy.back();
        }
    }
}
