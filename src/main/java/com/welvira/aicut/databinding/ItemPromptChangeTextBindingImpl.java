/*
 * Shows a TeleprompterState in a row of text views: the title goes into leftText and the content
 * into contentText, while prompt_use is only looked up by id. setVariable or setState stores the
 * state, sets bit 0x1 and asks for a rebind, and invalidateAll sets bit 0x2 instead.
 * executeBindings, run later by the framework, takes the flags under the lock and, when either bit
 * is set, reads title and content and pushes them into the views. A null state leaves both texts
 * null.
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

public class ItemPromptChangeTextBindingImpl extends ItemPromptChangeTextBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // prompt_use goes in slot 3; slot 0 is the root and slots 1 and 2 are the two tagged text
        // views, so mapBindings is asked for 4 slots.
        sViewsWithIds.put(R.id.prompt_use, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ItemPromptChangeTextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemPromptChangeTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.contentText.setTag(null);
        this.leftText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for "rebind everything". executeBindings masks with 0x3, so a
                // full rebind writes both texts even before any state is set.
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
        // Only BR.bean is accepted. A value of another type fails the cast with
        // ClassCastException, and any other id returns false.
        if (BR.bean == variableId) {
            setState((com.pelvovik.model.bean.TeleprompterState) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setState(@Nullable com.pelvovik.model.bean.TeleprompterState State) {
        // The state is stored first and its bit set afterwards. notifyPropertyChanged tells
        // listeners about the bean property, and requestRebind schedules executeBindings.
        this.mState = State;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so edits inside an existing state object reach the
        // views only through a new setState or invalidateAll.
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
        java.lang.String stateContent = null;
        com.pelvovik.model.bean.TeleprompterState state = mState;

        // The mask covers both bits. After invalidateAll the flags are 0x2, and 0x2 & 0x3 = 2, so
        // the state is read; after setState they are at least 0x1.
        if ((dirtyFlags & 0x3L) != 0) {
                if (state != null) {
                    // read state.title
                    stateTitle = state.getTitle();
                    // read state.content
                    stateContent = state.getContent();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, stateContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.leftText, stateTitle);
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
