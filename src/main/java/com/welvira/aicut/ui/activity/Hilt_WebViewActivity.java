/*
 * Wires dependency injection into WebViewActivity, which sits on BaseActivity with a view-binding
 * type VB. A context-available listener registered in the constructor calls inject, which runs
 * only once. inject gets the component from a lazily built ActivityComponentManager and passes
 * this activity to WebViewActivityInjector. The manager also provides the SavedStateHandleHolder,
 * which onCreate prepares and onDestroy clears. The default ViewModel factory is wrapped through
 * DefaultViewModelFactories.
 */
package com.welvira.aicut.ui.activity;

import activityinjectors.WebViewActivityInjector;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import com.welvira.aicut.base.BaseActivity;

public abstract class Hilt_WebViewActivity<VB extends ViewBinding> extends BaseActivity<VB> implements GeneratedComponentManager {
  /**
   * Built lazily and only once. volatile makes the double-checked read in getComponentManager see
   * a fully constructed manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private SavedStateHandleHolder savedStateHandleHolder;

  /**
   * Set before injecting, so repeat calls to inject return without touching the component again.
   */
  private boolean injected = false;

  public Hilt_WebViewActivity() {
    // The listener is added during construction so that it is in place before the activity's
    // context becomes available and inject can run at that point.
    registerInjectListener();
  }

  public GeneratedComponentManager componentManager() {
    return getComponentManager();
  }

  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Rechecked inside the lock because another thread may have created the manager between
        // the first check and taking the lock.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  private void registerInjectListener() {
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
        @Override
          public void onContextAvailable(Context context) {
            inject();
          }
        });
    }
  /**
   * Creates the component manager. Subclasses can override for custom component managers.
   */
  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory stays as the fallback. The wrapper adds creation of ViewModels the
    // component provides.
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    if (!injected) {
      injected = true;
      ((WebViewActivityInjector) generatedComponent()).injectWebViewActivity(UnsafeCasts.<WebViewActivity>unsafeCast(this));
    }
  }

  private void initSavedStateHandleHolder() {
    // The holder is created only when the application implements GeneratedComponentManager;
    // otherwise it stays null and onDestroy skips it.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();

      // setExtras runs only when isInvalid is true, so a holder that is still valid is left as it
      // is.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @CallSuper
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Called after super.onCreate, so BaseActivity's setup and the injection listener have already
    // run.
    initSavedStateHandleHolder();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
