/*
 * FeedbackActivity is given injected dependencies by this generic base, which sits on top of
 * BaseActivity with its ViewBinding type. registerInjectListener, called from the constructor,
 * adds a context-available listener that runs inject() once, using the component fetched from a
 * manager built lazily under double-checked locking. After super.onCreate, injectSavedStateHandle
 * takes the holder from that manager and gives it default creation extras when invalid. onDestroy
 * clears the holder, and the ViewModel factory is wrapped for Hilt view models.
 */
package com.welvira.aicut.ui.activity;

import activityinjectors.FeedbackActivityInjector;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import com.welvira.aicut.base.BaseActivity;

public abstract class Hilt_FeedbackActivity<VB extends ViewBinding> extends BaseActivity<VB> implements GeneratedComponentManager {
  /**
   * Volatile so that the fast-path read outside the lock in getComponentManager sees a fully
   * initialised manager.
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
  private boolean injected = false;
  public Hilt_FeedbackActivity() {
    super();
    registerInjectListener();
  }

  /**
   * Public and final here: subclasses can see this method but cannot replace it, and the
   * constructor relies on it to hook injection.
   */
  public final void registerInjectListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private SavedStateHandleHolder savedStateHandleHolder;

  public final void injectSavedStateHandle() {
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
      // The flag is raised before the component is called, so repeated context-available callbacks
      // inject this instance only once.
      injected = true;
      ((FeedbackActivityInjector) generatedComponent())
      .injectFeedbackActivity((FeedbackActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Subclasses overriding onCreate must call super so that the saved-state holder gets set up
   * after BaseActivity's own onCreate.
   */
  @CallSuper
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
