/*
 * Binds a draft row from three variables: a MyDraftAdapterBean for cover, name, size and duration,
 * a checked Boolean for the check drawable, and a visible Boolean for whether that check image is
 * shown. Each setter owns one dirty bit (0x1, 0x2, 0x4) and requests a rebind. executeBindings
 * first computes values for the groups whose bits are set, then applies each group to its views.
 * Bit 0x8 means refresh everything and is part of all three masks, so the constructor's
 * invalidateAll sets every view on the first pass.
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

public class ItemDraftBindingImpl extends ItemDraftBinding {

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
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * mboundView2 to mboundView4 show name, size and duration. mboundView5 is the check image
     * whose drawable and visibility are both bound.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.ImageView mboundView5;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ItemDraftBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array holds 6 slots: the ConstraintLayout root at 0, the cover at 1, the three texts
        // at 2 to 4 and the check image at 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemDraftBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
            );
        // All tagged views have their lookup tags cleared once they are stored in fields.
        this.coverImage.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone triggers every group, because each of the masks 0x9, 0xa and 0xc
                // includes it.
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
        // Variable ids map to setters by position in the layout, not by name: draftCheck feeds
        // setChecked and editState feeds setVisible. Unknown ids return false.
        boolean variableSet = true;
        if (BR.bean == variableId) {
            setDraftBean((com.welvira.aicut.adapter.DraftAdapter.MyDraftAdapterBean) variable);
        }
        else if (BR.draftCheck == variableId) {
            setChecked((java.lang.Boolean) variable);
        }
        else if (BR.editState == variableId) {
            setVisible((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDraftBean(@Nullable com.welvira.aicut.adapter.DraftAdapter.MyDraftAdapterBean DraftBean) {
        this.mDraftBean = DraftBean;
        synchronized(this) {
            // The bean owns bit 0x1, so only the cover and text group (mask 0x9) reruns when just
            // the bean changes.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }

    @Override
    public void setChecked(@Nullable java.lang.Boolean Checked) {
        this.mChecked = Checked;
        synchronized(this) {
            // The checked value owns bit 0x2, tested by mask 0xa for the drawable.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.draftCheck);
        super.requestRebind();
    }

    @Override
    public void setVisible(@Nullable java.lang.Boolean Visible) {
        this.mVisible = Visible;
        synchronized(this) {
            // The visible value owns bit 0x4, tested by mask 0xc for the check image's visibility.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.editState);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty because there are no observed fields. Changes inside the bean never
        // trigger a rebind by themselves.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so setters called during this pass
            // schedule another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stay in place when the bean is null, so a null bean clears the three
        // texts and passes a null cover source.
        java.lang.String draftBeanName = null;
        java.lang.String draftBeanSize = null;
        java.lang.String draftBeanDuration = null;
        java.lang.String draftBeanGlide = null;
        int checkedDrawable = 0;
        int visibleViewVISIBLEViewGONE = 0;
        com.welvira.aicut.adapter.DraftAdapter.MyDraftAdapterBean draftBean = this.mDraftBean;
        java.lang.Boolean checked = this.mChecked;
        java.lang.Boolean visible = this.mVisible;

        if ((dirtyFlags & 0x9L) != 0) {
                // All four strings are read from the bean together because they share bit 0x1.
                if (draftBean != null) {
                    // read draftBean.name
                    draftBeanName = draftBean.getName();
                    // read draftBean.size
                    draftBeanSize = draftBean.getSize();
                    // read draftBean.duration
                    draftBeanDuration = draftBean.getDuration();
                    // read draftBean.glide
                    draftBeanGlide = draftBean.getGlide();
                }
        }
        // safeUnbox turns a null Boolean into false. For example, setChecked(null) sets 0x2, 0x2 &
        // 0xa is not 0, and the row shows ic_draft_unchecked.
        if ((dirtyFlags & 0xaL) != 0) {
                // read androidx.databinding.ViewDataBinding.safeUnbox(checked) ? @drawable/ic_draft_checked : @drawable/ic_draft_unchecked
                checkedDrawable = ((androidx.databinding.ViewDataBinding.safeUnbox(checked)) ? (R.drawable.ic_draft_checked) : (R.drawable.ic_draft_unchecked));
        }
        // A null or false visible gives View.GONE. For example, setVisible(true) sets 0x4, and 0x4
        // & 0xc is not 0, so the result is VISIBLE.
        if ((dirtyFlags & 0xcL) != 0) {
                // read androidx.databinding.ViewDataBinding.safeUnbox(visible) ? View.VISIBLE : View.GONE
                visibleViewVISIBLEViewGONE = ((androidx.databinding.ViewDataBinding.safeUnbox(visible)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x9L) != 0) {
            // api target 1

            com.welvira.aicut.bindingadapter.ImageViewBindingAdapter.glideVideoUrls(this.coverImage, draftBeanGlide);
            // Text and cover are applied only after every value is computed. Groups whose bits are
            // clear leave their views untouched.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, draftBeanName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, draftBeanSize);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, draftBeanDuration);
        }
        // The chosen drawable resource id is handed to the project's setImgViewImg adapter.
        if ((dirtyFlags & 0xaL) != 0) {
            // api target 1

            com.welvira.aicut.bindingadapter.ImageViewBindingAdapter.setImgViewImg(this.mboundView5, checkedDrawable);
        }
        // Visibility is set on the same image that shows the check state, so GONE hides the check
        // mark no matter what checked holds.
        if ((dirtyFlags & 0xcL) != 0) {
            // api target 1

            this.mboundView5.setVisibility(visibleViewVISIBLEViewGONE);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bean
        flag 1 (0x2L): draftCheck
        flag 2 (0x4L): editState
        flag 3 (0x8L): null
    flag mapping end*/
    //end
}
