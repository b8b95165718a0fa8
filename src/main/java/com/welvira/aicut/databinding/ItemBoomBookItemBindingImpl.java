/*
 * Concrete binding that loads a template's cover URL into the cover image. setTemplateInfo stores
 * the value, flags bit 0x1 and requests a rebind, and executeBindings reads the cover only when
 * that bit or the full-rebind bit is set. Two views are mapped: the root layout at index 0 and the
 * cover image at index 1. The constructor ends with invalidateAll so the first pass loads the
 * cover.
 */
package com.welvira.aicut.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.pelvovik.model.template.TemplateShowInfo;
import com.welvira.aicut.bindingadapter.ImageViewBindingAdapter;

public class ItemBoomBookItemBindingImpl extends ItemBoomBookItemBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    @NonNull
    public final ConstraintLayout rootLayout;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // Dirty bits: 0x1 template info, 0x2 full rebind
    public long mDirtyFlags = -1L;

    public ItemBoomBookItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public ItemBoomBookItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ShapeableImageView) bindings[1]
        );
        this.coverImage.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Overwrites the initial -1 with 0x2, so the first pass still matches the mask of 3.
        invalidateAll();
    }

    @Override
    public void setTemplateInfo(@Nullable TemplateShowInfo TemplateInfo) {
        this.mTemplateInfo = TemplateInfo;
        synchronized (this) {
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
        // Snapshot and clear under the lock, so a setter call made during binding raises a bit for
        // the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        String TemplateInfoCover = null;
        TemplateShowInfo TemplateInfo = this.mTemplateInfo;
        // Mask 3 covers the template bit and the full-rebind bit. After setTemplateInfo the flags
        // are 0x1, and 1 & 3 = 1, so the cover is reloaded.
        long templateInfoDirty = dirtyFlags & 3L;
        // A null template leaves the cover null, and that null is still passed to the image
        // adapter below.
        if (templateInfoDirty != 0L && TemplateInfo != null) {
            TemplateInfoCover = TemplateInfo.getCover();
        }
        if (templateInfoDirty != 0L) {
            ImageViewBindingAdapter.glideVideoUrls(this.coverImage, TemplateInfoCover);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 9, the one setTemplateInfo notifies, is accepted.
        if (9 == variableId) {
            setTemplateInfo((TemplateShowInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
