package com.welvira.aicut.ui.activity;

import activitycomponents.VipCenterActivityComponent;

import Z3.a_2;
import Z3.g;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import b4.b_2;
import b4.d_2;

/**
 * Injection happens once, from the context-available listener added in the constructor; the
 * injected flag turns any later inject() call into a no-op.
 */
public abstract class Hilt_VipCenterActivity extends ComponentActivity implements b_2 {
  private volatile a_2 componentManager;

  private final Object componentManagerLock = new Object();

  private g savedStateHandleHolder;

  private boolean injected = false;

  public Hilt_VipCenterActivity() {
    registerInjectListener();
  }

  public b_2 componentManager() {
    return getComponentManager();
  }

  /**
   * Double-checked locking: the volatile field publishes the manager to other threads, and the
   * lock keeps createComponentManager from running twice.
   */
  public final a_2 getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * ComponentActivity dispatches this listener during its onCreate, so fields are injected before
   * subclass code that follows super.onCreate.
   */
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
  public a_2 createComponentManager() {
    return new a_2(this);
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return Y3.a_2.a(
        this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    // The flag is set before the injection call, so any repeat call returns without injecting
    // again.
    if (!injected) {
      injected = true;
      ((VipCenterActivityComponent) generatedComponent()).injectVipCenterActivity(d_2.<VipCenterActivity>a(this));
    }
  }

  private void initSavedStateHandleHolder() {
    // The holder is only set when the application implements b_2; otherwise it stays null and
    // onDestroy skips it.
    if (getApplication() instanceof b_2) {
      savedStateHandleHolder = getComponentManager().b();

      if (savedStateHandleHolder.b()) {
        savedStateHandleHolder.c(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandleHolder();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // This is null if the application check failed or onCreate never reached
    // initSavedStateHandleHolder.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.a();
    }
  }
}
