/*
 * Binds a two-button dialog. The first text view follows the view model's title LiveData, and the
 * other two forward clicks to the dialog's ClickProxy as agree and refuse. The setters and
 * onFieldChange set bits in mDirtyFlags, and executeBindings takes the bits under a lock,
 * re-reading the title only when the title, the model or a full rebind is flagged. The
 * constructor's invalidateAll gives the first pass, which installs the listeners.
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

/**
 * Receives clicks from the generated OnClickListener objects through _internalCallbackOnClick,
 * keyed by the number each was created with.
 */
public class DialogDoublefunctionBindingImpl extends DialogDoublefunctionBinding implements com.welvira.aicut.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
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

    public DialogDoublefunctionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns the layout's 4 tagged views, indexed by their binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DialogDoublefunctionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one local observable field: id 0, the title LiveData.
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.welvira.aicut.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.welvira.aicut.generated.callback.OnClickListener(this, 2);
        // Flags a full rebind so the first pass reads the title and installs the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
        // Unknown ids return false so the caller knows the layout has no such variable.
        if (BR.viewModel == variableId) {
            setViewModel((com.welvira.aicut.viewmodel.Dialog_DoubleFunctionViewModel) variable);
        }
        else if (BR.click == variableId) {
            setClick((com.welvira.aicut.dialog.DoubleFunctionDialog.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.welvira.aicut.viewmodel.Dialog_DoubleFunctionViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 is in the title mask 0xb, so a new model makes the next pass re-read its
            // title and re-register the observer.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    public void setClick(@Nullable com.welvira.aicut.dialog.DoubleFunctionDialog.ClickProxy Click) {
        this.clickProxy = Click;
        synchronized(this) {
            // Bit 0x4 is in no mask, because clicks read the proxy only when they happen.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only field 0 exists; any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewmodelTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewmodelTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewmodelTitle, int fieldId) {
        // Only a whole-value change (BR._all) marks the title dirty; returning true asks the base
        // class to rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means changes made during binding set bits
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.welvira.aicut.viewmodel.Dialog_DoubleFunctionViewModel viewModel = this.viewModel;
        com.welvira.aicut.dialog.DoubleFunctionDialog.ClickProxy click = this.clickProxy;
        // 0xb is title, model and full rebind. For example, after setViewModel the flags are 0x2,
        // and 0x2 & 0xb is non-zero, so the title is re-read.
        if ((dirtyFlags & 0xbL) != 0) {
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTitle = null;
            if (viewModel != null) {
                // read viewModel.title
                viewModelTitle = viewModel.getTitle();
            }
            // Registers the observer on the current LiveData, or removes it when the model is
            // null, so title changes reach onFieldChange.
            updateLiveDataRegistration(0, viewModelTitle);
            // A missing model or an unset value gives null, which clears the title text.
            java.lang.String viewModelTitleGetValue = viewModelTitle != null ? viewModelTitle.getValue() : null;
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelTitleGetValue);
        }
        // Listeners are installed only on a full rebind; they never need replacing.
        if ((dirtyFlags & 0x8L) != 0) {
            this.mboundView2.setOnClickListener(mCallback1);
            this.mboundView3.setOnClickListener(mCallback2);
        }
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The case numbers match the ids given to mCallback1 and mCallback2; with no proxy set,
        // the click is ignored.
        switch(sourceId) {
            case 1: {
                // click
                com.welvira.aicut.dialog.DoubleFunctionDialog.ClickProxy click = clickProxy;
                if (click != null) {
                    click.agree();
                }
                break;
            }
            case 2: {
                // click
                com.welvira.aicut.dialog.DoubleFunctionDialog.ClickProxy click = clickProxy;
                if (click != null) {
                    click.refuse();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.title
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): click
        flag 3 (0x8L): null
    flag mapping end*/
    //end
}
