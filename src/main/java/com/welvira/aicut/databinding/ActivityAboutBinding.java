/*
 * Abstract data-binding class for the about screen layout: it exposes the bound ShapeableImageView
 * and holds two bindable variables, a view model and a click proxy, that the generated
 * implementation reads.
 */
package com.welvira.aicut.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.welvira.aicut.ui.AboutActivity;
import com.welvira.aicut.viewmodel.AboutViewModel;

public abstract class ActivityAboutBinding extends ViewDataBinding {
  @NonNull
  public final ShapeableImageView shapeableImage;

  @Bindable
  public AboutViewModel mViewModel;

  @Bindable
  public AboutActivity.ClickProxy mClickProxy;

  /**
   * _localFieldCount is the number of observable fields the implementation tracks.
   */
  public ActivityAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeableImageView shapeableImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.shapeableImage = shapeableImage;
  }
}
