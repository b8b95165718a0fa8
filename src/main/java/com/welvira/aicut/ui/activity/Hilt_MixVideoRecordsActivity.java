/*
 * MixVideoRecordsActivity obtains injected fields through this base. A constructor-registered
 * context-available listener triggers inject(), which casts the component from a lazily created
 * manager to MixVideoRecordsActivityInjector and injects the subclass a single time. The same
 * manager, built once under double-checked locking, later supplies the saved-state holder after
 * onCreate. That holder receives default creation extras if invalid and is cleared in onDestroy,
 * while view models come through Hilt's wrapped factory.
 */
package com.welvira.aicut.ui.activity;

import activityinjectors.MixVideoRecordsActivityInjector;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_MixVideoRecordsActivity extends ComponentActivity implements GeneratedComponentManager {
  /**
   * Volatile, so a manager stored inside the lock is fully visible to threads that read it without
   * locking.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  public GeneratedComponentManager componentManager() { return getComponentManager(); }

  public final ActivityComponentManager getComponentManager() {
    // Double-checked locking to ensure proper initialization
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }
  /**
   * Ensures inject() only reaches the component on its first call; later calls return immediately.
   */
  private boolean injected = false;
  public Hilt_MixVideoRecordsActivity() {
    super();
    registerInjectListener();
  }

  private void registerInjectListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private SavedStateHandleHolder savedStateHandleHolder;

  private void injectSavedStateHandle() {
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public void inject() {
    if (!injected) {
      injected = true;
      ((MixVideoRecordsActivityInjector) generatedComponent())
      .injectMixVideoRecordsActivity((MixVideoRecordsActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  /**
   * Wraps the superclass factory so that Hilt can create this activity's view models while keeping
   * the default as the fallback.
   */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    injectSavedStateHandle();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The null check covers the case where onCreate never obtained a holder because the
    // application is not a component manager.
    if (savedStateHandleHolder != null) { 
      savedStateHandleHolder.clear();
    }
  }
}
