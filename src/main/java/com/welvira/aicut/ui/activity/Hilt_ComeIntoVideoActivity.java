/*
 * ComeIntoVideoActivity has its dependencies injected through this base. The constructor hooks a
 * context-available listener that calls inject(), which uses the activity component from the
 * lazily created manager to inject the concrete subclass one time only. The same manager later
 * supplies the SavedStateHandleHolder, filled with default creation extras if invalid after
 * onCreate and cleared on destroy. The default ViewModel factory is wrapped so that Hilt can
 * create the activity's view models.
 */
package com.welvira.aicut.ui.activity;

import activityinjectors.ComeIntoVideoActivityInjector;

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

public abstract class Hilt_ComeIntoVideoActivity extends ComponentActivity implements GeneratedComponentManager {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  public GeneratedComponentManager componentManager() { return getComponentManager(); }

  public final ActivityComponentManager getComponentManager() {
    // Double-checked locking to ensure proper initialization
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          // createComponentManager is public and overridable; the inner null check means it runs
          // at most once per instance even when two threads race here.
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }
  private boolean injected = false;
  public Hilt_ComeIntoVideoActivity() {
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
      // Setting the flag first means a nested inject() triggered during injection returns at once
      // instead of injecting twice.
      injected = true;
      ((ComeIntoVideoActivityInjector) generatedComponent())
      .injectComeIntoVideoActivity((ComeIntoVideoActivity) UnsafeCasts.unsafeCast(this));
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
    // The holder stays null when the application is not a component manager, so this check avoids
    // clearing a holder that was never set.
    if (savedStateHandleHolder != null) { 
      savedStateHandleHolder.clear();
    }
  }
}
