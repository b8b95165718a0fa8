/*
 * Base binding for a layout with content, left and right TextViews and a bindable
 * TeleprompterState. The three views are fixed by the constructor, and the concrete subclass
 * implements setState.
 */
package com.welvira.aicut.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.pelvovik.model.bean.TeleprompterState;

public abstract class ItemPromptChangeTextBinding extends ViewDataBinding {
  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView leftText;

  @NonNull
  public final TextView rightText;

  @Bindable
  public TeleprompterState mState;

  /**
   * Returns the last state passed to setState, or null before any call.
   */
  @Nullable
  public TeleprompterState getState() {
    return mState;
  }

  public ItemPromptChangeTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView contentText, TextView leftText, TextView rightText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentText = contentText;
    this.leftText = leftText;
    this.rightText = rightText;
  }

  public abstract void setState(@Nullable TeleprompterState state);
}
