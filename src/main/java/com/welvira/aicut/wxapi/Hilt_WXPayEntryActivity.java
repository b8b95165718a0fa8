/*
 * Creates the component manager lazily and injects the activity once, from a context-available
 * listener registered in the constructor; ComponentActivity fires that listener during onCreate.
 * After super.onCreate, the same manager's saved-state holder receives the default creation
 * extras, and onDestroy clears it. Injection, generatedComponent and view-model creation all go
 * through getComponentManager, the one piece of shared state.
 */
package com.welvira.aicut.wxapi;

import wxpayinjectors.WXPayEntryActivityInjector;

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

/**
 * Base for WXPayEntryActivity; the runtime object must be a WXPayEntryActivity, or the cast in
 * inject() throws.
 */
public abstract class Hilt_WXPayEntryActivity extends ComponentActivity implements GeneratedComponentManager {
  /**
   * Volatile so the unlocked first check never sees a partly built manager.
   */
  private volatile ActivityComponentManager componentManager;

  /**
   * Used only for the first creation; later reads pass the volatile check and skip it.
   */
  private final Object componentManagerLock = new Object();

  /**
   * Returns the same cached manager, typed as its interface.
   */
  public GeneratedComponentManager componentManager() { return getComponentManager(); }

  public final ActivityComponentManager getComponentManager() {
    // Double-checked locking to ensure proper initialization
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Checked again under the lock, so a thread that waited finds the manager another thread
        // built and creates none of its own.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Called at most once per instance, under the lock; its result is cached for the activity's
   * lifetime.
   */
  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }
  private boolean injected = false;
  public Hilt_WXPayEntryActivity() {
    super();
    // Registered here so the listener already exists when onCreate dispatches the
    // context-available event.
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
    // Skipped unless the application is itself a component manager. In that case the holder stays
    // null and onDestroy clears nothing.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
      // Extras are supplied only while the holder reports invalid; a valid holder keeps its own.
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
      // Set before injecting, so a repeated callback does nothing; if injection throws, it is
      // never retried.
      injected = true;
      ((WXPayEntryActivityInjector) generatedComponent())
      .injectWxPayEntryActivity((WXPayEntryActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt's activity factory, which falls back to the default factory for view models it does not
    // create.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // By this point inject has already run, from the listener during super.onCreate.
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
