/*
 * Keeps a list screen's views in step with a DubbingListViewModel and six bindable variables. The
 * views are a title include, a tab RecyclerView, a SmartRefreshLayout with its list RecyclerView,
 * and a second container that is shown only when the refresh layout is hidden. Setters and
 * LiveData callbacks only OR a bit into mDirtyFlags and request a rebind. executeBindings then
 * takes and clears those bits, re-reads only the inputs whose bits are set, re-points the LiveData
 * observers and pushes the values to the views. A back click in the title goes through one
 * listener to clickProxy.back().
 */
package com.welvira.aicut.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.welvira.aicut.R;
import com.welvira.aicut.adapter.DubbingDubberListAdapter;
import com.welvira.aicut.adapter.DubbingDubberTabAdapter;
import com.welvira.aicut.base.DubbingDubberListState;
import com.welvira.aicut.base.DubbingDubberState;
import com.welvira.aicut.bindingadapter.RecyclerViewBindingAdapter;
import com.welvira.aicut.generated.callback.OnClickListener;
import com.welvira.aicut.ui.DubbingListActivity;
import com.welvira.aicut.viewmodel.DubbingListViewModel;

import java.util.ArrayList;

/**
 * Concrete binding for the layout; it is also the callback target of the OnClickListener stub it
 * creates, so view clicks arrive in _internalCallbackOnClick.
 */
public class ActivityDubbingListBindingImpl extends ActivityDubbingListBinding implements OnClickListener.Listener {

    /**
     * Describes the single included title layout that mapBindings must inflate and bind.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null, so mapBindings collects no views by id alone and every field comes from a tagged slot.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Refresh layout from slot 2; executeBindings sets its visibility from collectionShow, its
     * refresh and load-more finish states, and its two listeners.
     */
    @NonNull
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout mboundView2;
    /**
     * List RecyclerView from slot 3, fed by dubberListAdapter with viewModel.submit and signalled
     * by changeRecyclerView.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView mboundView3;
    /**
     * Back-click listener built once in the constructor; it is handed to the title include only on
     * a pass that carries the invalidate bit.
     */
    @Nullable
    public final android.view.View.OnClickListener mCallback1;
    /**
     * Container from slot 4 whose visibility is always the opposite of mboundView2's.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView4;
    /**
     * Pending-change bits, one per input as listed in the mapping at the end of the class; every
     * method reads or writes it inside synchronized(this). The all-ones start value is replaced by
     * invalidateAll before the constructor returns.
     */
    public long mDirtyFlags = -1L;


    static {
        // Six slots match the six entries mapBindings fills: the root, four tagged views and the
        // include.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // Parent slot 0 (the root) holds the include, and its binding lands in slot 5.
        sIncludes.setIncludes(0, new String[]{"include_base_title"}, new int[]{5}, new int[]{R.layout.include_base_title});
        sViewsWithIds = null;
    }


    /**
     * Binding of the included title layout; invalidation, lifecycle owner, pending checks and
     * execution are all forwarded to it without null checks, so it has to be set after
     * construction.
     */
    @Nullable
    public final IncludeBaseTitleBinding baseTitleBinding;

    /**
     * Lets mapBindings walk the inflated root and collect the six bound objects, then hands the
     * array to the constructor below.
     */
    public ActivityDubbingListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public ActivityDubbingListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Nine is the number of LiveData observer slots, matching cases 0 to 8 in onFieldChange;
        // slot 1 of the array becomes the superclass's tab recyclerView.
        super(bindingComponent, root, 9
                , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        );
        // Each bound view's lookup tag is cleared once the view is in a field; the same step
        // follows every assignment below.
        this.recyclerView.setTag(null);
        this.baseTitleBinding = (IncludeBaseTitleBinding) bindings[5];
        // Registers the include as a child of this binding.
        setContainedBinding(this.baseTitleBinding);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.recyclerview.widget.RecyclerView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[4];
        this.mboundView4.setTag(null);
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Runs last, after mCallback1 exists, so the first pass (bit 0x8000) can hand the listener
        // to the title include.
        invalidateAll();
    }

    /**
     * Reports pending work if this binding has any dirty bit or the included title binding has its
     * own; the lock is released before the include is asked.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (baseTitleBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Sets only bit 0x8000, but every read and apply mask in executeBindings contains it, so the
     * next pass re-reads and re-applies everything; the include is invalidated as well.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8000L;
        }
        baseTitleBinding.invalidateAll();
        requestRebind();
    }

    /**
     * Forwards the owner to the include so its LiveData observers follow the same lifecycle as
     * this binding's.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        baseTitleBinding.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Called when a LiveData observed in a slot changes; localFieldId is the slot number given to
     * updateLiveDataRegistration, and true asks for a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onTitleChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1:
                return onTopNotifyRecyclerChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2:
                return onCollectionShowChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3:
                return onSuccessRefreshChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4:
                return onSuccessLoadMoreChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5:
                return onTopSubmitChanged((androidx.lifecycle.MutableLiveData<java.util.ArrayList<DubbingDubberState>>) object, fieldId);
            case 6:
                return onLoadMoreWithNoMoreDataChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 7:
                return onChangeRecyclerViewChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 8:
                return onSubmitChanged((androidx.lifecycle.MutableLiveData<java.util.ArrayList<DubbingDubberListState>>) object, fieldId);
        }
        // A slot outside 0 to 8 reports no change.
        return false;
    }

    /**
     * LiveData changes arrive with fieldId 0, so only that id sets title bit 0x1; any other id is
     * ignored and returns false.
     */
    public final boolean onTitleChanged(androidx.lifecycle.MutableLiveData<java.lang.String> View, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Same pattern for slot 1 and bit 0x2; the handlers below differ only in their slot and bit.
     */
    public final boolean onTopNotifyRecyclerChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> Folder, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x4 leads executeBindings to swap which of mboundView2 and mboundView4 is visible.
     */
    public final boolean onCollectionShowChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> Folder, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public final boolean onSuccessRefreshChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> Folder, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    public final boolean onSuccessLoadMoreChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> Folder, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x20 makes the next pass re-read topSubmit and give it to the tab adapter again.
     */
    public final boolean onTopSubmitChanged(androidx.lifecycle.MutableLiveData<java.util.ArrayList<DubbingDubberState>> Folder, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    public final boolean onLoadMoreWithNoMoreDataChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> Folder, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeRecyclerViewChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> Folder, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x100 makes the next pass resubmit viewModel.submit to the list adapter.
     */
    public final boolean onSubmitChanged(androidx.lifecycle.MutableLiveData<java.util.ArrayList<DubbingDubberListState>> Folder, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Routes a variable id to its typed setter; a value of the wrong type for the id throws
     * ClassCastException at the cast. Any other id changes nothing and returns false, telling the
     * caller the variable does not belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (39 == variableId) {
            setDbRefresh((OnRefreshListener) variable);
        } else if (36 == variableId) {
            setDubberListAdapter((DubbingDubberListAdapter) variable);
        } else if (37 == variableId) {
            setClickProxy((DubbingListActivity.ClickProxy) variable);
        } else if (38 == variableId) {
            setDbLoadMore((OnLoadMoreListener) variable);
        } else if (41 == variableId) {
            setViewModel((DubbingListViewModel) variable);
        } else if (40 == variableId) {
            setDubberTabAdapter((DubbingDubberTabAdapter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x200 feeds only the listener step (mask 0x9200), so a new refresh listener triggers no
     * view-model reads; the same id 39 is announced through notifyPropertyChanged.
     */
    @Override
    public void setDbRefresh(@Nullable OnRefreshListener DbRefresh) {
        this.dbRefreshListener = DbRefresh;
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(39);
        // requestRebind only schedules a pass; the bit set above is what makes that pass apply
        // this change.
        super.requestRebind();
    }

    /**
     * Bit 0x400 is in the list masks, so the current submit list is handed to the new adapter on
     * the next pass.
     */
    public void setDubberListAdapter(@Nullable DubbingDubberListAdapter DubberListAdapter) {
        this.dubberListAdapter = DubberListAdapter;
        synchronized (this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    /**
     * Bit 0x800 appears in no executeBindings mask: the proxy is read only at click time in
     * _internalCallbackOnClick.
     */
    public void setClickProxy(@Nullable DubbingListActivity.ClickProxy ClickProxy) {
        this.clickProxy = ClickProxy;
        synchronized (this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    /**
     * Bit 0x1000 shares mask 0x9200 with the refresh listener, so both listeners are set again
     * together.
     */
    @Override
    public void setDbLoadMore(@Nullable OnLoadMoreListener DbLoadMore) {
        this.dbLoadMoreListener = DbLoadMore;
        synchronized (this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    /**
     * Bit 0x2000 is in every view-model read mask, so a new view model re-registers and re-reads
     * all nine LiveData; a null one resets them to null, false or an empty registration.
     */
    public void setViewModel(@Nullable com.welvira.aicut.viewmodel.DubbingListViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    /**
     * Bit 0x4000 makes the next pass re-read topSubmit and give it to the new tab adapter.
     */
    public void setDubberTabAdapter(@Nullable com.welvira.aicut.adapter.DubbingDubberTabAdapter DubberTabAdapter) {
        this.dubberTabAdapter = DubberTabAdapter;
        synchronized (this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    /**
     * Runs in two phases: it first reads the view-model values whose bits are set, then applies
     * each value to its view under the same mask, and ends with the include's own bindings.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits under the lock means changes that arrive during the pass
        // set fresh bits for another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start at null, false or 0; these defaults are what the views get when the view
        // model or a LiveData is null.
        String viewModelTitleGet = null;
        boolean viewModelTopNotifyRecyclerGetValue = false;
        boolean collectionShowValue = false;
        // Listener and adapter fields are copied to locals once, so the whole pass uses one
        // consistent value for each.
        final OnRefreshListener dbrefreshlistener = dbRefreshListener;
        int collectionShowViewVISIBLEViewGONE = 0;
        ArrayList<DubbingDubberListState> dubberListAdapterSubmitList = null;
        boolean successRefreshValue = false;
        boolean successLoadMoreValue = false;
        final com.welvira.aicut.adapter.DubbingDubberListAdapter dubberlistadapter = dubberListAdapter;
        ArrayList<DubbingDubberState> dubberTabAdapterTopSubmitList = null;
        final OnLoadMoreListener dbloadmorelistener = dbLoadMoreListener;
        androidx.lifecycle.LiveData<java.lang.String> viewModelTitle = null;
        boolean loadMoreWithNoMoreDataValue = false;
        LiveData<java.lang.Boolean> viewModelChangeRecyclerView = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelTopNotifyRecycler = null;
        androidx.lifecycle.LiveData<java.util.ArrayList<DubbingDubberListState>> viewModelSubmit = null;
        androidx.lifecycle.LiveData<java.util.ArrayList<DubbingDubberState>> viewModelTopSubmit = null;
        boolean viewModelChangeRecyclerViewGetValue = false;
        int collectionShowViewGONEViewVISIBLE = 0;
        com.welvira.aicut.viewmodel.DubbingListViewModel viewModel = this.viewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelSuccessRefresh = null;
        com.welvira.aicut.adapter.DubbingDubberTabAdapter dubberTabAdapter = this.dubberTabAdapter;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoadMoreWithNoMoreData = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelCollectionShow = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelSuccessLoadMore = null;

        // 0xe5ff covers bits 0 to 8 plus the list adapter, view model, tab adapter and invalidate
        // bits, so a pass caused only by the refresh or load-more listeners or the click proxy
        // skips every view-model read.
        if ((dirtyFlags & 0xe5ffL) != 0) {


            // 0xa001 is title bit 0x1 plus view-model bit 0x2000 and invalidate bit 0x8000; each
            // read block below pairs its own bit with these two.
            if ((dirtyFlags & 0xa001L) != 0) {

                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                }
                // Re-points observer slot 0 at the current title LiveData and drops any earlier
                // one; with null it only drops the old observer.
                updateLiveDataRegistration(0, viewModelTitle);


                if (viewModelTitle != null) {
                    // read viewModel.title.getValue()
                    viewModelTitleGet = viewModelTitle.getValue();
                }
            }
            if ((dirtyFlags & 0xa002L) != 0) {

                if (viewModel != null) {
                    // read viewModel.topNotifyRecycler
                    viewModelTopNotifyRecycler = viewModel.getTopNotifyRecycler();
                }
                updateLiveDataRegistration(1, viewModelTopNotifyRecycler);


                // safeUnbox turns a null Boolean into false, so an unset LiveData reads as false.
                if (viewModelTopNotifyRecycler != null) {
                    // read viewModel.topNotifyRecycler.getValue()
                    viewModelTopNotifyRecyclerGetValue = safeUnbox(viewModelTopNotifyRecycler.getValue());
                }
            }
            // Both visibilities come from one value, so exactly one of mboundView2 and mboundView4
            // is shown: true gives VISIBLE and GONE, false gives GONE and VISIBLE.
            if ((dirtyFlags & 0xa004L) != 0) {

                if (viewModel != null) {
                    // read viewModel.collectionShow
                    viewModelCollectionShow = viewModel.getCollectionShow();
                }
                updateLiveDataRegistration(2, viewModelCollectionShow);


                if (viewModelCollectionShow != null) {
                    // read viewModel.collectionShow.getValue()
                    collectionShowValue = safeUnbox(viewModelCollectionShow.getValue());
                }

                if ((dirtyFlags & 0xa004L) != 0) {
                    if (collectionShowValue) {
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x80000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x40000L;
                    }
                }
                // read CollectionShowValue ? View.VISIBLE : View.GONE
                collectionShowViewVISIBLEViewGONE = ((collectionShowValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read CollectionShowValue ? View.GONE : View.VISIBLE
                collectionShowViewGONEViewVISIBLE = ((collectionShowValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0xa008L) != 0) {

                if (viewModel != null) {
                    // read viewModel.successRefresh
                    viewModelSuccessRefresh = viewModel.getSuccessRefresh();
                }
                updateLiveDataRegistration(3, viewModelSuccessRefresh);


                if (viewModelSuccessRefresh != null) {
                    // read viewModel.successRefresh.getValue()
                    successRefreshValue = safeUnbox(viewModelSuccessRefresh.getValue());
                }
            }
            if ((dirtyFlags & 0xa010L) != 0) {

                if (viewModel != null) {
                    // read viewModel.successLoadMore
                    viewModelSuccessLoadMore = viewModel.getSuccessLoadMore();
                }
                updateLiveDataRegistration(4, viewModelSuccessLoadMore);


                if (viewModelSuccessLoadMore != null) {
                    // read viewModel.successLoadMore.getValue()
                    successLoadMoreValue = safeUnbox(viewModelSuccessLoadMore.getValue());
                }
            }
            // 0xe020 adds tab-adapter bit 0x4000 to the usual view-model and invalidate bits, so a
            // new adapter also gets the current topSubmit list.
            if ((dirtyFlags & 0xe020L) != 0) {

                if (viewModel != null) {
                    // read viewModel.topSubmit
                    viewModelTopSubmit = viewModel.getTopSubmit();
                }
                updateLiveDataRegistration(5, viewModelTopSubmit);


                // A null LiveData value goes on to baseData as a null list.
                if (viewModelTopSubmit != null) {
                    // read viewModel.topSubmit.getValue()
                    dubberTabAdapterTopSubmitList = viewModelTopSubmit.getValue();
                }
            }
            if ((dirtyFlags & 0xa040L) != 0) {

                if (viewModel != null) {
                    // read viewModel.succrssLoadMoreWithNoMoreData
                    viewModelLoadMoreWithNoMoreData = viewModel.getSuccrssLoadMoreWithNoMoreData();
                }
                updateLiveDataRegistration(6, viewModelLoadMoreWithNoMoreData);


                if (viewModelLoadMoreWithNoMoreData != null) {
                    // read viewModel.succrssLoadMoreWithNoMoreData.getValue()
                    loadMoreWithNoMoreDataValue = safeUnbox(viewModelLoadMoreWithNoMoreData.getValue());
                }
            }
            if ((dirtyFlags & 0xa080L) != 0) {

                if (viewModel != null) {
                    // read viewModel.changeRecyclerView
                    viewModelChangeRecyclerView = viewModel.getChangeRecyclerView();
                }
                updateLiveDataRegistration(7, viewModelChangeRecyclerView);


                if (viewModelChangeRecyclerView != null) {
                    // read viewModel.changeRecyclerView.getValue()
                    viewModelChangeRecyclerViewGetValue = safeUnbox(viewModelChangeRecyclerView.getValue());
                }
            }
            // 0xa500 adds list-adapter bit 0x400, mirroring the tab adapter case.
            if ((dirtyFlags & 0xa500L) != 0) {

                if (viewModel != null) {
                    // read viewModel.submit
                    viewModelSubmit = viewModel.getSubmit();
                }
                updateLiveDataRegistration(8, viewModelSubmit);


                if (viewModelSubmit != null) {
                    // read viewModel.submit.getValue()
                    dubberListAdapterSubmitList = viewModelSubmit.getValue();
                }
            }
        }
        // Apply phase: each step repeats the mask of its read, so a view is touched only when one
        // of its inputs changed. Each RecyclerView gets a boolean notify signal, the tab list from
        // topNotifyRecycler here and the dubber list from changeRecyclerView further down.
        if ((dirtyFlags & 0xa002L) != 0) {
            RecyclerViewBindingAdapter.notifyChange(this.recyclerView, viewModelTopNotifyRecyclerGetValue);
        }
        if ((dirtyFlags & 0xe020L) != 0) {
            // Adapter and list travel in one call, so a new adapter with an unchanged list is
            // still applied together.
            RecyclerViewBindingAdapter.baseData(this.recyclerView, dubberTabAdapter, dubberTabAdapterTopSubmitList, false,false, false);
        }
        // Only invalidateAll sets 0x8000, so the back listener is handed over on a full pass and
        // not on ordinary changes.
        if ((dirtyFlags & 0x8000L) != 0) {
            this.baseTitleBinding.setClickBack(mCallback1);
        }
        if ((dirtyFlags & 0xa001L) != 0) {
            // A null view model or unset title LiveData sets a null title.
            this.baseTitleBinding.setTitle(viewModelTitleGet);
        }
        if ((dirtyFlags & 0xa010L) != 0) {
            // The load-more, no-more-data and refresh finish states come from separate bits, so
            // each result updates the refresh layout on its own.
            com.welvira.aicut.bindingadapter.SmartRefreshLayoutBindingAdapter.setSMLZfinishLoadMore(this.mboundView2, successLoadMoreValue);
        }
        if ((dirtyFlags & 0xa040L) != 0) {
            com.welvira.aicut.bindingadapter.SmartRefreshLayoutBindingAdapter.setSMLZfinishLoadMoreWithNoMoreData(this.mboundView2, loadMoreWithNoMoreDataValue);
        }
        if ((dirtyFlags & 0xa008L) != 0) {
            com.welvira.aicut.bindingadapter.SmartRefreshLayoutBindingAdapter.setSMLZfinishRefresh(this.mboundView2, successRefreshValue);
        }
        if ((dirtyFlags & 0xa004L) != 0) {

            this.mboundView2.setVisibility(collectionShowViewVISIBLEViewGONE);
            this.mboundView4.setVisibility(collectionShowViewGONEViewVISIBLE);
        }
        // 0x9200 is the refresh (0x200), load-more (0x1000) and invalidate bits; both listeners
        // are set in one call even when only one changed.
        if ((dirtyFlags & 0x9200L) != 0) {
            com.welvira.aicut.bindingadapter.SmartRefreshLayoutBindingAdapter.setSMLZListener(this.mboundView2, dbrefreshlistener, dbloadmorelistener);
        }
        if ((dirtyFlags & 0xa080L) != 0) {
            RecyclerViewBindingAdapter.notifyChange(this.mboundView3, viewModelChangeRecyclerViewGetValue);
        }
        if ((dirtyFlags & 0xa500L) != 0) {
            RecyclerViewBindingAdapter.baseData(this.mboundView3, dubberlistadapter, dubberListAdapterSubmitList, false,false, false);
        }
        // Runs the include's pending bindings now, after its title and back listener were set
        // above, so they take effect in this same pass.
        executeBindingsOn(baseTitleBinding);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // clickProxy
        com.welvira.aicut.ui.DubbingListActivity.ClickProxy clickProxy = this.clickProxy;
        // clickProxy != null
        boolean clickProxyJavaLangObjectNull = false;



        // The proxy is read once into a local and checked for null, so with no proxy the click is
        // ignored; sourceId is not consulted, and mCallback1 is the only listener this class
        // creates.
        clickProxyJavaLangObjectNull = (clickProxy) != (null);
        if (clickProxyJavaLangObjectNull) {



            clickProxy.back();
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.title
        flag 1 (0x2L): viewModel.topNotifyRecycler
        flag 2 (0x4L): viewModel.collectionShow
        flag 3 (0x8L): viewModel.successRefresh
        flag 4 (0x10L): viewModel.successLoadMore
        flag 5 (0x20L): viewModel.topSubmit
        flag 6 (0x40L): viewModel.succrssLoadMoreWithNoMoreData
        flag 7 (0x80L): viewModel.changeRecyclerView
        flag 8 (0x100L): viewModel.submit
        flag 9 (0x200L): dbRefresh
        flag 10 (0x400L): dubberListAdapter
        flag 11 (0x800L): clickProxy
        flag 12 (0x1000L): dbLoadMore
        flag 13 (0x2000L): viewModel
        flag 14 (0x4000L): dubberTabAdapter
        flag 15 (0x8000L): null
    flag mapping end*/
}
