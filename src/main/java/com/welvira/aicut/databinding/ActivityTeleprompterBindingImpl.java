/*
 * Binds the teleprompter screen's views to a TeleprompterViewModel, a click proxy and a list
 * adapter, and keeps a bitmask of what has changed so executeBindings refreshes only the affected
 * views. Six LiveData values of the view model are observed through registration slots 0 to 5:
 * data count, title, edit text, submitted list, list-refresh flag and has-data flag. A LiveData
 * change marks its bit in onFieldChange, and setting any of the three variables marks that
 * variable's bit and asks for a rebind. executeBindings snapshots and clears the bits, re-reads
 * and re-registers only the dirty LiveData, then pushes the values into text views, visibilities,
 * the RecyclerView and the included title binding. Clicks on the title's back button, the root
 * layout and the edit text go through numbered listeners to the click proxy, while typed text
 * flows back into the view model's editText.
 */
package com.welvira.aicut.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.model.bean.TeleprompterState;
import com.welvira.aicut.BR;
import com.welvira.aicut.R;
import com.welvira.aicut.adapter.TeleprompterAdapter;
import com.welvira.aicut.bindingadapter.RecyclerViewBindingAdapter;
import com.welvira.aicut.ui.TeleprompterActivity;
import com.welvira.aicut.viewmodel.TeleprompterViewModel;

import com.welvira.aicut.drawable.DrawableBindingAdapter;
import com.welvira.aicut.generated.callback.OnClickListener;

import java.util.List;

public class ActivityTeleprompterBindingImpl extends ActivityTeleprompterBinding implements OnClickListener.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // The layout has eight bound slots: index 0, the root, contains include_base_title, and
        // that include's binding is stored at index 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[]{"include_base_title"}, new int[]{6}, new int[]{R.layout.include_base_title});
        sViewsWithIds = new SparseIntArray();
        // The view with id data_count_layout has no binding expression, but it still gets slot 7
        // so it can be handed to the superclass.
        sViewsWithIds.put(R.id.data_count_layout, 7);
    }

    @NonNull
    public final TextView dataCountText;
    @NonNull
    public final TextView editText;
    @NonNull
    public final TextView emptyHintText;
    @NonNull
    public final RecyclerView recyclerView;
    @Nullable
    public final IncludeBaseTitleBinding titleBinding;
    @Nullable
    public final android.view.View.OnClickListener editClickListener;
    @Nullable
    public final android.view.View.OnClickListener backClickListener;
    @Nullable
    public final android.view.View.OnClickListener createClickListener;
    @NonNull
    public final ConstraintLayout rootLayout3;
    // Pushes the text typed into editText back into the view model
    public InverseBindingListener editTextInverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {

            // Runs on each text change once the watcher is installed in the full-refresh block of
            // executeBindings. If the view model or its editText LiveData is null, the typed text
            // is dropped without an error.
            String editTextString = TextViewBindingAdapter.getTextString(editText);

            TeleprompterViewModel viewModel = ActivityTeleprompterBindingImpl.this.mViewModel;

            if ((viewModel != null) ? true : false) {

                MutableLiveData<String> viewModelEditText = viewModel.getEditText();

                boolean androidDatabindingLibraryDataBinderMUpdateFlagNotEqualZero1 = (viewModelEditText != null) ? true : false;
                if (androidDatabindingLibraryDataBinderMUpdateFlagNotEqualZero1) {

                    viewModelEditText.setValue(editTextString);
                }
            }
        }
    };
    /**
     * Bits 0x1 to 0x20 mark the six observed LiveData in slot order, 0x40 the view model, 0x80 the
     * click proxy, 0x100 the adapter and 0x200 a full refresh. Starting at -1 sets every bit, and
     * the constructor's invalidateAll then narrows it to 0x200.
     */
    public long mDirtyFlags = -1L;

    public ActivityTeleprompterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated root and fills an eight-slot array with views and the
        // include's binding, indexed as set up in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    public ActivityTeleprompterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of LiveData slots this binding can observe. bindings[7] is the
        // data_count_layout view, and bindings[1] is the view later used as rootLayout.
        super(bindingComponent, root, 6
                , (RelativeLayout) bindings[7]
                , (ConstraintLayout) bindings[1]
        );
        this.titleBinding = (IncludeBaseTitleBinding) bindings[6];
        // Makes this binding the include's container, so rebind requests from the include are
        // routed through this one.
        setContainedBinding(this.titleBinding);
        this.rootLayout3 = (ConstraintLayout) bindings[0];
        // Clearing the tags removes the binding markers that mapBindings used to locate these
        // views.
        this.rootLayout3.setTag(null);
        this.dataCountText = (TextView) bindings[2];
        this.dataCountText.setTag(null);
        this.editText = (TextView) bindings[3];
        this.editText.setTag(null);
        this.emptyHintText = (TextView) bindings[4];
        this.emptyHintText.setTag(null);
        this.recyclerView = (RecyclerView) bindings[5];
        this.recyclerView.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        this.editClickListener = new OnClickListener(this, 3);
        this.backClickListener = new OnClickListener(this, 1);
        this.createClickListener = new OnClickListener(this, 2);
        // Schedules the first binding pass, which refreshes everything because 0x200 is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing is enough, because every mask tested in executeBindings
            // contains 0x200, so every view is refreshed anyway.
            mDirtyFlags = 512L;
        }
        // The include is invalidated too, since its title and back-click values are reapplied only
        // through this binding's pass.
        titleBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts as pending here, because this binding flushes the
        // include at the end of executeBindings.
        if (titleBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // An unknown variable id returns false so the caller can tell the layout has no such
        // variable. Each setter stores the value, marks its bit and schedules a rebind.
        if (117 == variableId) {
            setViewModel((TeleprompterViewModel) variable);
        } else if (115 == variableId) {
            setClickProxy((TeleprompterActivity.ClickProxy) variable);
        } else if (112 == variableId) {
            setAdapter((TeleprompterAdapter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable TeleprompterViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x40 is in every LiveData block's mask. A new view model therefore re-reads all six
            // values and re-registers their observers; a null model clears them.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(117);
        super.requestRebind();
    }

    public void setClickProxy(@Nullable TeleprompterActivity.ClickProxy ClickProxy) {
        this.mClickProxy = ClickProxy;
        synchronized (this) {
            // No mask in executeBindings tests 0x80. The listeners read mClickProxy when a click
            // happens, so a new proxy takes effect without refreshing any view.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(115);
        super.requestRebind();
    }

    public void setAdapter(@Nullable TeleprompterAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized (this) {
            // 0x100 reruns only the list binding, whose mask 0x348 contains this bit.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(112);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding the owner lets the include's own LiveData observers follow the same lifecycle
        // as this binding.
        titleBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateLiveDataRegistration in executeBindings:
        // 0 is dataCount, and so on in order up to 5 for hasData. Returning true tells the
        // framework a rebind is needed.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelDataCount((MutableLiveData<String>) object, fieldId);
            case 1:
                return onChangeViewModelTitle((MutableLiveData<String>) object, fieldId);
            case 2:
                return onChangeViewModelEditText((MutableLiveData<String>) object, fieldId);
            case 3:
                return onChangeViewModelSubmit((MutableLiveData<List<TeleprompterState>>) object, fieldId);
            case 4:
                return onChangeViewModelNotifyRecyclerview((MutableLiveData<Boolean>) object, fieldId);
            case 5:
                return onChangeViewModelHasData((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    public final boolean onChangeViewModelDataCount(MutableLiveData<String> ViewModelDataCount, int fieldId) {
        // LiveData changes are reported with BR._all. Any other field id is ignored and leaves the
        // flags unchanged.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeViewModelTitle(MutableLiveData<String> ViewModelTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeViewModelEditText(MutableLiveData<String> ViewModelEditText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeViewModelSubmit(MutableLiveData<List<TeleprompterState>> ViewModelSubmit, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeViewModelNotifyRecyclerview(MutableLiveData<Boolean> ViewModelNotifyRecyclerview, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeViewModelHasData(MutableLiveData<Boolean> ViewModelHasData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and zeroing the flags under the lock means a change that arrives while this
            // pass runs sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TeleprompterViewModel viewModel = mViewModel;
        TeleprompterAdapter adapter = mAdapter;
        String viewModelDataCountGetValue = null;
        String viewModelTitleGetValue = null;
        String viewModelEditTextGetValue = null;
        List<TeleprompterState> viewModelSubmitGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelNotifyRecyclerviewGetValue = false;
        int viewModelHasDataViewVISIBLEViewGONE = 0;
        int viewModelHasDataViewGONEViewVISIBLE = 0;

        // 0x37f is every bit except 0x80, so a change of only the click proxy skips all reads.
        if ((dirtyFlags & 0x37fL) != 0) {

            // Each block below tests its own LiveData bit plus 0x40 for a new view model and 0x200
            // for a full refresh. For dataCount that is 0x241 = 0x200 | 0x40 | 0x1.
            if ((dirtyFlags & 0x241L) != 0) {
                LiveData<String> viewModelDataCount = null;
                if (viewModel != null) {
                    // read viewModel.dataCount
                    viewModelDataCount = viewModel.getDataCount();
                }
                // Re-registering moves slot 0's observer to the current LiveData. The old observer
                // is dropped when the view model or its LiveData changed or became null.
                updateLiveDataRegistration(0, viewModelDataCount);
                if (viewModelDataCount != null) {
                    // read viewModel.dataCount.getValue()
                    viewModelDataCountGetValue = viewModelDataCount.getValue();
                }
            }

            if ((dirtyFlags & 0x242L) != 0) {
                LiveData<String> viewModelTitle = null;
                if (viewModel != null) {
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                }
                updateLiveDataRegistration(1, viewModelTitle);
                if (viewModelTitle != null) {
                    // read viewModel.title.getValue()
                    viewModelTitleGetValue = viewModelTitle.getValue();
                }
            }

            if ((dirtyFlags & 0x244L) != 0) {
                LiveData<String> viewModelEditText = null;
                if (viewModel != null) {
                    // read viewModel.editText
                    viewModelEditText = viewModel.getEditText();
                }
                updateLiveDataRegistration(2, viewModelEditText);
                if (viewModelEditText != null) {
                    // read viewModel.editText.getValue()
                    viewModelEditTextGetValue = viewModelEditText.getValue();
                }
            }

            // The submitted list is also rebound when the adapter changes, hence 0x348 = 0x200 |
            // 0x100 | 0x40 | 0x8.
            if ((dirtyFlags & 0x348L) != 0) {
                LiveData<List<TeleprompterState>> viewModelSubmit = null;
                if (viewModel != null) {
                    // read viewModel.submit
                    viewModelSubmit = viewModel.getSubmit();
                }
                updateLiveDataRegistration(3, viewModelSubmit);
                if (viewModelSubmit != null) {
                    // read viewModel.submit.getValue()
                    viewModelSubmitGetValue = viewModelSubmit.getValue();
                }
            }

            if ((dirtyFlags & 0x250L) != 0) {
                LiveData<Boolean> viewModelNotifyRecyclerview = null;
                Boolean viewModelNotifyRecyclerviewGetValue = null;
                if (viewModel != null) {
                    // read viewModel.notifyRecyclerview
                    viewModelNotifyRecyclerview = viewModel.getNotifyRecyclerview();
                }
                updateLiveDataRegistration(4, viewModelNotifyRecyclerview);
                if (viewModelNotifyRecyclerview != null) {
                    // read viewModel.notifyRecyclerview.getValue()
                    viewModelNotifyRecyclerviewGetValue = viewModelNotifyRecyclerview.getValue();
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.notifyRecyclerview.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelNotifyRecyclerviewGetValue = ViewDataBinding.safeUnbox(viewModelNotifyRecyclerviewGetValue);
            }

            if ((dirtyFlags & 0x260L) != 0) {
                LiveData<Boolean> viewModelHasData = null;
                Boolean viewModelHasDataGetValue = null;
                if (viewModel != null) {
                    // read viewModel.hasData
                    viewModelHasData = viewModel.getHasData();
                }
                updateLiveDataRegistration(5, viewModelHasData);
                if (viewModelHasData != null) {
                    // read viewModel.hasData.getValue()
                    viewModelHasDataGetValue = viewModelHasData.getValue();
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.hasData.getValue())
                boolean androidxDatabindingViewDataBindingSafeUnboxViewModelHasDataGetValue = ViewDataBinding.safeUnbox(viewModelHasDataGetValue);
                if ((dirtyFlags & 0x260L) != 0) {
                    if (androidxDatabindingViewDataBindingSafeUnboxViewModelHasDataGetValue) {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                    }
                }

                // read androidxDatabindingViewDataBindingSafeUnboxViewModelHasDataGetValue ? View.VISIBLE : View.GONE
                viewModelHasDataViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelHasDataGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read androidxDatabindingViewDataBindingSafeUnboxViewModelHasDataGetValue ? View.GONE : View.VISIBLE
                viewModelHasDataViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelHasDataGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // The listeners, the text watcher and the root layout's background never change after
        // construction, so they are applied only on a full refresh.
        if ((dirtyFlags & 0x200L) != 0) {

            this.titleBinding.setClickBack(backClickListener);
            this.editText.setOnClickListener(editClickListener);
            TextViewBindingAdapter.setTextWatcher(this.editText, null, null, null, editTextInverseListener);
            this.rootLayout.setOnClickListener(createClickListener);
            // Every argument is a constant, so the background is fixed for this layout and is
            // drawn once per full refresh, not on data changes.
            DrawableBindingAdapter.setViewBackground(this.rootLayout, 0, -394497, -1118482, 1.0F, 0.0F, 0.0F, 15.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, 0,
                    0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, 0, 0, null, null, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, null, null, null, 0, 0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, 0,
                    0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, 0, 0, null, null, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, null, null, null, 0, 0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, 0,
                    0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null,
                    null, null, null, null);
        }

        if ((dirtyFlags & 0x242L) != 0) {
            // Setting the include's variable only marks it dirty; the include applies it when
            // executeBindingsOn runs at the end of this method.
            this.titleBinding.setTitle(viewModelTitleGetValue);
        }

        if ((dirtyFlags & 0x241L) != 0) {
            TextViewBindingAdapter.setText(this.dataCountText, viewModelDataCountGetValue);
        }

        if ((dirtyFlags & 0x244L) != 0) {
            // After the user types, the view model's editText changes and this writes the same
            // string back. androidx's setText returns early when the text is unchanged, so the
            // round trip does not loop.
            TextViewBindingAdapter.setText(this.editText, viewModelEditTextGetValue);
        }

        if ((dirtyFlags & 0x260L) != 0) {
            // editText and recyclerView share one computed visibility, and emptyHintText gets the
            // opposite one.
            this.editText.setVisibility(viewModelHasDataViewVISIBLEViewGONE);
            this.emptyHintText.setVisibility(viewModelHasDataViewGONEViewVISIBLE);
            this.recyclerView.setVisibility(viewModelHasDataViewVISIBLEViewGONE);
        }

        if ((dirtyFlags & 0x250L) != 0) {
            RecyclerViewBindingAdapter.notifyChange(this.recyclerView, androidxDatabindingViewDataBindingSafeUnboxViewModelNotifyRecyclerviewGetValue);
        }

        if ((dirtyFlags & 0x348L) != 0) {
            // The adapter, the current list and three fixed flags go to the project's binding
            // adapter together whenever the list, the adapter or the view model changes.
            RecyclerViewBindingAdapter.baseData(this.recyclerView, adapter, viewModelSubmitGetValue, false, true, false);
        }
        // Flushes the include after its title and back listener were set above, so the header
        // updates in the same pass.
        ViewDataBinding.executeBindingsOn(titleBinding);
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        switch (sourceId) {
            case 1: {
                // The proxy is read at click time, so it can be set after the views are bound. A
                // null proxy makes the click do nothing.
                TeleprompterActivity.ClickProxy clickProxy = mClickProxy;
                if (clickProxy != null) {
                    clickProxy.back();
                }
                break;
            }
            case 2: {
                TeleprompterActivity.ClickProxy clickProxy = mClickProxy;
                if (clickProxy != null) {
                    clickProxy.create();
                }
                break;
            }
            case 3: {
                TeleprompterActivity.ClickProxy clickProxy = mClickProxy;
                if (clickProxy != null) {
                    clickProxy.isEdit();
                }
                break;
            }
        }
    }
}
