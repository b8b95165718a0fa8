/*
 * Holds a title bar view and its back icon, plus a bindable title string and a back-click
 * listener. The subclass implements both abstract setters to store the value and trigger a rebind
 * of the bar.
 */
package com.welvira.aicut.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class IncludeBaseTitleBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final View titleBar;

  @Bindable
  public String mTitle;

  @Bindable
  public View.OnClickListener mClickBack;

  /**
   * The two views are fixed at construction and stay final, while the title and listener change
   * only through the setters.
   */
  public IncludeBaseTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull ImageView backIcon, @NonNull View titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backIcon = backIcon;
    this.titleBar = titleBar;
  }

  public abstract void setTitle(@Nullable String title);

  public abstract void setClickBack(@Nullable View.OnClickListener clickBack);
}
