/*
 * Connects a VIP dialog layout to a Dialog_VipViewModel and a VipDialog.ClickProxy. It shows the
 * model's title and content strings and turns two taps into openVip and back. Two ObservableField
 * strings from the model are watched in slots 0 and 1. When either changes, onFieldChange raises
 * its own bit, so executeBindings rereads only that string. Setting a new model raises bit 0x4,
 * which refreshes both strings and moves the watches to the new model's fields. Bit 0x10 comes
 * only from invalidateAll and attaches the click listeners.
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

public class DialogVipBindingImpl extends DialogVipBinding implements com.welvira.aicut.generated.callback.OnClickListener.Listener {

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
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView4;
    // variables
    // values
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    // Inverse Binding Event Handlers

    public DialogVipBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five views, indexes 0 to 4, are collected. Indexes 0 to 3 go to the parent binding's
        // constructor, and 0, 2 and 4 are also held here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogVipBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves two watch slots, used by updateRegistration(0, …) for the title and
        // updateRegistration(1, …) for the content.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.titleText.setTag(null);
        this.confirmText.setTag(null);
        this.mboundView0 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[0];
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
                // A full invalidation sets only 0x10. The masks 0x15 and 0x16 both include 0x10,
                // so this one bit also refreshes the title and the content.
                mDirtyFlags = 0x10L;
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
        if (BR.vm == variableId) {
            setVm((com.welvira.aicut.viewmodel.Dialog_VipViewModel) variable);
        }
        else if (BR.click == variableId) {
            setClick((com.welvira.aicut.dialog.VipDialog.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.welvira.aicut.viewmodel.Dialog_VipViewModel Vm) {
        this.mViewModel = Vm;
        synchronized(this) {
            // Bit 0x4 is part of both string masks, so a new model (or null) rereads both fields.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    public void setClick(@Nullable com.welvira.aicut.dialog.VipDialog.ClickProxy Click) {
        this.mClickProxy = Click;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers here are the same ones passed to updateRegistration in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeVmTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmContent((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmTitle(androidx.databinding.ObservableField<java.lang.String> VmTitle, int fieldId) {
        // Only a whole-object notice (BR._all) counts, and ObservableField sends that on set. Any
        // other property id is ignored and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmContent(androidx.databinding.ObservableField<java.lang.String> VmContent, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.welvira.aicut.viewmodel.Dialog_VipViewModel vm = this.mViewModel;
        com.welvira.aicut.dialog.VipDialog.ClickProxy click = this.mClickProxy;
        // 0x15 is title (0x1), vm (0x4) or full (0x10). A content change sets only 0x2; since 0x2
        // & 0x15 is 0, the title is left alone.
        if ((dirtyFlags & 0x15L) != 0) {
            androidx.databinding.ObservableField<java.lang.String> vmTitle = null;
            if (vm != null) {
                // read vm.title
                vmTitle = vm.getTitle();
            }
            // This moves the slot-0 watch to the current field, or clears it when the model or
            // field is null. Later title changes then come through onChangeVmTitle.
            updateRegistration(0, vmTitle);
            // A missing model or field shows as null text instead of throwing.
            java.lang.String vmTitleGetValue = vmTitle != null ? vmTitle.get() : null;
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, vmTitleGetValue);
        }
        // 0x16 is content (0x2), vm (0x4) or full (0x10), mirroring the title block for
        // mboundView2.
        if ((dirtyFlags & 0x16L) != 0) {
            androidx.databinding.ObservableField<java.lang.String> vmContent = null;
            if (vm != null) {
                // read vm.content
                vmContent = vm.getContent();
            }
            updateRegistration(1, vmContent);
            java.lang.String vmContentGetValue = vmContent != null ? vmContent.get() : null;
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, vmContentGetValue);
        }
        // Listeners are set once per full invalidation. They read mClickProxy at tap time, so a
        // setClick alone needs no rebind here.
        if ((dirtyFlags & 0x10L) != 0) {
            this.confirmText.setOnClickListener(mCallback1);
            this.mboundView4.setOnClickListener(mCallback2);
        }
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // click
                com.welvira.aicut.dialog.VipDialog.ClickProxy click = mClickProxy;
                // Listener 1 sits on confirmText and reaches openVip; listener 2 sits on
                // mboundView4 and reaches back. Both do nothing without a proxy.
                if (click != null) {
                    click.openVip();
                }
                break;
            }
            case 2: {
                // click
                com.welvira.aicut.dialog.VipDialog.ClickProxy click = mClickProxy;
                if (click != null) {
                    click.back();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.title
        flag 1 (0x2L): vm.content
        flag 2 (0x4L): vm
        flag 3 (0x8L): click
        flag 4 (0x10L): null
    flag mapping end*/
    //end
}
