/*
 * Binds a screen of text views to a MoreChangeViewModel and routes five click targets to a
 * ClickProxy. Four LiveData strings (title, dynamicText, callBackText and moreChangeCount) each
 * own one observed slot and one dirty bit, so a change in one rewrites only its own text view.
 * Setters and observers only mark bits in mDirtyFlags and request a rebind; executeBindings reads
 * and clears the bits under the lock and applies the work. Click handling reads the proxy when the
 * click happens, so swapping it needs no rebind.
 */
package com.welvira.aicut.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.welvira.aicut.BR;

/**
 * The five OnClickListener instances each carry a distinct source id, and all call back into this
 * class through the Listener interface.
 */
public class ActivityMoreChangeBindingImpl extends ActivityMoreChangeBinding implements com.welvira.aicut.generated.callback.OnClickListener.Listener {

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
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    public ActivityMoreChangeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers the nine tagged views, indices 0 to 8; four are handed to the base
        // class fields and the rest are kept here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityMoreChangeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 reserves observed slots 0 to 3, one per view model LiveData.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            );
        this.titleText.setTag(null);
        this.cancelText.setTag(null);
        this.confirmText.setTag(null);
        this.changeText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.welvira.aicut.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.welvira.aicut.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.welvira.aicut.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.welvira.aicut.generated.callback.OnClickListener(this, 4);
        mCallback5 = new com.welvira.aicut.generated.callback.OnClickListener(this, 5);
        // Called after the callbacks exist so the first pass can install them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x40 lies in every mask used by executeBindings, so this one bit forces all
                // four texts and all five listeners to be applied.
                mDirtyFlags = 0x40L;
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
        // Ids come from BR; an id this layout does not declare returns false and stores nothing.
        if (BR.moreChangeViewModel == variableId) {
            setMoreChangeViewModel((com.welvira.aicut.viewmodel.MoreChangeViewModel) variable);
        }
        else if (BR.moreChangeClick == variableId) {
            setMoreChangeClick((com.welvira.aicut.ui.MoreChangeActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMoreChangeViewModel(@Nullable com.welvira.aicut.viewmodel.MoreChangeViewModel MoreChangeViewModel) {
        this.mViewModel = MoreChangeViewModel;
        synchronized(this) {
            // 0x10 is in masks 0x51, 0x52, 0x54 and 0x58, so a new view model re-reads and
            // re-registers all four LiveData values.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.moreChangeViewModel);
        super.requestRebind();
    }
    public void setMoreChangeClick(@Nullable com.welvira.aicut.ui.MoreChangeActivity.ClickProxy MoreChangeClick) {
        this.mClickProxy = MoreChangeClick;
        synchronized(this) {
            // No mask includes 0x20; the new proxy is simply used from the next click on.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.moreChangeClick);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // slot n marks flag 1 << n (see the flag mapping)
        if (localFieldId >= 0 && localFieldId < 4 && fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Bits are copied and cleared together under the lock, so a change arriving during
            // this pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.welvira.aicut.viewmodel.MoreChangeViewModel vm = this.mViewModel;
        if ((dirtyFlags & 0x51L) != 0) {
            // With a null view model the slot is registered with null, dropping any earlier
            // observation, and null is passed on as the text.
            androidx.lifecycle.MutableLiveData<java.lang.String> vmTitle = vm != null ? vm.getTitle() : null;
            updateLiveDataRegistration(0, vmTitle);
            TextViewBindingAdapter.setText(this.titleText, vmTitle != null ? vmTitle.getValue() : null);
        }
        if ((dirtyFlags & 0x52L) != 0) {
            androidx.lifecycle.MutableLiveData<java.lang.String> vmDynamicText = vm != null ? vm.getDynamicText() : null;
            updateLiveDataRegistration(1, vmDynamicText);
            TextViewBindingAdapter.setText(this.changeText, vmDynamicText != null ? vmDynamicText.getValue() : null);
        }
        if ((dirtyFlags & 0x54L) != 0) {
            androidx.lifecycle.MutableLiveData<java.lang.String> vmCallBackText = vm != null ? vm.getCallBackText() : null;
            updateLiveDataRegistration(2, vmCallBackText);
            TextViewBindingAdapter.setText(this.mboundView4, vmCallBackText != null ? vmCallBackText.getValue() : null);
        }
        if ((dirtyFlags & 0x58L) != 0) {
            androidx.lifecycle.MutableLiveData<java.lang.String> vmMoreChangeCount = vm != null ? vm.getMoreChangeCount() : null;
            updateLiveDataRegistration(3, vmMoreChangeCount);
            TextViewBindingAdapter.setText(this.mboundView5, vmMoreChangeCount != null ? vmMoreChangeCount.getValue() : null);
        }
        // Listeners are attached only on the full pass; later passes never touch them.
        if ((dirtyFlags & 0x40L) != 0) {
            this.cancelText.setOnClickListener(mCallback1);
            this.changeText.setOnClickListener(mCallback2);
            this.mboundView6.setOnClickListener(mCallback3);
            this.mboundView7.setOnClickListener(mCallback4);
            this.confirmText.setOnClickListener(mCallback5);
        }
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.welvira.aicut.ui.MoreChangeActivity.ClickProxy click = mClickProxy;
        // A click before a proxy is set, or after it is cleared, is dropped.
        if (click == null) {
            return;
        }
        // sourceId matches the number each mCallback was built with, following the listener
        // assignments in executeBindings: 1 cancelText, 2 changeText, 3 mboundView6, 4
        // mboundView7, 5 confirmText. Any other id does nothing.
        switch(sourceId) {
            case 1: click.back(); break;
            case 2: click.selectImgOrAudio(); break;
            case 3: click.copyText(); break;
            case 4: click.clear(); break;
            case 5: click.textDubbing(); break;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): moreChangeViewModel.title
        flag 1 (0x2L): moreChangeViewModel.dynamicText
        flag 2 (0x4L): moreChangeViewModel.callBackText
        flag 3 (0x8L): moreChangeViewModel.moreChangeCount
        flag 4 (0x10L): moreChangeViewModel
        flag 5 (0x20L): moreChangeClick
        flag 6 (0x40L): null
    flag mapping end*/
    //end
}
