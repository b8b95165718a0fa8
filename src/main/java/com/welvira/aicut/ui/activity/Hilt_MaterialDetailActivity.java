/*
 * MaterialDetailActivity receives injected fields through this base class. A listener registered
 * at construction runs inject() when the context becomes available, and inject() uses the activity
 * component from a lazily created, lock-guarded manager to inject the subclass one time. After
 * onCreate the manager also yields the saved-state holder, which gets creation extras if invalid
 * and is cleared in onDestroy. ViewModel creation goes through Hilt's activity factory wrapped
 * around the superclass default.
 */
package com.welvira.aicut.ui.activity;

import activityinjectors.MaterialDetailActivityInjector;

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

public abstract class Hilt_MaterialDetailActivity extends ComponentActivity implements GeneratedComponentManager {
  /**
   * Written once under componentManagerLock; volatile lets later unlocked reads see the finished
   * object.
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
   * Flag checked and set by inject(), so the component injects this instance at most once.
   */
  private boolean injected = false;
  public Hilt_MaterialDetailActivity() {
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
      // Set before injection, so a re-entrant inject() call during the component call sees true
      // and skips.
      injected = true;
      ((MaterialDetailActivityInjector) generatedComponent())
      .injectMaterialDetailActivity((MaterialDetailActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's factory receives the superclass default as its fallback for view models it does not
    // handle.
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
