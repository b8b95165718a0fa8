/*
 * Binds the tool tab: a root layout and five clickable views, each given a numbered listener.
 * executeBindings attaches the listeners on the first pass only. _internalCallbackOnClick then
 * forwards each click, by its number, to the ClickProxy current at click time.
 */
package com.welvira.aicut.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welvira.aicut.BR;

public class FragmentToolBindingImpl extends FmToolBinding implements com.welvira.aicut.generated.callback.OnClickListener.Listener {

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
    /**
     * Slot 0 stays empty because the root is held in mboundView0. Slots 1 to 5 hold the clickable
     * views at the same binding indices.
     */
    @NonNull
    private final android.view.View[] mboundViews = new android.view.View[6];
    // listeners
    @Nullable
    private final android.view.View.OnClickListener[] mCallbacks = new android.view.View.OnClickListener[6];

    public FragmentToolBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentToolBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields: nothing here is LiveData, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // views 1..5: recording, img, textGet, dubbing, openVip; each calls its click proxy method
        for (int i = 1; i < 6; i++) {
            this.mboundViews[i] = (android.view.View) bindings[i];
            this.mboundViews[i].setTag(null);
            mCallbacks[i] = new com.welvira.aicut.generated.callback.OnClickListener(this, i);
        }
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the only flag executeBindings checks, so listeners are attached only
                // after invalidateAll, which runs from the constructor.
                mDirtyFlags = 0x4L;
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
        if (BR.toolViewModel == variableId) {
            setViewModel((com.welvira.aicut.viewmodel.ToolViewModel) variable);
        }
        else if (BR.click == variableId) {
            setClickProxy((com.welvira.aicut.ui.fragment.ToolFragment.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the view model without marking a flag or requesting a rebind; no binding step here
     * reads it.
     */
    public void setViewModel(@Nullable com.welvira.aicut.viewmodel.ToolViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }
    public void setClickProxy(@Nullable com.welvira.aicut.ui.fragment.ToolFragment.ClickProxy ClickProxy) {
        this.mClickProxy = ClickProxy;
        synchronized(this) {
            // executeBindings never checks 0x2. The proxy is read at click time, so no view work
            // follows.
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
            dirtyFlags = mDirtyFlags;
            // Snapshots and clears the flags under the lock, so bits set during this pass are kept
            // for the next one.
            mDirtyFlags = 0;
        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {
            for (int i = 1; i < 6; i++) {
                this.mboundViews[i].setOnClickListener(mCallbacks[i]);
            }
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.welvira.aicut.ui.fragment.ToolFragment.ClickProxy clickProxy = mClickProxy;
        if (clickProxy == null) {
            return;
        }
        // Ids outside 1 to 5 fall through with no action.
        switch(sourceId) {
            case 1: clickProxy.recording(); break;
            case 2: clickProxy.img(); break;
            case 3: clickProxy.textGet(); break;
            case 4: clickProxy.dubbing(); break;
            case 5: clickProxy.openVip(); break;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): clickProxy
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
