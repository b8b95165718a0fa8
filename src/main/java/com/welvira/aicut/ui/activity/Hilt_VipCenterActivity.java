/*
 * Wires dependency injection into VipCenterActivity. The constructor registers a context-available
 * listener, and that listener calls inject once the activity has a context. inject takes the
 * component from a lazily created ActivityComponentManager and hands this activity to
 * VipCenterActivityInjector. The same manager supplies the SavedStateHandleHolder, which is set up
 * in onCreate and cleared in onDestroy. The default ViewModel factory is wrapped through
 * DefaultViewModelFactories.
 */
package com.welvira.aicut.ui.activity;

import activityinjectors.VipCenterActivityInjector;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_VipCenterActivity extends ComponentActivity implements GeneratedComponentManager {
  /**
   * Created at most once by getComponentManager. It is volatile so that a thread reading it as
   * non-null, outside the lock, also sees the fully built manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private SavedStateHandleHolder savedStateHandleHolder;

  /**
   * Flipped before the injector call, so every later call to inject, including a re-entrant one,
   * skips injection.
   */
  private boolean injected = false;

  public Hilt_VipCenterActivity() {
    // Registering in the constructor, before onCreate, lets the listener fire while
    // ComponentActivity.onCreate runs. Fields are therefore injected before any subclass code that
    // follows super.onCreate.
    registerInjectListener();
  }

  public GeneratedComponentManager componentManager() {
    return getComponentManager();
  }

  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // This second check under the lock stops two threads that both saw null from each building
        // a manager.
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
    // Wraps the superclass factory so that ViewModels known to the component can be built. Other
    // ViewModels fall back to the wrapped default.
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    if (!injected) {
      injected = true;
      ((VipCenterActivityInjector) generatedComponent()).injectVipCenterActivity(UnsafeCasts.<VipCenterActivity>unsafeCast(this));
    }
  }

  private void initSavedStateHandleHolder() {
    // The holder is only set when the application implements GeneratedComponentManager; otherwise
    // it stays null and onDestroy skips it.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();

      // Extras are written only when the holder reports itself invalid, so a holder that is still
      // valid keeps what it has.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate, by which point the context listener has already injected the
    // activity.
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
