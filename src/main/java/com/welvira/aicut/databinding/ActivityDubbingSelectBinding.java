/*
 * Abstract binding base for a tabbed selection layout. It holds the layout's ViewPager2 and
 * MagicIndicator, plus the bindable view model and click proxy that the concrete binding reads.
 * The constructor passes the observed-field count up to ViewDataBinding.
 */
package com.welvira.aicut.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityDubbingSelectBinding extends ViewDataBinding {

  @NonNull
  public final androidx.viewpager2.widget.ViewPager2 viewPager;

  @NonNull
  public final net.lucode.hackware.magicindicator.MagicIndicator magicIndicator;

  @Bindable
  public com.welvira.aicut.viewmodel.DubbingSelectViewModel viewModel;

  @Bindable
  public com.welvira.aicut.ui.DubbingSelectActivity.ClickProxy clickProxy;

  public ActivityDubbingSelectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.viewpager2.widget.ViewPager2 viewPager,
      net.lucode.hackware.magicindicator.MagicIndicator magicIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewPager = viewPager;
    this.magicIndicator = magicIndicator;
  }
}
