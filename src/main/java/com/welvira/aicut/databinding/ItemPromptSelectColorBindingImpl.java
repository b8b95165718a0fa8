/*
 * Binds a color swatch item: a ConstraintLayout root holding one ImageView whose color comes from
 * variable id 23. setColor sets dirty bit 0x1 and invalidateAll sets 0x2, each requesting a
 * rebind. executeBindings then takes and clears the bits under the lock and passes the unboxed
 * color to ImageViewBindingAdapter.setImgViewColor.
 */
package com.welvira.aicut.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welvira.aicut.bindingadapter.ImageViewBindingAdapter;

public class ItemPromptSelectColorBindingImpl extends ItemPromptSelectColorBinding {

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
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  @NonNull
  public final ImageView colorView;

  public ItemPromptSelectColorBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Two views are mapped: index 0 is the root layout and index 1 the color ImageView.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  public ItemPromptSelectColorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.colorView = (android.widget.ImageView) bindings[1];
    this.colorView.setTag(null);
    setRootTag(root);
    // Sets the flags to 0x2 so the first bind runs even if setColor is never called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Ids other than 23 return false without changing anything.
    if (23 == variableId) {
      setColor((java.lang.Integer) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setColor(@Nullable Integer Color) {
    this.mColor = Color;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(23);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // The flags are snapshotted and cleared under the lock; a later setColor sets its bit again
      // for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.Integer Color = mColor;
    int colorUnboxed = 0;

    if ((dirtyFlags & 0x3L) != 0) {
      // read safeUnbox(color)
      colorUnboxed = ViewDataBinding.safeUnbox(Color);
    }
    if ((dirtyFlags & 0x3L) != 0) {

      ImageViewBindingAdapter.setImgViewColor(this.colorView, colorUnboxed);
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): color
      flag 1 (0x2L): null
  flag mapping end*/
}
