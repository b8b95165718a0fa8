/*
 * LoginActivity gets its dependency injection from this base. A context-available listener added
 * in the constructor calls inject(), which casts the activity component to LoginActivityInjector
 * and injects the concrete subclass a single time. The component comes from one manager created on
 * demand under a lock, and the same manager provides the saved-state holder after onCreate. That
 * holder is cleared in onDestroy, and the default ViewModel factory is wrapped for injected view
 * models.
 */
package com.welvira.aicut.ui.activity;

import activityinjectors.LoginActivityInjector;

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

public abstract class Hilt_LoginActivity extends ComponentActivity implements GeneratedComponentManager {
  /**
   * Volatile is needed for the double-checked locking in getComponentManager to publish the
   * manager safely across threads.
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
   * Keeps inject() idempotent: only the first call reaches the component, and every later call
   * does nothing.
   */
  private boolean injected = false;
  public Hilt_LoginActivity() {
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
    // Without a component-manager application, no holder is fetched and the field remains null,
    // which onDestroy checks before clearing.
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
      ((LoginActivityInjector) generatedComponent())
      .injectLoginActivity((LoginActivity) UnsafeCasts.unsafeCast(this));
    }
  }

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
    if (savedStateHandleHolder != null) { 
      savedStateHandleHolder.clear();
    }
  }
}
