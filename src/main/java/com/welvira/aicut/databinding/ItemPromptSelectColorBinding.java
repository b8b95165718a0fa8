/*
 * Base binding for a color item that holds a bindable, nullable Integer color. The concrete
 * subclass implements setColor.
 */
package com.welvira.aicut.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ItemPromptSelectColorBinding extends ViewDataBinding {
  @Bindable
  public Integer mColor;

  public ItemPromptSelectColorBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setColor(@Nullable Integer color);
}
