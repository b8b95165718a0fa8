/*
 * Shows a TeleprompterState in a ConstraintLayout row: the title goes into titleText, and isEdit
 * chooses whether leftText or rightText is visible, while menu_layout is only looked up by id.
 * setVariable and setState store the state and set bit 0x1, and invalidateAll sets bit 0x2.
 * executeBindings, run by the framework, takes those flags under the lock and writes the title and
 * both visibilities whenever either bit is set. A null state yields a null title and the non-edit
 * look.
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

public class ItemTeleprompterAddBindingImpl extends ItemTeleprompterAddBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // menu_layout takes slot 4, the root container takes slot 0 and the three text views take
        // slots 1 to 3, so mapBindings is asked for 5 slots.
        sViewsWithIds.put(R.id.menu_layout, 4);
    }
    // views
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ItemTeleprompterAddBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemTeleprompterAddBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Here the root is the container field itself, so its tag is cleared along with the text
        // views' tags and no separate root view is kept.
        this.container.setTag(null);
        this.titleText.setTag(null);
        this.leftText.setTag(null);
        this.rightText.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 forces the next executeBindings to write the title and both visibilities
                // even when no state has been set.
                mDirtyFlags = 0x2L;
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
        if (BR.bean == variableId) {
            // BR.bean is the only accepted id. A value of another type fails the cast with
            // ClassCastException, and any other id returns false.
            setState((com.pelvovik.model.bean.TeleprompterState) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setState(@Nullable com.pelvovik.model.bean.TeleprompterState State) {
        // The state is stored before bit 0x1 is set. notifyPropertyChanged then signals the bean
        // property, and requestRebind schedules executeBindings.
        this.mState = State;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so changes inside the same state object are not
        // noticed until setState or invalidateAll runs again.
        switch (localFieldId) {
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
        java.lang.String stateTitle = null;
        // Stays false when the state is null, which selects the non-edit visibilities below.
        boolean stateIsEdit = false;
        int stateIsEditViewVISIBLEViewGONE = 0;
        int stateIsEditViewGONEViewVISIBLE = 0;
        com.pelvovik.model.bean.TeleprompterState state = mState;

        // Either the state bit or the rebind-all bit triggers a fresh read of title and isEdit
        // from the current state.
        if ((dirtyFlags & 0x3L) != 0) {
                if (state != null) {
                    // read state.title
                    stateTitle = state.getTitle();
                    // read state.isEdit()
                    stateIsEdit = state.isEdit();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(stateIsEdit) {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x2L;
                        dirtyFlags |= 0x8L;
                }
            }
                // read state.isEdit() ? View.VISIBLE : View.GONE
                stateIsEditViewVISIBLEViewGONE = ((stateIsEdit) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read state.isEdit() ? View.GONE : View.VISIBLE
                stateIsEditViewGONEViewVISIBLE = ((stateIsEdit) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, stateTitle);
            // When isEdit is true, leftText is VISIBLE and rightText is GONE; when it is false,
            // including a null state, it is the reverse. Exactly one of the two is shown.
            this.leftText.setVisibility(stateIsEditViewVISIBLEViewGONE);
            this.rightText.setVisibility(stateIsEditViewGONEViewVISIBLE);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bean
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
