/*
 * Base binding for a teleprompter item layout. It exposes its container, title text, progress
 * layout and left and right texts as final fields set once by the constructor. It also holds a
 * bindable TeleprompterState that the subclass applies through setState.
 */
package com.welvira.aicut.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.pelvovik.model.bean.TeleprompterState;

public abstract class ItemTeleprompterAddBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RelativeLayout progressLayout;

  @NonNull
  public final TextView leftText;

  @NonNull
  public final TextView rightText;

  @Bindable
  public TeleprompterState mState;

  /**
   * Returns the state last given to setState, or null before any call.
   */
  @Nullable
  public TeleprompterState getState() {
    return mState;
  }

  public ItemTeleprompterAddBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout container, TextView titleText, RelativeLayout progressLayout,
      TextView leftText, TextView rightText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.titleText = titleText;
    this.progressLayout = progressLayout;
    this.leftText = leftText;
    this.rightText = rightText;
  }

  public abstract void setState(@Nullable TeleprompterState state);
}
