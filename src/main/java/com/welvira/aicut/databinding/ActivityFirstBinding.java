/*
 * Abstract binding base whose constructor passes the component, root view and observed-field count
 * up to ViewDataBinding.
 */
package com.welvira.aicut.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityFirstBinding extends ViewDataBinding {

  public ActivityFirstBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.imageview.ShapeableImageView iv) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
