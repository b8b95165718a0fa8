/*
 * Declares the abstract binding for the settings screen, holding the settings view model and the
 * activity's click proxy as bindable variables that a concrete subclass reads when it binds views.
 */
package com.welvira.aicut.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.welvira.aicut.ui.SettingActivity;
import com.welvira.aicut.viewmodel.SettingViewModel;

public abstract class ActivitySettingBinding extends ViewDataBinding {
  @Bindable
  public SettingViewModel mViewModel;

  @Bindable
  public SettingActivity.ClickProxy mClickProxy;

  public ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
