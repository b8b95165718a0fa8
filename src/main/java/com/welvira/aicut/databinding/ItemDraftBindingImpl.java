package com.welvira.aicut.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welvira.aicut.adapter.DraftAdapter;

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
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.CheckBox mboundView4;

    public ItemDraftBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemDraftBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
            );
        this.coverImage.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.CheckBox) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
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
        return false;
    }

    @Override
    public void setDraftBean(@Nullable DraftAdapter.MyDraftAdapterBean DraftBean) {
        this.draftBean = DraftBean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }
    @Override
    public void setChecked(@Nullable java.lang.Boolean Checked) {
        this.checked = Checked;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }
    @Override
    public void setVisible(@Nullable java.lang.Boolean Visible) {
        this.visible = Visible;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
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
        DraftAdapter.MyDraftAdapterBean draftBean = this.draftBean;
        java.lang.String draftBeanGlide = null;
        java.lang.String draftBeanName = null;
        java.lang.String draftBeanDurationSize = null;

        if ((dirtyFlags & 0x9L) != 0) {
                if (draftBean != null) {
                    // read draftBean.glide, draftBean.name, draftBean.duration + " " + draftBean.size
                    draftBeanGlide = draftBean.getGlide();
                    draftBeanName = draftBean.getName();
                    draftBeanDurationSize = draftBean.getDuration() + " " + draftBean.getSize();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x9L) != 0) {
            com.welvira.aicut.bindingadapter.ImageViewBindingAdapter.glideUrls(this.coverImage, draftBeanGlide);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, draftBeanName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, draftBeanDurationSize);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView4, androidx.databinding.ViewDataBinding.safeUnbox(this.checked));
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.mboundView4.setVisibility(androidx.databinding.ViewDataBinding.safeUnbox(this.visible) ? (View.VISIBLE) : (View.GONE));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): draftBean
        flag 1 (0x2L): checked
        flag 2 (0x4L): visible
        flag 3 (0x8L): null
    flag mapping end*/
    //end
}
