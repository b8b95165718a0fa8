/*
 * Connects a dialog layout to a Dialog_TextPauseViewModel and a TextPauseDialog.ClickProxy. The
 * layout holds a LinearLayout root and seven clickable TextViews. The constructor takes the eight
 * views from mapBindings, gives each text a listener numbered 1 to 7, and calls invalidateAll so
 * that executeBindings attaches them. A tap is routed by its number through
 * _internalCallbackOnClick to one of the proxy methods one to six, or to back. mDirtyFlags holds
 * pending work; the setters raise bits in it and executeBindings consumes them under a lock on
 * this object.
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

public class DialogTextpauseBindingImpl extends DialogTextpauseBinding implements com.welvira.aicut.generated.callback.OnClickListener.Listener {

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
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    // variables
    @Nullable
    private com.welvira.aicut.viewmodel.Dialog_TextPauseViewModel mVm;
    // values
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
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    // Inverse Binding Event Handlers

    public DialogTextpauseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 views map as index 0 for the root and indexes 1 to 7 for the texts. The private
        // constructor relies on that order for its casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DialogTextpauseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are registered (the 0), so onFieldChange never has anything to
        // report.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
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
        mCallback6 = new com.welvira.aicut.generated.callback.OnClickListener(this, 6);
        mCallback7 = new com.welvira.aicut.generated.callback.OnClickListener(this, 7);
        // Without this call no bit would ask for the listeners, and the seven texts would stay
        // unclickable.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 stands for the listeners; the vm and click bits are not needed for a
                // full pass, because the pass does not read them.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any bit is waiting, even one (vm or click) whose pass will change
            // no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for ids this layout does not declare, leaving the caller to try elsewhere.
        // A wrongly typed value fails at the cast with ClassCastException.
        if (BR.vm == variableId) {
            setVm((com.welvira.aicut.viewmodel.Dialog_TextPauseViewModel) variable);
        }
        else if (BR.click == variableId) {
            setClick((com.welvira.aicut.dialog.TextPauseDialog.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.welvira.aicut.viewmodel.Dialog_TextPauseViewModel Vm) {
        // Setting vm raises 0x1 and requests a rebind, but executeBindings reads nothing from the
        // model. The only visible effect is a pending pass.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    public void setClick(@Nullable com.welvira.aicut.dialog.TextPauseDialog.ClickProxy Click) {
        // The proxy is not handed to the listeners; each click reads mClickProxy afresh. Swapping
        // or clearing it works at once, without waiting for a binding pass.
        this.mClickProxy = Click;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.click);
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
            // Copying and zeroing the flags inside the lock keeps a concurrent setter's bit for
            // the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.welvira.aicut.viewmodel.Dialog_TextPauseViewModel vm = this.mVm;
        com.welvira.aicut.dialog.TextPauseDialog.ClickProxy click = this.mClickProxy;
        // All seven listeners are set together, and only on a full invalidation.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView1.setOnClickListener(mCallback1);
            this.mboundView2.setOnClickListener(mCallback2);
            this.mboundView3.setOnClickListener(mCallback3);
            this.mboundView4.setOnClickListener(mCallback4);
            this.mboundView5.setOnClickListener(mCallback5);
            this.mboundView6.setOnClickListener(mCallback6);
            this.mboundView7.setOnClickListener(mCallback7);
        }
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // click
                com.welvira.aicut.dialog.TextPauseDialog.ClickProxy click = mClickProxy;
                // Taken from the field at tap time. A null proxy makes every case a no-op.
                if (click != null) {
                    click.one();
                }
                break;
            }
            case 2: {
                // click
                com.welvira.aicut.dialog.TextPauseDialog.ClickProxy click = mClickProxy;
                if (click != null) {
                    click.two();
                }
                break;
            }
            case 3: {
                // click
                com.welvira.aicut.dialog.TextPauseDialog.ClickProxy click = mClickProxy;
                if (click != null) {
                    click.three();
                }
                break;
            }
            case 4: {
                // click
                com.welvira.aicut.dialog.TextPauseDialog.ClickProxy click = mClickProxy;
                if (click != null) {
                    click.four();
                }
                break;
            }
            case 5: {
                // click
                com.welvira.aicut.dialog.TextPauseDialog.ClickProxy click = mClickProxy;
                if (click != null) {
                    click.five();
                }
                break;
            }
            case 6: {
                // click
                com.welvira.aicut.dialog.TextPauseDialog.ClickProxy click = mClickProxy;
                if (click != null) {
                    click.six();
                }
                break;
            }
            case 7: {
                // click
                com.welvira.aicut.dialog.TextPauseDialog.ClickProxy click = mClickProxy;
                if (click != null) {
                    // The seventh text, index 7, leads here to back() rather than to a numbered
                    // method.
                    click.back();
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
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
