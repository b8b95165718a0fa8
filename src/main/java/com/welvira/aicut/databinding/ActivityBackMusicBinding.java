/*
 * Abstract binding for the background-music screen that exposes a MagicIndicator tab strip and a
 * ViewPager2 and holds the bindable view model and click proxy that the generated implementation
 * reads when it binds.
 */
package com.welvira.aicut.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.welvira.aicut.ui.BackMusicActivity;
import com.welvira.aicut.viewmodel.BackMusicViewModel;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class ActivityBackMusicBinding extends ViewDataBinding {
  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ViewPager2 viewPager;

  @Bindable
  public BackMusicViewModel mViewModel;

  @Bindable
  public BackMusicActivity.ClickProxy mClickProxy;

  /**
   * Both views arrive already found by the subclass and are stored as final fields.
   */
  public ActivityBackMusicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MagicIndicator magicIndicator, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.magicIndicator = magicIndicator;
    this.viewPager = viewPager;
  }
}
