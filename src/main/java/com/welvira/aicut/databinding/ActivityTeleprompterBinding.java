/*
 * Declares the abstract binding for the teleprompter list screen, exposing its root
 * ConstraintLayout plus bindable slots for the view model, click proxy and list adapter.
 */
package com.welvira.aicut.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.welvira.aicut.adapter.TeleprompterAdapter;
import com.welvira.aicut.ui.TeleprompterActivity;
import com.welvira.aicut.viewmodel.TeleprompterViewModel;

public abstract class ActivityTeleprompterBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @Bindable
  public TeleprompterViewModel mViewModel;

  @Bindable
  public TeleprompterActivity.ClickProxy mClickProxy;

  /**
   * The adapter is a bindable variable rather than a final field, so it can be supplied after the
   * binding is created.
   */
  @Bindable
  public TeleprompterAdapter mAdapter;

  public ActivityTeleprompterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout closeLayout, ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
  }
}
