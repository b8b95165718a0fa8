/*
 * Declares the abstract binding for the teleprompter add screen: the constructor receives five
 * views and stores them in final fields, while the view model, click proxy and TextWatcher are
 * bindable variables that a subclass binds to those views.
 */
package com.welvira.aicut.databinding;

import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.welvira.aicut.ui.TeleprompterAddActivity;
import com.welvira.aicut.viewmodel.TeleprompterAddViewModel;

public abstract class ActivityTeleprompterAddBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final View divider;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final EditText inputEditText;

  @NonNull
  public final EditText titleEditText;

  @Bindable
  public TeleprompterAddViewModel mViewModel;

  @Bindable
  public TeleprompterAddActivity.ClickProxy mClickProxy;

  @Bindable
  public TextWatcher mTextWatcher;

  /**
   * Views are passed in field order, and each is stored in its matching final field, so they stay
   * fixed for the binding's lifetime.
   */
  public ActivityTeleprompterAddBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, View divider, ConstraintLayout rootLayout, EditText inputEditText,
      EditText titleEditText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.divider = divider;
    this.rootLayout = rootLayout;
    this.inputEditText = inputEditText;
    this.titleEditText = titleEditText;
  }
}
