/*
 * Binds one list item: an icon ImageView and a TextView inside a ConstraintLayout, both filled
 * from a MyViewState. Setting the state or invalidating sets dirty bits and requests a rebind.
 * executeBindings later takes and clears those bits under the object lock and pushes the state's
 * image and title into the two views.
 */
package com.welvira.aicut.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemMyBindingImpl extends ItemMyBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    public final android.widget.TextView mboundView2;

    public ItemMyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects three views by their tags: index 0 is the root layout, 1 the icon
        // and 2 the title text. There are no included layouts and no id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ItemMyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            );
        // Each view's tag is cleared once it has been mapped, so the lookup tag does not stay on
        // the view.
        this.icon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // invalidateAll replaces the all-ones starting value with 0x2, so the first
        // executeBindings pushes defaults even if no state is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only variable id 9 is accepted; any other id returns false and leaves the binding
        // unchanged.
        if (9 == variableId) {
            setViewState((com.welvira.aicut.base.MyViewState) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewState(@Nullable com.welvira.aicut.base.MyViewState ViewState) {
        this.viewState = ViewState;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and reset together under the lock, so a setViewState arriving
            // during a bind sets its bit again and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int stateImg = 0;
        java.lang.String stateTitle = null;
        com.welvira.aicut.base.MyViewState state = viewState;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null state leaves the icon at 0 and the text at null. For example,
                // setViewState(null) sets 0x1; since 0x1 & 0x3 is nonzero, setImgViewImg(icon, 0)
                // and setText(text, null) both run.
                if (state != null) {
                    // read state.img
                    stateImg = state.getImg();
                    // read state.title
                    stateTitle = state.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.welvira.aicut.bindingadapter.ImageViewBindingAdapter.setImgViewImg(this.icon, stateImg);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, stateTitle);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): state
        flag 1 (0x2L): null
    flag mapping end*/
}
