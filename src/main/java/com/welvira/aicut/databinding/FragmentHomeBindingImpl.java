/*
 * Connects the home screen's views to a HomeViewModel, several adapters and listeners, and a click
 * proxy. Setters and LiveData change callbacks only set bits in mDirtyFlags and ask for a rebind.
 * executeBindings later takes and clears those bits, re-reads just the values whose bits are set,
 * and pushes them into the views through binding adapters. Each of eight click listeners carries
 * an id, and _internalCallbackOnClick maps that id to one ClickProxy method. Text changes in
 * tvEdit flow back into the view model's edit text LiveData, and the constructor calls
 * invalidateAll last so the first pass binds everything.
 */
package com.welvira.aicut.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelvovik.api.IShortVideoInfo;
import com.pelvovik.model.template.TemplateShowInfo;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.welvira.aicut.adapter.DraftAdapter;
import com.welvira.aicut.adapter.HomeHeaderBoomBookItemAdapter;
import com.welvira.aicut.adapter.TabLayoutAdapter;
import com.welvira.aicut.bindingadapter.MagicIndicatorBindAdapter;
import com.welvira.aicut.bindingadapter.RecyclerViewBindingAdapter;
import com.welvira.aicut.bindingadapter.SmartRefreshLayoutBindingAdapter;
import com.welvira.aicut.utils.MyTriple;
import com.welvira.aicut.utils.ViewPagerScrollListener;
import com.welvira.aicut.viewmodel.HomeViewModel;

import com.welvira.aicut.generated.callback.OnClickListener;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Implements OnClickListener.Listener so every callback built in the constructor reports back to
 * _internalCallbackOnClick with its own id.
 */
public class FragmentHomeBindingImpl extends FragmentHomeBindBinding implements OnClickListener.Listener {

    /**
     * Both tables are null, so there are no included layouts and no views are looked up by id;
     * every view comes from its tagged position in the bindings array.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Holds one bit per input. Bits 0x1 to 0x1000 follow the 13 LiveData fields (local ids 0 to
     * 12), bits 0x2000 to 0x100000 follow the eight variables, and 0x200000 means rebind
     * everything. The initial -1 sets every bit, and invalidateAll in the constructor narrows it
     * to the single 0x200000 bit.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final ConstraintLayout mboundView0;
    /**
     * Receives the refresh and load-more listeners and the three finish signals from the view
     * model in executeBindings.
     */
    @NonNull
    public final SmartRefreshLayout homeRefreshLayout;
    /**
     * Filled with the view model's submit list through headerAdapter.
     */
    @NonNull
    public final RecyclerView headerRecyclerView;
    /**
     * Shown when the view model reports no drafts and hidden when it reports some, always the
     * reverse of mRecyclerView.
     */
    @NonNull
    public final NestedScrollView mScrollView;
    /**
     * Lists the draft submit entries through draftAdapter and is visible only when the drafts flag
     * is true.
     */
    @NonNull
    public final RecyclerView mRecyclerView;
    /**
     * Clicks go to edit_delete (callback id 8). Its visibility follows isEdit and its background
     * colour follows isDelete.
     */
    @NonNull
    public final TextView mboundView14;
    /**
     * Clicks route to teleprompter through callback id 2.
     */
    @NonNull
    public final TextView teleprompterTv;
    /**
     * Clicks route to videoChangeText through callback id 3.
     */
    @NonNull
    public final TextView videoClipsTv;
    /**
     * Clicks route to audioGet through callback id 4.
     */
    @NonNull
    public final TextView videoClipsTv2;
    /**
     * Clicks route to recordingChangeText through callback id 5.
     */
    @NonNull
    public final TextView videoClipsTv3;
    /**
     * Clicks route to copyWriting through callback id 6.
     */
    @NonNull
    public final TextView copyWritingTv;
    /**
     * Its title follows the view model index, and it is linked to the pager through
     * tabLayoutAdapter and the scroll listener.
     */
    @NonNull
    public final MagicIndicator magicIndicator;
    /**
     * Shows the view model's edit text and writes changes back to it. Its visibility follows
     * isShowEdit, and clicks call isEdit on the proxy (callback id 7).
     */
    @NonNull
    public final TextView tvEdit;
    // listeners
    @Nullable
    public final View.OnClickListener mCallback9;
    /**
     * The number in each callback field's name differs from the id it is built with. The pairing
     * in the constructor, not the field name, decides which ClickProxy method runs.
     */
    @Nullable
    public final View.OnClickListener mCallback3;
    @Nullable
    public final View.OnClickListener mCallback5;
    @Nullable
    public final View.OnClickListener mCallback7;
    @Nullable
    public final View.OnClickListener mCallback1;
    @Nullable
    public final View.OnClickListener mCallback8;
    @Nullable
    public final View.OnClickListener mCallback2;
    @Nullable
    public final View.OnClickListener mCallback4;

    /**
     * Lets mapBindings walk the root's tagged views into a 15-slot array (indices 0 to 14) and
     * hands that array to the main constructor.
     */
    public FragmentHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    /**
     * Slots 1 and 9 go to the parent as searchLayout and mviewPagger. The 13 passed up is the
     * number of observable local fields, matching cases 0 to 12 in onFieldChange.
     */
    public FragmentHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 13
            , (RelativeLayout) bindings[1]
            , (ViewPager) bindings[9]
            );
        // Clearing each tag removes the markers that mapBindings used to find the views.
        this.searchLayout.setTag(null);
        this.mviewPagger.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.homeRefreshLayout = (SmartRefreshLayout) bindings[10];
        this.homeRefreshLayout.setTag(null);
        this.headerRecyclerView = (RecyclerView) bindings[11];
        this.headerRecyclerView.setTag(null);
        this.mScrollView = (NestedScrollView) bindings[12];
        this.mScrollView.setTag(null);
        this.mRecyclerView = (RecyclerView) bindings[13];
        this.mRecyclerView.setTag(null);
        this.mboundView14 = (TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.teleprompterTv = (TextView) bindings[2];
        this.teleprompterTv.setTag(null);
        this.videoClipsTv = (TextView) bindings[3];
        this.videoClipsTv.setTag(null);
        this.videoClipsTv2 = (TextView) bindings[4];
        this.videoClipsTv2.setTag(null);
        this.videoClipsTv3 = (TextView) bindings[5];
        this.videoClipsTv3.setTag(null);
        this.copyWritingTv = (TextView) bindings[6];
        this.copyWritingTv.setTag(null);
        this.magicIndicator = (MagicIndicator) bindings[7];
        this.magicIndicator.setTag(null);
        this.tvEdit = (TextView) bindings[8];
        this.tvEdit.setTag(null);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // listeners
        mCallback9 = new OnClickListener(this, 6);
        // The ids pair up as follows: 1 is search (searchLayout), 2 teleprompter, 3
        // videoChangeText, 4 audioGet, 5 recordingChangeText, 6 copyWriting, 7 isEdit (tvEdit) and
        // 8 edit_delete (mboundView14). executeBindings attaches these listeners only on a
        // rebind-all pass.
        mCallback3 = new OnClickListener(this, 2);
        mCallback5 = new OnClickListener(this, 3);
        mCallback7 = new OnClickListener(this, 4);
        mCallback1 = new OnClickListener(this, 7);
        mCallback8 = new OnClickListener(this, 5);
        mCallback2 = new OnClickListener(this, 1);
        mCallback4 = new OnClickListener(this, 8);
        // Must come after every view and callback field is assigned, because the pass it schedules
        // reads all of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags instead of OR-ing into them. Only 0x200000 is needed, because
                // every check in executeBindings includes that bit, so one pass rebinds every view
                // and reattaches every listener.
                mDirtyFlags = 0x200000L;
        }
        // Schedules executeBindings rather than running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, whether it came from a setter, a LiveData change or invalidateAll, means
        // executeBindings still has work to do.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an id it does not know, so the caller can tell the variable is not
        // part of this layout. Each id matches the one its setter passes to notifyPropertyChanged;
        // for example, 75 goes to setViewModel and sets bit 0x80000.
        boolean variableSet = true;
        if (72 == variableId) {
            // A value of the wrong type makes the cast throw ClassCastException. A null value
            // passes the cast and clears the variable.
            setHomeLoadMore((com.scwang.smart.refresh.layout.listener.OnLoadMoreListener) variable);
        }
        else if (69 == variableId) {
            setHeaderAdapter((com.welvira.aicut.adapter.HomeHeaderBoomBookItemAdapter) variable);
        }
        else if (74 == variableId) {
            setTabLayoutAdapter((com.welvira.aicut.adapter.TabLayoutAdapter) variable);
        }
        else if (73 == variableId) {
            setHomeRefresh((com.scwang.smart.refresh.layout.listener.OnRefreshListener) variable);
        }
        else if (100 == variableId) {
            setViewPagerScrollListener((com.welvira.aicut.utils.ViewPagerScrollListener) variable);
        }
        else if (70 == variableId) {
            setClickProxy((com.welvira.aicut.ui.fragment.HomeBindFragment.ClickProxy) variable);
        }
        else if (75 == variableId) {
            setViewModel((com.welvira.aicut.viewmodel.HomeViewModel) variable);
        }
        else if (71 == variableId) {
            setDraftAdapter((com.welvira.aicut.adapter.DraftAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHomeLoadMore(@Nullable com.scwang.smart.refresh.layout.listener.OnLoadMoreListener HomeLoadMore) {
        // Every setter keeps the same order: store the field, set its own bit under the lock,
        // notify observers of the variable id, then request a rebind. Bit 0x2000 feeds the
        // 0x212000 check that resets the refresh layout's listeners.
        this.mHomeLoadMore = HomeLoadMore;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }
    public void setHeaderAdapter(@Nullable com.welvira.aicut.adapter.HomeHeaderBoomBookItemAdapter HeaderAdapter) {
        // Bit 0x4000 is part of the 0x284200 check, and it is also in the outer 0x385fff mask. A
        // new header adapter therefore re-reads the submit list so the two reach baseData
        // together.
        this.mHeaderAdapter = HeaderAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(69);
        super.requestRebind();
    }
    public void setTabLayoutAdapter(@Nullable com.welvira.aicut.adapter.TabLayoutAdapter TabLayoutAdapter) {
        // Bit 0x8000 feeds the 0x228000 check, which passes the adapter together with the scroll
        // listener.
        this.mTabLayoutAdapter = TabLayoutAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(74);
        super.requestRebind();
    }
    @Override
    public void setHomeRefresh(@Nullable com.scwang.smart.refresh.layout.listener.OnRefreshListener HomeRefresh) {
        // Bit 0x10000 shares the 0x212000 check with homeLoadMore, so both listeners are handed to
        // the layout whenever either one changes.
        this.mHomeRefresh = HomeRefresh;
        synchronized(this) {
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }
    public void setViewPagerScrollListener(@Nullable com.welvira.aicut.utils.ViewPagerScrollListener ViewPagerScrollListener) {
        // Bit 0x20000 shares the 0x228000 check with tabLayoutAdapter.
        this.mViewPagerScrollListener = ViewPagerScrollListener;
        synchronized(this) {
            mDirtyFlags |= 0x20000L;
        }
        notifyPropertyChanged(100);
        super.requestRebind();
    }
    public void setClickProxy(@Nullable com.welvira.aicut.ui.fragment.HomeBindFragment.ClickProxy ClickProxy) {
        // Bit 0x40000 appears in no check in executeBindings. Click handlers read mClickProxy when
        // a click fires, so a new proxy takes effect at the next click without any view update.
        this.mClickProxy = ClickProxy;
        synchronized(this) {
            mDirtyFlags |= 0x40000L;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.welvira.aicut.viewmodel.HomeViewModel ViewModel) {
        // Bit 0x80000 is in every LiveData read-and-apply mask. A new view model therefore
        // re-reads all 13 values and moves each observer registration onto the new model's
        // LiveData.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80000L;
        }
        notifyPropertyChanged(75);
        super.requestRebind();
    }
    public void setDraftAdapter(@Nullable com.welvira.aicut.adapter.DraftAdapter DraftAdapter) {
        // Bit 0x100000 appears only in the 0x380020 mask, next to the draft submit bit.
        this.mDraftAdapter = DraftAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x100000L;
        }
        notifyPropertyChanged(71);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called when an observed LiveData changes. localFieldId is the slot passed to
        // updateLiveDataRegistration, and returning true lets the base class schedule a rebind. An
        // unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsEdit((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelSuccessRefresh((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelChangeRecyclerView((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelDraftIsHaveData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelSuccrssLoadMoreWithNoMoreData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelDraftSubmit((androidx.lifecycle.MutableLiveData<java.util.ArrayList<com.welvira.aicut.utils.MyTriple<com.pelvovik.api.IShortVideoInfo, java.lang.Boolean, java.lang.Boolean>>>) object, fieldId);
            case 6 :
                return onChangeViewModelIsDelete((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModelEditText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelViewPagerIndex((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 9 :
                return onChangeViewModelSubmit((androidx.lifecycle.MutableLiveData<java.util.ArrayList<com.pelvovik.model.template.TemplateShowInfo>>) object, fieldId);
            case 10 :
                return onChangeViewModelSuccessLoadMore((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 11 :
                return onChangeViewModelIndex((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 12 :
                return onChangeViewModelIsShowEdit((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelIsEdit(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsEdit, int fieldId) {
        // Only fieldId 0, the whole-value change that LiveData reports, counts as a change. Any
        // other id returns false and leaves the flags alone. Each handler below follows this
        // pattern with its own bit, from 0x2 for slot 1 up to 0x1000 for slot 12.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelSuccessRefresh(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSuccessRefresh, int fieldId) {
        // Bit 0x2 drives only the finish-refresh call on homeRefreshLayout.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelChangeRecyclerView(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelChangeRecyclerView, int fieldId) {
        // Bit 0x4 drives only notifyChange on the draft list.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelDraftIsHaveData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelDraftIsHaveData, int fieldId) {
        // Bit 0x8 switches both the scroll view and the draft list in the same pass.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelSuccrssLoadMoreWithNoMoreData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSuccrssLoadMoreWithNoMoreData, int fieldId) {
        // Bit 0x10 drives only the finish-load-more-with-no-more-data call.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelDraftSubmit(androidx.lifecycle.MutableLiveData<java.util.ArrayList<com.welvira.aicut.utils.MyTriple<com.pelvovik.api.IShortVideoInfo, java.lang.Boolean, java.lang.Boolean>>> ViewModelDraftSubmit, int fieldId) {
        // Bit 0x20 makes the draft list and draftAdapter go to baseData again.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelIsDelete(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsDelete, int fieldId) {
        // Bit 0x40 changes only mboundView14's background colour.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelEditText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelEditText, int fieldId) {
        // Bit 0x80 pushes the text into tvEdit. It is also set after the inverse listener writes
        // typed text into this LiveData.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelViewPagerIndex(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelViewPagerIndex, int fieldId) {
        // Bit 0x100 moves mviewPagger to the stored page.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelSubmit(androidx.lifecycle.MutableLiveData<java.util.ArrayList<com.pelvovik.model.template.TemplateShowInfo>> ViewModelSubmit, int fieldId) {
        // Bit 0x200 refills headerRecyclerView.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelSuccessLoadMore(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelSuccessLoadMore, int fieldId) {
        // Bit 0x400 drives only the finish-load-more call.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelIndex(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelIndex, int fieldId) {
        // Bit 0x800 updates the indicator title.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelIsShowEdit(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsShowEdit, int fieldId) {
        // Bit 0x1000 changes tvEdit's visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock. A change that arrives while the views are
        // being updated sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each variable is copied to a local once, so a setter running during the pass cannot mix
        // old and new values within this pass.
        OnLoadMoreListener homeLoadMore = mHomeLoadMore;
        HomeHeaderBoomBookItemAdapter headerAdapter = mHeaderAdapter;
        TabLayoutAdapter tabLayoutAdapter = mTabLayoutAdapter;
        OnRefreshListener homeRefresh = mHomeRefresh;
        ViewPagerScrollListener viewPagerScrollListener = mViewPagerScrollListener;
        HomeViewModel viewModel = mViewModel;
        DraftAdapter draftAdapter = mDraftAdapter;
        // These defaults are used only when a read block is skipped. Each read block and its later
        // apply block share the same mask, so a default never reaches a view unless that view's
        // block is also skipped.
        ArrayList<MyTriple<IShortVideoInfo, Boolean, Boolean>> viewModelDraftSubmitGetValue = null;
        int viewModelIsDeleteColor = 0;
        int viewModelIsEditVisibility = 0;
        boolean viewModelSuccessRefreshGetValue = false;
        boolean viewModelChangeRecyclerViewGetValue = false;
        int viewModelViewPagerIndexGetValue = 0;
        int viewModelDraftIsHaveDataScrollVisibility = 0;
        boolean viewModelSuccrssLoadMoreWithNoMoreDataGetValue = false;
        int viewModelIsShowEditVisibility = 0;
        ArrayList<TemplateShowInfo> viewModelSubmitGetValue = null;
        boolean viewModelSuccessLoadMoreGetValue = false;
        String viewModelEditTextGetValue = null;
        int viewModelDraftIsHaveDataListVisibility = 0;
        Integer viewModelIndexGetValue = null;

        // Skips every view model read when only listener variables changed. The mask combines
        // rebind-all, draftAdapter, viewModel, headerAdapter and all 13 LiveData bits.
        if ((dirtyFlags & 0x385fffL) != 0) {
            if ((dirtyFlags & 0x280001L) != 0) {
                MutableLiveData<Boolean> viewModelIsEdit = null;
                if (viewModel != null) {
                    // read viewModel.isEdit()
                    viewModelIsEdit = viewModel.isEdit();
                }
                // Points slot 0's observer at the current LiveData, or drops it when the view
                // model or its LiveData is null, so the binding keeps following the right object
                // after a view model swap.
                updateLiveDataRegistration(0, viewModelIsEdit);
                // read viewModel.isEdit().getValue()
                boolean viewModelIsEditGetValue = ViewDataBinding.safeUnbox(viewModelIsEdit != null ? viewModelIsEdit.getValue() : null);
                if ((dirtyFlags & 0x280001L) != 0) {
                    if (viewModelIsEditGetValue) {
                            dirtyFlags |= 0x20000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000L;
                    }
                }
                // read viewModel.isEdit().getValue() ? View.VISIBLE : View.GONE
                viewModelIsEditVisibility = ((viewModelIsEditGetValue) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x280002L) != 0) {
                MutableLiveData<Boolean> viewModelSuccessRefresh = null;
                if (viewModel != null) {
                    // read viewModel.getSuccessRefresh()
                    viewModelSuccessRefresh = viewModel.getSuccessRefresh();
                }
                updateLiveDataRegistration(1, viewModelSuccessRefresh);
                // read viewModel.getSuccessRefresh().getValue()
                viewModelSuccessRefreshGetValue = ViewDataBinding.safeUnbox(viewModelSuccessRefresh != null ? viewModelSuccessRefresh.getValue() : null);
            }
            if ((dirtyFlags & 0x280004L) != 0) {
                MutableLiveData<Boolean> viewModelChangeRecyclerView = null;
                if (viewModel != null) {
                    // read viewModel.getChangeRecyclerView()
                    viewModelChangeRecyclerView = viewModel.getChangeRecyclerView();
                }
                updateLiveDataRegistration(2, viewModelChangeRecyclerView);
                // read viewModel.getChangeRecyclerView().getValue()
                viewModelChangeRecyclerViewGetValue = ViewDataBinding.safeUnbox(viewModelChangeRecyclerView != null ? viewModelChangeRecyclerView.getValue() : null);
            }
            if ((dirtyFlags & 0x280008L) != 0) {
                MutableLiveData<Boolean> viewModelDraftIsHaveData = null;
                if (viewModel != null) {
                    // read viewModel.getDraftIsHaveData()
                    viewModelDraftIsHaveData = viewModel.getDraftIsHaveData();
                }
                updateLiveDataRegistration(3, viewModelDraftIsHaveData);
                // read viewModel.getDraftIsHaveData().getValue()
                boolean draftIsHaveDataBoolean = ViewDataBinding.safeUnbox(viewModelDraftIsHaveData != null ? viewModelDraftIsHaveData.getValue() : null);
                if ((dirtyFlags & 0x280008L) != 0) {
                    if (draftIsHaveDataBoolean) {
                            dirtyFlags |= 0x2000000L;
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                            dirtyFlags |= 0x4000000L;
                    }
                }
                // read viewModel.getDraftIsHaveData().getValue() ? View.VISIBLE : View.GONE
                viewModelDraftIsHaveDataListVisibility = ((draftIsHaveDataBoolean) ? (View.VISIBLE) : (View.GONE));
                // read viewModel.getDraftIsHaveData().getValue() ? View.GONE : View.VISIBLE
                viewModelDraftIsHaveDataScrollVisibility = ((draftIsHaveDataBoolean) ? (View.GONE) : (View.VISIBLE));
            }
            if ((dirtyFlags & 0x280010L) != 0) {
                MutableLiveData<Boolean> viewModelSuccrssLoadMoreWithNoMoreData = null;
                if (viewModel != null) {
                    // read viewModel.getSuccrssLoadMoreWithNoMoreData()
                    viewModelSuccrssLoadMoreWithNoMoreData = viewModel.getSuccrssLoadMoreWithNoMoreData();
                }
                updateLiveDataRegistration(4, viewModelSuccrssLoadMoreWithNoMoreData);
                // read viewModel.getSuccrssLoadMoreWithNoMoreData().getValue()
                viewModelSuccrssLoadMoreWithNoMoreDataGetValue = ViewDataBinding.safeUnbox(viewModelSuccrssLoadMoreWithNoMoreData != null ? viewModelSuccrssLoadMoreWithNoMoreData.getValue() : null);
            }
            // The draftAdapter bit is in this mask, so a new adapter re-reads the list and is
            // passed together with it.
            if ((dirtyFlags & 0x380020L) != 0) {
                MutableLiveData<ArrayList<MyTriple<IShortVideoInfo, Boolean, Boolean>>> viewModelDraftSubmit = null;
                if (viewModel != null) {
                    // read viewModel.getDraftSubmit()
                    viewModelDraftSubmit = viewModel.getDraftSubmit();
                }
                updateLiveDataRegistration(5, viewModelDraftSubmit);
                // getValue runs only on a non-null LiveData. Otherwise the list stays null and is
                // still passed to baseData.
                if (viewModelDraftSubmit != null) {
                    // read viewModel.getDraftSubmit().getValue()
                    viewModelDraftSubmitGetValue = viewModelDraftSubmit.getValue();
                }
            }
            if ((dirtyFlags & 0x280040L) != 0) {
                MutableLiveData<Boolean> viewModelIsDelete = null;
                if (viewModel != null) {
                    // read viewModel.isDelete()
                    viewModelIsDelete = viewModel.isDelete();
                }
                updateLiveDataRegistration(6, viewModelIsDelete);
                // read viewModel.isDelete().getValue()
                boolean viewModelIsDeleteGetValue = ViewDataBinding.safeUnbox(viewModelIsDelete != null ? viewModelIsDelete.getValue() : null);
                if ((dirtyFlags & 0x280040L) != 0) {
                    if (viewModelIsDeleteGetValue) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }
                // read viewModel.isDelete().getValue() ? 0xff0085ff : 0xffbbbbbb
                viewModelIsDeleteColor = ((viewModelIsDeleteGetValue) ? (-16742913) : (-4473925));
            }
            if ((dirtyFlags & 0x280080L) != 0) {
                MutableLiveData<String> viewModelEditText = null;
                if (viewModel != null) {
                    // read viewModel.getEditText()
                    viewModelEditText = viewModel.getEditText();
                }
                updateLiveDataRegistration(7, viewModelEditText);
                // When the LiveData is null the text stays null, and that null is what reaches
                // tvEdit.
                if (viewModelEditText != null) {
                    // read viewModel.getEditText().getValue()
                    viewModelEditTextGetValue = viewModelEditText.getValue();
                }
            }
            if ((dirtyFlags & 0x280100L) != 0) {
                MutableLiveData<Integer> viewModelViewPagerIndex = null;
                if (viewModel != null) {
                    // read viewModel.getViewPagerIndex()
                    viewModelViewPagerIndex = viewModel.getViewPagerIndex();
                }
                updateLiveDataRegistration(8, viewModelViewPagerIndex);
                // read viewModel.getViewPagerIndex().getValue()
                viewModelViewPagerIndexGetValue = ViewDataBinding.safeUnbox(viewModelViewPagerIndex != null ? viewModelViewPagerIndex.getValue() : null);
            }
            // Also re-read when headerAdapter changes (0x4000), so the adapter and list reach
            // baseData together.
            if ((dirtyFlags & 0x284200L) != 0) {
                MutableLiveData<ArrayList<TemplateShowInfo>> viewModelSubmit = null;
                if (viewModel != null) {
                    // read viewModel.getSubmit()
                    viewModelSubmit = viewModel.getSubmit();
                }
                updateLiveDataRegistration(9, viewModelSubmit);
                if (viewModelSubmit != null) {
                    // read viewModel.getSubmit().getValue()
                    viewModelSubmitGetValue = viewModelSubmit.getValue();
                }
            }
            if ((dirtyFlags & 0x280400L) != 0) {
                MutableLiveData<Boolean> viewModelSuccessLoadMore = null;
                if (viewModel != null) {
                    // read viewModel.getSuccessLoadMore()
                    viewModelSuccessLoadMore = viewModel.getSuccessLoadMore();
                }
                updateLiveDataRegistration(10, viewModelSuccessLoadMore);
                // read viewModel.getSuccessLoadMore().getValue()
                viewModelSuccessLoadMoreGetValue = ViewDataBinding.safeUnbox(viewModelSuccessLoadMore != null ? viewModelSuccessLoadMore.getValue() : null);
            }
            if ((dirtyFlags & 0x280800L) != 0) {
                MutableLiveData<Integer> viewModelIndex = null;
                if (viewModel != null) {
                    // read viewModel.getIndex()
                    viewModelIndex = viewModel.getIndex();
                }
                updateLiveDataRegistration(11, viewModelIndex);
                // Unlike the other numbers, the index stays boxed and can reach changeTitle as
                // null.
                if (viewModelIndex != null) {
                    // read viewModel.getIndex().getValue()
                    viewModelIndexGetValue = viewModelIndex.getValue();
                }
            }
            if ((dirtyFlags & 0x281000L) != 0) {
                MutableLiveData<Boolean> viewModelIsShowEdit = null;
                if (viewModel != null) {
                    // read viewModel.isShowEdit()
                    viewModelIsShowEdit = viewModel.isShowEdit();
                }
                updateLiveDataRegistration(12, viewModelIsShowEdit);
                // read viewModel.isShowEdit().getValue()
                boolean viewModelIsShowEditGetValue = ViewDataBinding.safeUnbox(viewModelIsShowEdit != null ? viewModelIsShowEdit.getValue() : null);
                if ((dirtyFlags & 0x281000L) != 0) {
                    if (viewModelIsShowEditGetValue) {
                            dirtyFlags |= 0x80000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000000L;
                    }
                }
                // read viewModel.isShowEdit().getValue() ? View.VISIBLE : View.GONE
                viewModelIsShowEditVisibility = ((viewModelIsShowEditGetValue) ? (View.VISIBLE) : (View.GONE));
            }
        }
        // Keeps the draft list mask for the apply step below. It is the same mask as the draft
        // submit read block.
        long draftSubmitDirty = dirtyFlags & 0x380020L;

        // Runs only on a rebind-all pass. Click listeners and the text watcher are attached on the
        // first pass and after invalidateAll, not on every data change.
        if ((dirtyFlags & 0x200000L) != 0) {
            this.searchLayout.setOnClickListener(mCallback2);
            // the search bar's shape is its background in the layout
            this.mboundView14.setOnClickListener(mCallback4);
            this.teleprompterTv.setOnClickListener(mCallback3);
            this.videoClipsTv.setOnClickListener(mCallback5);
            this.videoClipsTv2.setOnClickListener(mCallback7);
            this.videoClipsTv3.setOnClickListener(mCallback8);
            this.copyWritingTv.setOnClickListener(mCallback9);
            this.tvEdit.setOnClickListener(mCallback1);
            // Hooks editAndroidTextAttrChanged so text changes in tvEdit flow back to the view
            // model. The three nulls mean no before, on or after text callbacks are added.
            TextViewBindingAdapter.setTextWatcher(this.tvEdit, null, null, null, editAndroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x280100L) != 0) {
            // Receives the unboxed index, which is 0 when the view model or its value is missing.
            this.mviewPagger.setCurrentItem(viewModelViewPagerIndexGetValue);
        }
        if ((dirtyFlags & 0x280400L) != 0) {
            // Each finish call receives the unboxed flag as it is. How a false value is handled is
            // left to SmartRefreshLayoutBindingAdapter.
            SmartRefreshLayoutBindingAdapter.setSMLZfinishLoadMore(this.homeRefreshLayout, viewModelSuccessLoadMoreGetValue);
        }
        if ((dirtyFlags & 0x280010L) != 0) {
            SmartRefreshLayoutBindingAdapter.setSMLZfinishLoadMoreWithNoMoreData(this.homeRefreshLayout, viewModelSuccrssLoadMoreWithNoMoreDataGetValue);
        }
        if ((dirtyFlags & 0x280002L) != 0) {
            SmartRefreshLayoutBindingAdapter.setSMLZfinishRefresh(this.homeRefreshLayout, viewModelSuccessRefreshGetValue);
        }
        if ((dirtyFlags & 0x212000L) != 0) {
            // Passes both listeners together whenever either one changes, so one of them is null
            // if only the other has been set.
            SmartRefreshLayoutBindingAdapter.setSMLZListener(this.homeRefreshLayout, homeRefresh, homeLoadMore);
        }
        if ((dirtyFlags & 0x284200L) != 0) {
            // Runs when the submit list, headerAdapter, the view model or the rebind-all bit
            // changes. A null list or adapter is passed on unchanged.
            RecyclerViewBindingAdapter.baseData(this.headerRecyclerView, headerAdapter, viewModelSubmitGetValue, false, false, false);
        }
        if ((dirtyFlags & 0x280008L) != 0) {
            this.mScrollView.setVisibility(viewModelDraftIsHaveDataScrollVisibility);
            this.mRecyclerView.setVisibility(viewModelDraftIsHaveDataListVisibility);
        }
        if ((dirtyFlags & 0x280004L) != 0) {
            // Receives the unboxed flag from changeRecyclerView, false when it is unset.
            RecyclerViewBindingAdapter.notifyChange(this.mRecyclerView, viewModelChangeRecyclerViewGetValue);
        }
        if (draftSubmitDirty != 0) {
            // Passes a null list when the view model or its draft LiveData is missing.
            RecyclerViewBindingAdapter.baseData(this.mRecyclerView, draftAdapter, viewModelDraftSubmitGetValue, false, false, false);
        }
        if ((dirtyFlags & 0x280001L) != 0) {
            // Visibility and background colour are set in separate blocks, so an isEdit change
            // leaves the colour as it was.
            this.mboundView14.setVisibility(viewModelIsEditVisibility);
        }
        if ((dirtyFlags & 0x280040L) != 0) {
            this.mboundView14.setBackgroundColor(viewModelIsDeleteColor);
        }
        if ((dirtyFlags & 0x280800L) != 0) {
            // Receives the boxed index, which may be null.
            MagicIndicatorBindAdapter.changeTitle(this.magicIndicator, viewModelIndexGetValue);
        }
        if ((dirtyFlags & 0x228000L) != 0) {
            // Needs both tabLayoutAdapter and viewPagerScrollListener. Either one is passed even
            // if it is still null.
            MagicIndicatorBindAdapter.packChildViewPager(this.magicIndicator, tabLayoutAdapter, viewPagerScrollListener, false);
        }
        if ((dirtyFlags & 0x280080L) != 0) {
            // TextViewBindingAdapter.setText returns early when the new text equals the current
            // text, which stops the inverse listener's write-back from setting the same text
            // again.
            TextViewBindingAdapter.setText(this.tvEdit, viewModelEditTextGetValue);
        }
        if ((dirtyFlags & 0x281000L) != 0) {
            // Receives GONE when isShowEdit is unset or false.
            this.tvEdit.setVisibility(viewModelIsShowEditVisibility);
        }
    }
    // Inverse Binding Event Handlers
    public InverseBindingListener editAndroidTextAttrChanged = new InverseBindingListener() {
        // Reads tvEdit's current text and writes it into the view model's edit text LiveData. If
        // the view model or that LiveData is null, the text is dropped. The write reaches
        // onFieldChange slot 7, which sets bit 0x80 and schedules a rebind of the text.
        @Override
        public void onChange() {
            // Inverse of viewModel.editText
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tvEdit);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.editText
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelEditText = null;
            // viewModel
            com.welvira.aicut.viewmodel.HomeViewModel viewModel = mViewModel;
            // mViewModel was copied to a local above, so this check and the later calls see the
            // same object even if setViewModel runs concurrently.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                    viewModelEditText = viewModel.getEditText();
                if (viewModelEditText != null) {
                    // LiveData.setValue must be called on the main thread. This listener is driven
                    // by the text watcher on tvEdit.
                    viewModelEditText.setValue(callbackArg_0);
                }
            }
        }
    };
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // clickProxy != null
                boolean clickProxyJavaLangObjectNull = false;
                // clickProxy
                com.welvira.aicut.ui.fragment.HomeBindFragment.ClickProxy clickProxy = mClickProxy;



                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {




                    // Id 1 comes from searchLayout.
                    clickProxy.search();
                }
                break;
            }
            case 2: {
                // clickProxy != null
                boolean clickProxyJavaLangObjectNull = false;
                // clickProxy
                com.welvira.aicut.ui.fragment.HomeBindFragment.ClickProxy clickProxy = mClickProxy;



                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {




                    // Id 2 comes from teleprompterTv.
                    clickProxy.teleprompter();
                }
                break;
            }
            case 3: {
                // clickProxy != null
                boolean clickProxyJavaLangObjectNull = false;
                // clickProxy
                com.welvira.aicut.ui.fragment.HomeBindFragment.ClickProxy clickProxy = mClickProxy;



                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {




                    // Id 3 comes from videoClipsTv.
                    clickProxy.videoChangeText();
                }
                break;
            }
            case 4: {
                // clickProxy != null
                boolean clickProxyJavaLangObjectNull = false;
                // clickProxy
                com.welvira.aicut.ui.fragment.HomeBindFragment.ClickProxy clickProxy = mClickProxy;



                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {




                    // Id 4 comes from videoClipsTv2.
                    clickProxy.audioGet();
                }
                break;
            }
            case 5: {
                // clickProxy != null
                boolean clickProxyJavaLangObjectNull = false;
                // clickProxy
                com.welvira.aicut.ui.fragment.HomeBindFragment.ClickProxy clickProxy = mClickProxy;



                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {




                    // Id 5 comes from videoClipsTv3.
                    clickProxy.recordingChangeText();
                }
                break;
            }
            case 6: {
                // clickProxy != null
                boolean clickProxyJavaLangObjectNull = false;
                // clickProxy
                com.welvira.aicut.ui.fragment.HomeBindFragment.ClickProxy clickProxy = mClickProxy;



                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {




                    // Id 6 comes from copyWritingTv.
                    clickProxy.copyWriting();
                }
                break;
            }
            case 7: {
                // clickProxy != null
                boolean clickProxyJavaLangObjectNull = false;
                // clickProxy
                com.welvira.aicut.ui.fragment.HomeBindFragment.ClickProxy clickProxy = mClickProxy;



                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {




                    // Id 7 comes from tvEdit. This calls the proxy's isEdit, not the view model's
                    // isEdit LiveData getter.
                    clickProxy.isEdit();
                }
                break;
            }
            case 8: {
                // clickProxy != null
                boolean clickProxyJavaLangObjectNull = false;
                // clickProxy
                com.welvira.aicut.ui.fragment.HomeBindFragment.ClickProxy clickProxy = mClickProxy;



                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {




                    // Id 8 comes from mboundView14.
                    clickProxy.edit_delete();
                }
                break;
            }
        }
    }
}
