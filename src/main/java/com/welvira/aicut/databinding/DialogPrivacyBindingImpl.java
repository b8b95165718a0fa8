/*
 * Binds the privacy dialog. A SpannableString content is rendered into a text view by the
 * project's privacyText adapter, and two text views forward clicks to PrivacyDialog.ClickProxy as
 * agree and refuse. Nothing here is observed, so changes arrive only through the three setters,
 * which set bits in mDirtyFlags and request a rebind. executeBindings then takes the bits under a
 * lock, and the constructor's invalidateAll makes the first pass install the listeners.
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
 * Receives the generated click callbacks through _internalCallbackOnClick, keyed by the number
 * each was created with.
 */
public class DialogPrivacyBindingImpl extends DialogPrivacyBinding implements com.welvira.aicut.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // title_text has no binding tag, so it is found by id and placed at index 1 of the
        // bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_text, 1);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView4;
    // variables
    @Nullable
    private com.welvira.aicut.viewmodel.Dialog_PrivacyViewModel mVm;
    // values
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    // Inverse Binding Event Handlers

    public DialogPrivacyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 slots hold the four tagged views plus title_text.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogPrivacyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are zero observable fields, so onFieldChange never has anything to handle and
        // always returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.agreeText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.welvira.aicut.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.welvira.aicut.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-rebind bit, which both blocks of executeBindings test.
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
        // Unknown ids return false, telling the caller the layout has no such variable.
        if (BR.vm == variableId) {
            setVm((com.welvira.aicut.viewmodel.Dialog_PrivacyViewModel) variable);
        }
        else if (BR.click == variableId) {
            setClick((com.welvira.aicut.dialog.PrivacyDialog.ClickProxy) variable);
        }
        else if (BR.content == variableId) {
            setContent((android.text.SpannableString) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.welvira.aicut.viewmodel.Dialog_PrivacyViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    public void setClick(@Nullable com.welvira.aicut.dialog.PrivacyDialog.ClickProxy Click) {
        this.mClickProxy = Click;
        synchronized(this) {
            // Bit 0x2 is in no mask, because clicks read mClickProxy only when they happen.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }
    public void setContent(@Nullable android.text.SpannableString Content) {
        // The content is kept in mPrivacyText; bit 0x4 falls in the 0xc mask, so the next pass
        // renders it.
        this.mPrivacyText = Content;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.content);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.welvira.aicut.viewmodel.Dialog_PrivacyViewModel vm = this.mVm;
        com.welvira.aicut.dialog.PrivacyDialog.ClickProxy click = this.mClickProxy;
        android.text.SpannableString content = this.mPrivacyText;
        // 0xc means content or full rebind; a null content skips the adapter, so the view keeps
        // whatever text it already had.
        if ((dirtyFlags & 0xcL) != 0) {
            if (content != null) com.welvira.aicut.bindingadapter.TextViewBindingAdapter.privacyText(this.mboundView2, content);
        }
        // Listeners are set once, on the full rebind.
        if ((dirtyFlags & 0x8L) != 0) {
            this.agreeText.setOnClickListener(mCallback1);
            this.mboundView4.setOnClickListener(mCallback2);
        }
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Case 1 is agree on agreeText and case 2 is refuse on mboundView4, matching the numbers
        // given to mCallback1 and mCallback2; a missing proxy drops the click.
        switch(sourceId) {
            case 1: {
                // click
                com.welvira.aicut.dialog.PrivacyDialog.ClickProxy click = mClickProxy;
                if (click != null) {
                    click.agree();
                }
                break;
            }
            case 2: {
                // click
                com.welvira.aicut.dialog.PrivacyDialog.ClickProxy click = mClickProxy;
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
        flag 0 (0x1L): vm
        flag 1 (0x2L): click
        flag 2 (0x4L): content
        flag 3 (0x8L): null
    flag mapping end*/
    //end
}
