package com.welvira.aicut.ui.activity;

import activitycomponents.WebViewActivityComponent;

import Z3.a_2;
import Z3.g;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import b4.b_2;
import b4.d_2;

import com.welvira.aicut.base.BaseActivity;

/**
 * Injection runs once, from the context-available listener added in the constructor; the injected
 * flag makes later inject() calls no-ops.
 */
public abstract class Hilt_WebViewActivity<VB extends ViewBinding> extends BaseActivity<VB> implements b_2 {
  private volatile a_2 componentManager;

  private final Object componentManagerLock = new Object();

  private g savedStateHandleHolder;

  private boolean injected = false;

  public Hilt_WebViewActivity() {
    registerInjectListener();
  }

  public b_2 componentManager() {
    return getComponentManager();
  }

  /**
   * Double-checked locking: the volatile field makes the created manager visible across threads,
   * and the lock keeps createComponentManager from running twice.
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
   * ComponentActivity dispatches this listener during its onCreate, so injection finishes before
   * subclass code that runs after super.onCreate.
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
    // The flag is set before the injection call, so a second dispatch or a manual call does
    // nothing.
    if (!injected) {
      injected = true;
      ((WebViewActivityComponent) generatedComponent()).injectWebViewActivity(d_2.<WebViewActivity>a(this));
    }
  }

  private void initSavedStateHandleHolder() {
    // The holder is created only when the application implements b_2; otherwise it stays null and
    // onDestroy skips it.
    if (getApplication() instanceof b_2) {
      savedStateHandleHolder = getComponentManager().b();

      if (savedStateHandleHolder.b()) {
        savedStateHandleHolder.c(getDefaultViewModelCreationExtras());
      }
    }
  }

  @CallSuper
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandleHolder();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // This is null if the application check failed or onCreate did not get as far as setting the
    // holder.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.a();
    }
  }
}
