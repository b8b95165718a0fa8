/*
 * Binds the search screen's views to a SearchViewModel and a set of adapters and listeners,
 * redrawing only what changed. Setters, LiveData change callbacks and invalidateAll each OR a bit
 * into mDirtyFlags and ask for a rebind. executeBindings then takes and clears those bits under a
 * lock, re-reads and re-observes each LiveData whose bit (or the view-model or full-refresh bit)
 * is set, and pushes the values into visibility, list, refresh-layout and edit-text adapters. Text
 * typed by the user flows back into the view model through the inverse listener. Clicks are routed
 * by numeric id to SearchActivity.ClickProxy.
 */
package com.welvira.aicut.databinding;

import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.model.template.TemplateShowInfo;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.welvira.aicut.R;
import com.welvira.aicut.adapter.BoomBookItemAdapter;
import com.welvira.aicut.adapter.SearchFlowAdapter;
import com.welvira.aicut.bindingadapter.EditTextBindingAdapter;
import com.welvira.aicut.bindingadapter.RecyclerViewBindingAdapter;
import com.welvira.aicut.bindingadapter.SmartRefreshLayoutBindingAdapter;
import com.welvira.aicut.ui.SearchActivity;
import com.welvira.aicut.viewmodel.SearchViewModel;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.welvira.aicut.generated.callback.OnClickListener;

import java.util.ArrayList;

/**
 * Implements OnClickListener.Listener so each click listener built in the constructor can call
 * back into _internalCallbackOnClick with its own id.
 */
public class ActivitySearchBindingImpl extends ActivitySearchBinding implements OnClickListener.Listener {

    /**
     * Null because this layout has no included sub-layouts to map.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the three view ids to slots 14 to 16 of the bindings array, so mapBindings finds
        // those views by id; the constructor passes those slots on to the base class.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.deleteAllHistoryLayout, 14);
        sViewsWithIds.put(R.id.searchHistoryTextView, 15);
        sViewsWithIds.put(R.id.hotWordTextView, 16);
    }
    // Inverse binding: writes the edit text back into viewModel.editViewText
    public InverseBindingListener searchEditTextandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the EditText's current content as a String each time the text changes.
            String editViewText = TextViewBindingAdapter.getTextString(searchEditText);
            SearchViewModel viewModel = mViewModel;
            // With no view model set, or no editViewText LiveData, the typed text is dropped
            // rather than stored.
            if (viewModel != null) {
                MutableLiveData<String> viewModelEditViewText = viewModel.getEditViewText();
                if (viewModelEditViewText != null) {
                    // Writing the LiveData fires onChangeViewModelEditViewText, which marks bit
                    // 0x20 and schedules a pass that writes the value back into searchEditText.
                    viewModelEditViewText.setValue(editViewText);
                }
            }
        }
    };
    // dirty flags
    public long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    public final ConstraintLayout mboundView0;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final RecyclerView hotFlowRecyclerView;
    @NonNull
    public final RelativeLayout searchResultLayout;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView mboundView13;
    @NonNull
    public final EditText searchEditText;
    @NonNull
    public final ImageView deleteTextButton;
    @NonNull
    public final TextView searchButton;
    @NonNull
    public final ImageView deleteHistoryButton;
    @NonNull
    public final RecyclerView flowRecyclerView;
    // listeners
    @Nullable
    public final View.OnClickListener mCallback5;
    @Nullable
    public final View.OnClickListener mCallback3;
    @Nullable
    public final View.OnClickListener mCallback6;
    @Nullable
    public final View.OnClickListener mCallback4;

    /**
     * Asks ViewDataBinding to collect the layout's 17 bound views (slots 0 to 16) into an array,
     * then hands that array to the other constructor.
     */
    public ActivitySearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    public ActivitySearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 11 given to the base class is the number of LiveData observer slots; it matches
        // onFieldChange's cases 0 to 10.
        super(bindingComponent, root, 11
            , (ConstraintLayout) bindings[6]
            , (ConstraintLayout) bindings[9]
            , (TextView) bindings[16]
            , (RelativeLayout) bindings[2]
            , (LinearLayout) bindings[14]
            , (TextView) bindings[15]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the tag the layout used to locate this view, which leaves the view's tag free;
        // every bound view below gets the same treatment.
        this.mboundView0.setTag(null);
        this.backButton = (ImageView) bindings[1];
        this.backButton.setTag(null);
        this.hotFlowRecyclerView = (RecyclerView) bindings[10];
        this.hotFlowRecyclerView.setTag(null);
        this.searchResultLayout = (RelativeLayout) bindings[11];
        this.searchResultLayout.setTag(null);
        this.refreshLayout = (SmartRefreshLayout) bindings[12];
        this.refreshLayout.setTag(null);
        this.mboundView13 = (RecyclerView) bindings[13];
        this.mboundView13.setTag(null);
        this.searchEditText = (EditText) bindings[3];
        this.searchEditText.setTag(null);
        this.deleteTextButton = (ImageView) bindings[4];
        this.deleteTextButton.setTag(null);
        this.searchButton = (TextView) bindings[5];
        this.searchButton.setTag(null);
        this.deleteHistoryButton = (ImageView) bindings[7];
        this.deleteHistoryButton.setTag(null);
        this.flowRecyclerView = (RecyclerView) bindings[8];
        this.flowRecyclerView.setTag(null);
        // These three views are fields held by the base class, filled from the bindings slots
        // passed to super above.
        this.rootLayout.setTag(null);
        this.contentLayout.setTag(null);
        this.titleLayout.setTag(null);
        // Associates this binding with the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback5 = new OnClickListener(this, 3);
        // The number in a callback field's name is not its click id: mCallback5 carries id 3,
        // mCallback3 id 2, mCallback6 id 4 and mCallback4 id 1.
        mCallback3 = new OnClickListener(this, 2);
        mCallback6 = new OnClickListener(this, 4);
        mCallback4 = new OnClickListener(this, 1);
        // Called last so every view field and callback is assigned before the first binding pass
        // can run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all flags, including the all-ones starting value, with the single
                // full-refresh bit; every view-updating mask in executeBindings includes 0x100000,
                // so the first pass touches every binding.
                mDirtyFlags = 0x100000L;
        }
        // Schedules executeBindings rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit left by a setter, a LiveData change or invalidateAll counts as pending;
            // executeBindings resets the flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable ids 101 to 109 each select one setter below; each cast assumes the caller
        // passed the matching type for that id.
        if (105 == variableId) {
            setFlowAdapter((SearchFlowAdapter) variable);
        }
        else if (108 == variableId) {
            setTextWatcher((TextWatcher) variable);
        }
        else if (101 == variableId) {
            setBookAdapter((BoomBookItemAdapter) variable);
        }
        else if (103 == variableId) {
            setSearchBookRefresh((OnRefreshListener) variable);
        }
        else if (102 == variableId) {
            setSearchBookLoadMore((OnLoadMoreListener) variable);
        }
        else if (106 == variableId) {
            setHotFlowAdapter((SearchFlowAdapter) variable);
        }
        else if (104 == variableId) {
            setClickProxy((SearchActivity.ClickProxy) variable);
        }
        else if (107 == variableId) {
            setSearchKeyEnterListener((TextView.OnEditorActionListener) variable);
        }
        else if (109 == variableId) {
            setViewModel((SearchViewModel) variable);
        }
        else {
            // An unknown id changes nothing and returns false, so the caller learns the variable
            // does not belong to this layout.
            variableSet = false;
        }
            return variableSet;
    }

    public void setFlowAdapter(@Nullable SearchFlowAdapter FlowAdapter) {
        // The field is assigned before the flag is raised so the scheduled pass reads the new
        // adapter; the same order holds in every setter below.
        this.mFlowAdapter = FlowAdapter;
        synchronized(this) {
            // Bit 0x10000 makes the pass re-read flowSubmit and call baseData on flowRecyclerView
            // again, since that call takes both adapter and list.
            mDirtyFlags |= 0x10000L;
        }
        // Tells property observers of this binding that variable 105 changed.
        notifyPropertyChanged(105);
        // Schedules a pass that will consume the flag just set.
        super.requestRebind();
    }
    public void setTextWatcher(@Nullable TextWatcher TextWatcher) {
        this.mTextWatcher = TextWatcher;
        synchronized(this) {
            // Bit 0x2000 is tested only by the setEditListener call, so a new watcher causes no
            // other view work.
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(108);
        super.requestRebind();
    }
    public void setBookAdapter(@Nullable BoomBookItemAdapter BookAdapter) {
        this.mBookAdapter = BookAdapter;
        synchronized(this) {
            // Bit 0x4000 makes the pass re-read submit and rebind the result list with the new
            // adapter.
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(101);
        super.requestRebind();
    }
    @Override
    public void setSearchBookRefresh(@Nullable OnRefreshListener SearchBookRefresh) {
        this.mSearchBookRefresh = SearchBookRefresh;
        synchronized(this) {
            // Refresh and load-more listeners share one update call, so changing either one
            // (0x8000 or 0x80000) passes both to setSMLZListener.
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(103);
        super.requestRebind();
    }
    @Override
    public void setSearchBookLoadMore(@Nullable OnLoadMoreListener SearchBookLoadMore) {
        this.mSearchBookLoadMore = SearchBookLoadMore;
        synchronized(this) {
            mDirtyFlags |= 0x80000L;
        }
        notifyPropertyChanged(102);
        super.requestRebind();
    }
    public void setHotFlowAdapter(@Nullable SearchFlowAdapter HotFlowAdapter) {
        this.mHotFlowAdapter = HotFlowAdapter;
        synchronized(this) {
            // Bit 0x1000 triggers a fresh flowHotSubmit read and baseData call for
            // hotFlowRecyclerView.
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(106);
        super.requestRebind();
    }
    public void setClickProxy(@Nullable SearchActivity.ClickProxy ClickProxy) {
        this.mClickProxy = ClickProxy;
        synchronized(this) {
            // No mask in executeBindings tests 0x800; clicks read mClickProxy at the moment they
            // fire, so the new proxy applies without a view update.
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(104);
        super.requestRebind();
    }
    @Override
    public void setSearchKeyEnterListener(@Nullable TextView.OnEditorActionListener SearchKeyEnterListener) {
        this.mSearchKeyEnterListener = SearchKeyEnterListener;
        synchronized(this) {
            // Bit 0x20000 re-applies setEditTextKeyBoard with the new listener.
            mDirtyFlags |= 0x20000L;
        }
        notifyPropertyChanged(107);
        super.requestRebind();
    }
    public void setViewModel(@Nullable SearchViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x40000 appears in every LiveData mask, so a new view model makes the pass
            // re-fetch and re-register all its LiveData, dropping observers on the old model's
            // LiveData.
            mDirtyFlags |= 0x40000L;
        }
        notifyPropertyChanged(109);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings (0 to
        // 10); a true result means a flag was set and a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSuccrssLoadMoreWithNoMoreData((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelSubmit((MutableLiveData<ArrayList<TemplateShowInfo>>) object, fieldId);
            case 2 :
                return onChangeViewModelShowRecycerView((MutableLiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelFlowSubmit((MutableLiveData<ArrayList<String>>) object, fieldId);
            case 4 :
                return onChangeViewModelHideDeleteTextButton((MutableLiveData<Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelEditViewText((MutableLiveData<String>) object, fieldId);
            case 6 :
                return onChangeViewModelNotifySelection((MutableLiveData<Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModelSuccessLoadMore((MutableLiveData<Boolean>) object, fieldId);
            case 8 :
                return onChangeViewModelHideHistoryView((MutableLiveData<Boolean>) object, fieldId);
            case 9 :
                return onChangeViewModelFlowHotSubmit((MutableLiveData<ArrayList<String>>) object, fieldId);
            case 10 :
                return onChangeViewModelSuccessRefresh((MutableLiveData<Boolean>) object, fieldId);
        }
        // A slot outside 0 to 10 leaves the flags untouched.
        return false;
    }
    public final boolean onChangeViewModelSuccrssLoadMoreWithNoMoreData(MutableLiveData<Boolean> ViewModelSuccrssLoadMoreWithNoMoreData, int fieldId) {
        // Only fieldId 0, the whole value having changed, is counted; any other fieldId returns
        // false without marking anything. Each handler below sets the bit equal to 1 shifted by
        // its slot, e.g. slot 10 sets 0x400.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelSubmit(MutableLiveData<ArrayList<TemplateShowInfo>> ViewModelSubmit, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelShowRecycerView(MutableLiveData<Boolean> ViewModelShowRecycerView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelFlowSubmit(MutableLiveData<ArrayList<String>> ViewModelFlowSubmit, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelHideDeleteTextButton(MutableLiveData<Boolean> ViewModelHideDeleteTextButton, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelEditViewText(MutableLiveData<String> ViewModelEditViewText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelNotifySelection(MutableLiveData<Boolean> ViewModelNotifySelection, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelSuccessLoadMore(MutableLiveData<Boolean> ViewModelSuccessLoadMore, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelHideHistoryView(MutableLiveData<Boolean> ViewModelHideHistoryView, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelFlowHotSubmit(MutableLiveData<ArrayList<String>> ViewModelFlowHotSubmit, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelSuccessRefresh(MutableLiveData<Boolean> ViewModelSuccessRefresh, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Runs one binding pass; views are touched only where a bit in the relevant mask was set.
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the same lock the setters use means a change
            // arriving during the pass sets a fresh bit and gets its own later pass instead of
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copies variables to locals so a setter running mid-pass cannot change a value between
        // its read and its use.
        SearchFlowAdapter hotFlowAdapter = mHotFlowAdapter;
        TextWatcher textWatcher = mTextWatcher;
        BoomBookItemAdapter bookAdapter = mBookAdapter;
        OnRefreshListener searchBookRefresh = mSearchBookRefresh;
        SearchFlowAdapter flowAdapter = mFlowAdapter;
        TextView.OnEditorActionListener searchKeyEnterListener = mSearchKeyEnterListener;
        SearchViewModel viewModel = mViewModel;
        OnLoadMoreListener searchBookLoadMore = mSearchBookLoadMore;
        // submit dirtiness is taken from the flags as they were read
        long viewModelSubmitDirty = dirtyFlags & 0x144002L;
        boolean viewModelShowRecycerViewBoolean = false;
        ArrayList<TemplateShowInfo> viewModelSubmit = null;
        ArrayList<String> viewModelFlowSubmit = null;
        String viewModelEditViewText = null;
        boolean viewModelSuccessLoadMoreWithNoMoreData = false;
        int searchResultLayoutVisibility = 0;
        boolean viewModelSuccessLoadMoreBoolean = false;
        ArrayList<String> viewModelFlowHotSubmit = null;
        boolean viewModelSuccessRefreshBoolean = false;
        int rootLayout2Visibility = 0;
        int deleteTextButtonVisibility = 0;
        boolean viewModelNotifySelectionBoolean = false;

        // 0x1557ff covers LiveData slots 0 to 10, the three adapters that feed lists (0x1000,
        // 0x4000, 0x10000), the view model and full refresh; without any of them no LiveData needs
        // reading.
        if ((dirtyFlags & 0x1557ffL) != 0) {

            if ((dirtyFlags & 0x140001L) != 0) {
                    LiveData<Boolean> viewModelSuccrssLoadMoreWithNoMoreData = null;
                    if (viewModel != null) {
                        viewModelSuccrssLoadMoreWithNoMoreData = viewModel.getSuccrssLoadMoreWithNoMoreData();
                    }
                    // Registering under slot 0 observes the current LiveData and replaces any
                    // earlier one in that slot; when the view model is null, null is passed and
                    // the slot stops observing.
                    updateLiveDataRegistration(0, viewModelSuccrssLoadMoreWithNoMoreData);

                    // safeUnbox turns a missing LiveData or a null value into false.
                    viewModelSuccessLoadMoreWithNoMoreData = ViewDataBinding.safeUnbox(viewModelSuccrssLoadMoreWithNoMoreData != null
                            ? viewModelSuccrssLoadMoreWithNoMoreData.getValue() : null);
            }
            // Because 0x144002 includes the bookAdapter bit, a new adapter alone also re-reads
            // submit, so baseData gets both.
            if (viewModelSubmitDirty != 0) {
                    LiveData<ArrayList<TemplateShowInfo>> viewModelSubmit2 = null;
                    if (viewModel != null) {
                        viewModelSubmit2 = viewModel.getSubmit();
                    }
                    updateLiveDataRegistration(1, viewModelSubmit2);

                    if (viewModelSubmit2 != null) {
                        viewModelSubmit = viewModelSubmit2.getValue();
                    }
            }
            // Runs when showRecycerView or hideHistoryView changed (0x4 or 0x100), since
            // rootLayout's visibility depends on both.
            if ((dirtyFlags & 0x140104L) != 0) {
                    LiveData<Boolean> viewModelShowRecycerView = null;
                    if (viewModel != null) {
                        viewModelShowRecycerView = viewModel.getShowRecycerView();
                    }
                    updateLiveDataRegistration(2, viewModelShowRecycerView);

                    viewModelShowRecycerViewBoolean = ViewDataBinding.safeUnbox(viewModelShowRecycerView != null
                            ? viewModelShowRecycerView.getValue() : null);
                // Only a showRecycerView change, not a hideHistoryView one, alters the two layout
                // visibilities computed below.
                if((dirtyFlags & 0x140004L) != 0) {
                    if(viewModelShowRecycerViewBoolean) {
                            dirtyFlags |= 0x400000L;
                            dirtyFlags |= 0x40000000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                            dirtyFlags |= 0x20000000L;
                    }
                }
                // Sets 0x800000 when the result list is hidden; that local bit is what later gates
                // reading hideHistoryView.
                if((dirtyFlags & 0x140104L) != 0) {
                    if(viewModelShowRecycerViewBoolean) {
                            dirtyFlags |= 0x1000000L;
                    }
                    else {
                            dirtyFlags |= 0x800000L;
                    }
                }
                if((dirtyFlags & 0x140004L) != 0) {
                    // The two layouts swap: showRecycerView true gives contentLayout GONE and
                    // searchResultLayout VISIBLE; false gives the reverse.
                    rootLayout2Visibility = ((viewModelShowRecycerViewBoolean) ? (View.GONE) : (View.VISIBLE));
                    searchResultLayoutVisibility = ((viewModelShowRecycerViewBoolean) ? (View.VISIBLE) : (View.GONE));
                }
            }
            // Also runs on a new flowAdapter (0x10000) so flowRecyclerView gets list and adapter
            // together.
            if ((dirtyFlags & 0x150008L) != 0) {
                    LiveData<ArrayList<String>> viewModelFlowSubmit2 = null;
                    if (viewModel != null) {
                        viewModelFlowSubmit2 = viewModel.getFlowSubmit();
                    }
                    updateLiveDataRegistration(3, viewModelFlowSubmit2);

                    if (viewModelFlowSubmit2 != null) {
                        viewModelFlowSubmit = viewModelFlowSubmit2.getValue();
                    }
            }
            // Re-read when hideDeleteTextButton changes.
            if ((dirtyFlags & 0x140010L) != 0) {
                    LiveData<Boolean> viewModelHideDeleteTextButton = null;
                    if (viewModel != null) {
                        viewModelHideDeleteTextButton = viewModel.getHideDeleteTextButton();
                    }
                    updateLiveDataRegistration(4, viewModelHideDeleteTextButton);

                    boolean viewModelHideDeleteTextButton2 = ViewDataBinding.safeUnbox(viewModelHideDeleteTextButton != null
                            ? viewModelHideDeleteTextButton.getValue() : null);
                if((dirtyFlags & 0x140010L) != 0) {
                    if(viewModelHideDeleteTextButton2) {
                            dirtyFlags |= 0x10000000L;
                    }
                    else {
                            dirtyFlags |= 0x8000000L;
                    }
                }
                    // The button is VISIBLE when hideDeleteTextButton is true and GONE when it is
                    // false or null.
                    deleteTextButtonVisibility = ((viewModelHideDeleteTextButton2) ? (View.VISIBLE) : (View.GONE));
            }
            if ((dirtyFlags & 0x140020L) != 0) {
                    LiveData<String> viewModelEditViewText2 = null;
                    if (viewModel != null) {
                        viewModelEditViewText2 = viewModel.getEditViewText();
                    }
                    // Observing editViewText lets typed text that goes through the inverse
                    // listener come back here.
                    updateLiveDataRegistration(5, viewModelEditViewText2);

                    if (viewModelEditViewText2 != null) {
                        viewModelEditViewText = viewModelEditViewText2.getValue();
                    }
            }
            // notifySelection's value feeds setEditSelection further down.
            if ((dirtyFlags & 0x140040L) != 0) {
                    LiveData<Boolean> viewModelNotifySelection = null;
                    if (viewModel != null) {
                        viewModelNotifySelection = viewModel.getNotifySelection();
                    }
                    updateLiveDataRegistration(6, viewModelNotifySelection);

                    viewModelNotifySelectionBoolean = ViewDataBinding.safeUnbox(viewModelNotifySelection != null
                            ? viewModelNotifySelection.getValue() : null);
            }
            // successLoadMore's value feeds setSMLZfinishLoadMore further down.
            if ((dirtyFlags & 0x140080L) != 0) {
                    LiveData<Boolean> viewModelSuccessLoadMore = null;
                    if (viewModel != null) {
                        viewModelSuccessLoadMore = viewModel.getSuccessLoadMore();
                    }
                    updateLiveDataRegistration(7, viewModelSuccessLoadMore);

                    viewModelSuccessLoadMoreBoolean = ViewDataBinding.safeUnbox(viewModelSuccessLoadMore != null
                            ? viewModelSuccessLoadMore.getValue() : null);
            }
            // 0x141200 adds the hotFlowAdapter bit so a new adapter also re-reads the hot list.
            if ((dirtyFlags & 0x141200L) != 0) {
                    LiveData<ArrayList<String>> viewModelFlowHotSubmit2 = null;
                    if (viewModel != null) {
                        viewModelFlowHotSubmit2 = viewModel.getFlowHotSubmit();
                    }
                    updateLiveDataRegistration(9, viewModelFlowHotSubmit2);

                    if (viewModelFlowHotSubmit2 != null) {
                        viewModelFlowHotSubmit = viewModelFlowHotSubmit2.getValue();
                    }
            }
            // successRefresh's value feeds setSMLZfinishRefresh further down.
            if ((dirtyFlags & 0x140400L) != 0) {
                    LiveData<Boolean> viewModelSuccessRefresh = null;
                    if (viewModel != null) {
                        viewModelSuccessRefresh = viewModel.getSuccessRefresh();
                    }
                    updateLiveDataRegistration(10, viewModelSuccessRefresh);

                    viewModelSuccessRefreshBoolean = ViewDataBinding.safeUnbox(viewModelSuccessRefresh != null
                            ? viewModelSuccessRefresh.getValue() : null);
            }
        }
        // hideHistoryView is only read while the result list is not shown
        boolean viewModelHideHistoryViewBoolean = false;
        // The local bit 0x800000 is set only above when showRecycerView is false, so
        // hideHistoryView is fetched and registered in slot 8 only then.
        if ((dirtyFlags & 0x800000L) != 0) {
                LiveData<Boolean> viewModelHideHistoryView = null;
                if (viewModel != null) {
                    viewModelHideHistoryView = viewModel.getHideHistoryView();
                }
                // When this block is skipped, slot 8 keeps whatever registration it had before.
                updateLiveDataRegistration(8, viewModelHideHistoryView);

                viewModelHideHistoryViewBoolean = ViewDataBinding.safeUnbox(viewModelHideHistoryView != null
                        ? viewModelHideHistoryView.getValue() : null);
        }
        int rootLayoutVisibility = 0;
        // The result list overrides history: when showRecycerView is true the history flag is
        // forced to true whatever its LiveData holds.
        if ((dirtyFlags & 0x140104L) != 0) {
                if (viewModelShowRecycerViewBoolean) {
                    viewModelHideHistoryViewBoolean = true;
                }
            if((dirtyFlags & 0x140104L) != 0) {
                if(viewModelHideHistoryViewBoolean) {
                        dirtyFlags |= 0x4000000L;
                }
                else {
                        dirtyFlags |= 0x2000000L;
                }
            }
                // Example: showRecycerView false and hideHistoryView false gives VISIBLE;
                // showRecycerView true always gives GONE.
                rootLayoutVisibility = ((viewModelHideHistoryViewBoolean) ? (View.GONE) : (View.VISIBLE));
        }
        // Wiring that needs no data runs only on a full refresh, which the constructor triggers
        // once.
        if ((dirtyFlags & 0x100000L) != 0) {
            this.backButton.setOnClickListener(this.mCallback4);
            // Attaches a watcher with no before, on or after callbacks that calls the inverse
            // listener on each text change, feeding the typed text to the view model.
            TextViewBindingAdapter.setTextWatcher(this.searchEditText, null, null, null, searchEditTextandroidTextAttrChanged);
            this.deleteTextButton.setOnClickListener(this.mCallback3);
            this.searchButton.setOnClickListener(this.mCallback5);
            this.deleteHistoryButton.setOnClickListener(this.mCallback6);
            // Applies a background to titleLayout with fixed literal arguments, so it never
            // depends on a variable.
            com.welvira.aicut.drawable.DrawableBindingAdapter.setViewBackground(this.titleLayout, 0, 868282623, 0, 0.0F, 0.0F, 0.0F, 50.0F);
        }
        if ((dirtyFlags & 0x141200L) != 0) {
            // Pushes the hot-word list and its adapter to hotFlowRecyclerView; the list may be
            // null when there is no view model or no value yet.
            RecyclerViewBindingAdapter.baseData(this.hotFlowRecyclerView, hotFlowAdapter, viewModelFlowHotSubmit, false, false, false);
        }
        // Both visibilities were computed together from showRecycerView, so they are applied
        // together.
        if ((dirtyFlags & 0x140004L) != 0) {
            this.searchResultLayout.setVisibility(searchResultLayoutVisibility);
            this.contentLayout.setVisibility(rootLayout2Visibility);
        }
        if ((dirtyFlags & 0x140080L) != 0) {
            // Passes the successLoadMore flag to the refresh layout's load-more adapter; false is
            // passed when the value is missing.
            SmartRefreshLayoutBindingAdapter.setSMLZfinishLoadMore(this.refreshLayout, viewModelSuccessLoadMoreBoolean);
        }
        if ((dirtyFlags & 0x140001L) != 0) {
            SmartRefreshLayoutBindingAdapter.setSMLZfinishLoadMoreWithNoMoreData(this.refreshLayout, viewModelSuccessLoadMoreWithNoMoreData);
        }
        if ((dirtyFlags & 0x140400L) != 0) {
            SmartRefreshLayoutBindingAdapter.setSMLZfinishRefresh(this.refreshLayout, viewModelSuccessRefreshBoolean);
        }
        // Reinstalled whenever either listener changes, with both current listeners.
        if ((dirtyFlags & 0x188000L) != 0) {
            SmartRefreshLayoutBindingAdapter.setSMLZListener(this.refreshLayout, searchBookRefresh, searchBookLoadMore);
        }
        if ((dirtyFlags & 0x144002L) != 0) {
            // Binds the search results list in mboundView13.
            RecyclerViewBindingAdapter.baseData(this.mboundView13, bookAdapter, viewModelSubmit, false, false, false);
        }
        if ((dirtyFlags & 0x102000L) != 0) {
            // Hands the variable watcher to the custom edit-text adapter; this is separate from
            // the inverse watcher attached in the one-time block.
            EditTextBindingAdapter.setEditListener(this.searchEditText, textWatcher);
        }
        if ((dirtyFlags & 0x140040L) != 0) {
            EditTextBindingAdapter.setEditSelection(this.searchEditText, viewModelNotifySelectionBoolean);
        }
        if ((dirtyFlags & 0x140020L) != 0) {
            // Writes the view-model text into the field; this also runs after the user's own
            // typing has been stored through the inverse listener.
            TextViewBindingAdapter.setText(this.searchEditText, viewModelEditViewText);
        }
        if ((dirtyFlags & 0x120000L) != 0) {
            // Passes true and the editor action listener to the custom keyboard adapter; runs on a
            // listener change or a full refresh.
            EditTextBindingAdapter.setEditTextKeyBoard(this.searchEditText, true, searchKeyEnterListener);
        }
        if ((dirtyFlags & 0x140010L) != 0) {
            // Applies the visibility computed from hideDeleteTextButton.
            this.deleteTextButton.setVisibility(deleteTextButtonVisibility);
        }
        if ((dirtyFlags & 0x150008L) != 0) {
            // Binds the history flow list, with the same three false options used for the other
            // lists.
            RecyclerViewBindingAdapter.baseData(this.flowRecyclerView, flowAdapter, viewModelFlowSubmit, false, false, false);
        }
        if ((dirtyFlags & 0x140104L) != 0) {
            // Applied when either flag that decides rootLayout's visibility changed.
            this.rootLayout.setVisibility(rootLayoutVisibility);
        }
    }

    // click callbacks: 1 back, 2 clear text, 3 search, 4 delete history
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Reads the proxy at click time, so the latest setClickProxy value is used; with no proxy
        // set, every click is ignored.
        SearchActivity.ClickProxy clickProxy = mClickProxy;
        boolean clickProxyNullClickProxyBlank = false;

        // Ids match those given to the listeners in the constructor; an id not listed does
        // nothing.
        switch(sourceId) {
            case 3: {
                clickProxyNullClickProxyBlank = (clickProxy)!=(null);
                if (clickProxyNullClickProxyBlank) {
                    clickProxy.search();
                }
                break;
            }
            case 2: {
                clickProxyNullClickProxyBlank = (clickProxy)!=(null);
                if (clickProxyNullClickProxyBlank) {
                    clickProxy.clearText();
                }
                break;
            }
            case 4: {
                clickProxyNullClickProxyBlank = (clickProxy)!=(null);
                if (clickProxyNullClickProxyBlank) {
                    clickProxy.delete();
                }
                break;
            }
            case 1: {
                clickProxyNullClickProxyBlank = (clickProxy)!=(null);
                if (clickProxyNullClickProxyBlank) {
                    clickProxy.back();
                }
                break;
            }
        }
    }
}
