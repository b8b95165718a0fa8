/*
 * Binds the copy-text screen to a CopyTextViewModel, a CopyAdapter and a ClickProxy. The views are
 * the root layout, an included title bar, a list, a content text, a count text and a copy button.
 * Setters and LiveData changes set bits in mDirtyFlags; executeBindings takes and clears those
 * bits under the lock, then pushes only the values whose bits are set. The two click listeners are
 * made once and route through _internalCallbackOnClick to whichever ClickProxy is current at click
 * time.
 */
package com.welvira.aicut.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welvira.aicut.BR;
import com.welvira.aicut.R;

public class ActivityCopyTextBindingImpl extends ActivityCopyTextBinding implements com.welvira.aicut.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are six bound views in all. The include_base_title layout sits in the root at
        // index 0 and is stored as bindings[5]. No view is bound by id alone, so sViewsWithIds is
        // null.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[] {"include_base_title"}, new int[] {5}, new int[] {R.layout.include_base_title});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final com.welvira.aicut.databinding.IncludeBaseTitleBinding mboundView01;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    // variables
    // values
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    // Inverse Binding Event Handlers

    public ActivityCopyTextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills an array of 6, indexed as the private
        // constructor below expects.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityCopyTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of LiveData fields observed: title, content, submit and textCount,
        // matching registration slots 0 to 3 in executeBindings. bindings[1] and bindings[4]
        // become the base class's contentText and copyButton.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        // Clearing each view's tag removes the marker the binding layout placed on it during
        // inflation, leaving the tag free for other uses.
        this.contentText.setTag(null);
        this.copyButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (com.welvira.aicut.databinding.IncludeBaseTitleBinding) bindings[5];
        // Registering the title bar as a contained binding ties its rebinding and lifecycle to
        // this one.
        setContainedBinding(this.mboundView01);
        this.mboundView2 = (androidx.recyclerview.widget.RecyclerView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.welvira.aicut.generated.callback.OnClickListener(this, 1);
        // With mCallback1 above, ids 1 and 2 are the sourceId values that _internalCallbackOnClick
        // switches on: 1 for the title bar's back, 2 for the copy button.
        mCallback2 = new com.welvira.aicut.generated.callback.OnClickListener(this, 2);
        // Marks everything dirty, so the first executeBindings sets every view and attaches the
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 belongs to no variable. Every mask in executeBindings includes it, so this
                // single bit makes every block run.
                mDirtyFlags = 0x80L;
        }
        // The title bar is invalidated together with this binding, so a full rebind also refreshes
        // the title.
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True when this binding or the title bar still has bits waiting to be applied.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for variable ids this layout does not declare, so the caller learns the
        // value was not taken. A value of the wrong type fails at the cast.
        boolean variableSet = true;
        if (BR.copyTextViewModel == variableId) {
            setCopyTextViewModel((com.welvira.aicut.viewmodel.CopyTextViewModel) variable);
        }
        else if (BR.copyTextClick == variableId) {
            setCopyTextClick((com.welvira.aicut.ui.CopyTextActivity.ClickProxy) variable);
        }
        else if (BR.copyAdapter == variableId) {
            setCopyAdapter((com.welvira.aicut.adapter.CopyAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCopyTextViewModel(@Nullable com.welvira.aicut.viewmodel.CopyTextViewModel CopyTextViewModel) {
        this.mCopyTextViewModel = CopyTextViewModel;
        synchronized(this) {
            // Bit 0x10 is part of all four LiveData masks, so a new view model rereads every field
            // and moves each observation to the new model's LiveData.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.copyTextViewModel);
        super.requestRebind();
    }
    public void setCopyTextClick(@Nullable com.welvira.aicut.ui.CopyTextActivity.ClickProxy CopyTextClick) {
        this.mClickProxy = CopyTextClick;
        synchronized(this) {
            // Bit 0x20 is in no mask of executeBindings, because the proxy is read only when a
            // click happens. Setting it just requests a rebind.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.copyTextClick);
        super.requestRebind();
    }
    public void setCopyAdapter(@Nullable com.welvira.aicut.adapter.CopyAdapter CopyAdapter) {
        this.mCopyAdapter = CopyAdapter;
        synchronized(this) {
            // Bit 0x40 reaches only the list's 0xd4 block, so a new adapter reloads the list with
            // the current submit value.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.copyAdapter);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner is passed on, so the included binding observes its data with the same owner as
        // this one.
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 title, 1 content, 2
        // submit, 3 textCount. Each handler sets the matching low bit, 0x1 to 0x8.
        switch (localFieldId) {
            case 0 :
                return onChangeCopyTextViewModelTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeCopyTextViewModelContent((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeCopyTextViewModelSubmit((androidx.lifecycle.MutableLiveData<java.util.ArrayList<java.lang.String>>) object, fieldId);
            case 3 :
                return onChangeCopyTextViewModelTextCount((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCopyTextViewModelTitle(androidx.lifecycle.MutableLiveData<java.lang.String> CopyTextViewModelTitle, int fieldId) {
        // A LiveData change arrives as BR._all, and that alone marks the field. Any other id
        // returns false, so no rebind is requested.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCopyTextViewModelContent(androidx.lifecycle.MutableLiveData<java.lang.String> CopyTextViewModelContent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCopyTextViewModelSubmit(androidx.lifecycle.MutableLiveData<java.util.ArrayList<java.lang.String>> CopyTextViewModelSubmit, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCopyTextViewModelTextCount(androidx.lifecycle.MutableLiveData<java.lang.String> CopyTextViewModelTextCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the bits under the lock means a change that arrives during
            // binding sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String copyTextViewModelTitleGetValue = null;
        java.lang.String copyTextViewModelContentGetValue = null;
        java.util.ArrayList<java.lang.String> copyTextViewModelSubmitGetValue = null;
        java.lang.String copyTextViewModelTextCountGetValue = null;
        // The fields are read once into locals, so one pass uses a single view model and adapter
        // throughout.
        com.welvira.aicut.viewmodel.CopyTextViewModel copyTextViewModel = mCopyTextViewModel;
        com.welvira.aicut.adapter.CopyAdapter copyAdapter = mCopyAdapter;

        // 0xdf is every bit except 0x20, the click proxy, which none of the values read below
        // depend on.
        if ((dirtyFlags & 0xdfL) != 0) {
            // 0x91 combines the title bit 0x1, the view model bit 0x10 and the full-rebind bit
            // 0x80.
            if ((dirtyFlags & 0x91L) != 0) {
                    androidx.lifecycle.MutableLiveData<java.lang.String> copyTextViewModelTitle = null;
                    if (copyTextViewModel != null) {
                        // read copyTextViewModel.title
                        copyTextViewModelTitle = copyTextViewModel.getTitle();
                    }
                    // Moves observation slot 0 to the current LiveData and drops the old one. With
                    // no view model, nothing is observed and the title stays null.
                    updateLiveDataRegistration(0, copyTextViewModelTitle);
                    if (copyTextViewModelTitle != null) {
                        // read copyTextViewModel.title.getValue()
                        copyTextViewModelTitleGetValue = copyTextViewModelTitle.getValue();
                    }
            }
            // 0x92 combines the content bit 0x2 with the view model bit and the full-rebind bit.
            if ((dirtyFlags & 0x92L) != 0) {
                    androidx.lifecycle.MutableLiveData<java.lang.String> copyTextViewModelContent = null;
                    if (copyTextViewModel != null) {
                        // read copyTextViewModel.content
                        copyTextViewModelContent = copyTextViewModel.getContent();
                    }
                    updateLiveDataRegistration(1, copyTextViewModelContent);
                    if (copyTextViewModelContent != null) {
                        // read copyTextViewModel.content.getValue()
                        copyTextViewModelContentGetValue = copyTextViewModelContent.getValue();
                    }
            }
            // 0xd4 combines the submit bit 0x4, the view model bit, the adapter bit 0x40 and the
            // full-rebind bit. The adapter is included because the list binding below takes both
            // the adapter and the list.
            if ((dirtyFlags & 0xd4L) != 0) {
                    androidx.lifecycle.MutableLiveData<java.util.ArrayList<java.lang.String>> copyTextViewModelSubmit = null;
                    if (copyTextViewModel != null) {
                        // read copyTextViewModel.submit
                        copyTextViewModelSubmit = copyTextViewModel.getSubmit();
                    }
                    updateLiveDataRegistration(2, copyTextViewModelSubmit);
                    if (copyTextViewModelSubmit != null) {
                        // read copyTextViewModel.submit.getValue()
                        copyTextViewModelSubmitGetValue = copyTextViewModelSubmit.getValue();
                    }
            }
            // 0x98 combines the textCount bit 0x8 with the view model bit and the full-rebind bit.
            if ((dirtyFlags & 0x98L) != 0) {
                    androidx.lifecycle.MutableLiveData<java.lang.String> copyTextViewModelTextCount = null;
                    if (copyTextViewModel != null) {
                        // read copyTextViewModel.textCount
                        copyTextViewModelTextCount = copyTextViewModel.getTextCount();
                    }
                    updateLiveDataRegistration(3, copyTextViewModelTextCount);
                    if (copyTextViewModelTextCount != null) {
                        // read copyTextViewModel.textCount.getValue()
                        copyTextViewModelTextCountGetValue = copyTextViewModelTextCount.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x92L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, copyTextViewModelContentGetValue);
        }
        // The listeners never change, so they are attached only on a full rebind (0x80), which the
        // constructor's invalidateAll triggers.
        if ((dirtyFlags & 0x80L) != 0) {
            // api target 1

            this.copyButton.setOnClickListener(mCallback2);
            // The title bar's back action runs mCallback1, which calls ClickProxy.back.
            this.mboundView01.setClickBack(mCallback1);
        }
        if ((dirtyFlags & 0x91L) != 0) {
            // api target 1

            this.mboundView01.setTitle(copyTextViewModelTitleGetValue);
        }
        // RecyclerViewBindingAdapter.baseData receives the adapter and the submit list together.
        // Without a view model the list passed is null.
        if ((dirtyFlags & 0xd4L) != 0) {
            // api target 1

            com.welvira.aicut.bindingadapter.RecyclerViewBindingAdapter.baseData(this.mboundView2, copyAdapter, copyTextViewModelSubmitGetValue, false, false, false);
        }
        // The count text follows textCount and is set to null when the view model or its value is
        // missing.
        if ((dirtyFlags & 0x98L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, copyTextViewModelTextCountGetValue);
        }
        // The title bar's own pending values are applied in the same pass, after this layout's
        // values.
        executeBindingsOn(mboundView01);
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id the listener was built with. The proxy is read at click time, so
        // while it is null a click does nothing.
        switch(sourceId) {
            case 1: {
                // clickProxy
                com.welvira.aicut.ui.CopyTextActivity.ClickProxy clickProxy = mClickProxy;
                if (clickProxy != null) {
                    clickProxy.back();
                }
                break;
            }
            case 2: {
                // clickProxy
                com.welvira.aicut.ui.CopyTextActivity.ClickProxy clickProxy = mClickProxy;
                if (clickProxy != null) {
                    clickProxy.copyAll();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): copyTextViewModel.title
        flag 1 (0x2L): copyTextViewModel.content
        flag 2 (0x4L): copyTextViewModel.submit
        flag 3 (0x8L): copyTextViewModel.textCount
        flag 4 (0x10L): copyTextViewModel
        flag 5 (0x20L): copyTextClick
        flag 6 (0x40L): copyAdapter
        flag 7 (0x80L): null
    flag mapping end*/
    //end
}
