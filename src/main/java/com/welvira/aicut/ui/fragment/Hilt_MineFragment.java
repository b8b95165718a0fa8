package com.welvira.aicut.ui.fragment;

import fragmentcomponents.MineFragmentComponent;

import V3.a_2;

import Z3.f_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import b4.b_2;
import b4.c;
import b4.d_2;

import com.welvira.aicut.base.BaseFragment;

import kotlin.jvm.functions.Function3;

public abstract class Hilt_MineFragment<VB extends ViewBinding> extends BaseFragment<VB> implements b_2 {
  private ContextWrapper componentContext;

  private volatile f_2 componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  private boolean disableGetContextFix;

  public Hilt_MineFragment(final Function3 inflateMethod) {
    super(inflateMethod);
  }


  @CallSuper
  @Override
  public void onAttach(Context context) {
    // Both onAttach overloads wrap the context and inject. The framework can call both, and the
    // injected flag keeps injection to one pass.
    super.onAttach(context);
    ensureComponentContext();
    inject();
  }

  public b_2 componentManager() {
    return getComponentManager();
  }

  /**
   * Double-checked locking: the volatile field publishes the manager, and the lock keeps
   * createComponentManager from running twice.
   */
  public final f_2 getComponentManager() {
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
   * Creates the component manager. Subclasses can override for custom component managers.
   */
  public f_2 createComponentManager() {
    return new f_2(this);
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // This is true on the first attach, or on re-attach to the same activity. A fragment kept
    // across a new activity gives false.
    boolean isContextCreatedFromFragment = componentContext == null
        || f_2.d(componentContext) == activity;
    c.c(
        isContextCreatedFromFragment,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    inject();
  }

  private void ensureComponentContext() {
    // Only the first call wraps the context; disableGetContextFix is captured from that same super
    // context and then stays fixed.
    if (componentContext == null) {
      componentContext = f_2.b(super.getContext(), this);
      disableGetContextFix = a_2.a(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Once detached, null is returned unless the context fix is disabled.
    if (super.getContext() == null && !disableGetContextFix) {
      // After detach, super.getContext() is null; unless the fix is disabled, callers get null
      // rather than the stale wrapper.
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The clone makes views inflated here get the context built by f_2.c instead of the host's
    // unwrapped context.
    return inflater.cloneInContext(
        f_2.c(inflater, this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return Y3.a_2.b(
        this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    // The flag is set before injecting, so the second onAttach overload skips injection.
    if (!injected) {
      injected = true;
      ((MineFragmentComponent) generatedComponent()).injectMineFragment(d_2.<MineFragment>a(this));
    }
  }
}
