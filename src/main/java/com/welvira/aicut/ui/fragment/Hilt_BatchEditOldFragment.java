/*
 * Wires dependency injection into BatchEditOldFragment, a BaseFragment built with a view-binding
 * inflate function. Each onAttach overload first builds a context wrapper tied to this fragment,
 * then injects once through BatchEditOldFragmentInjector. It uses the component from a lazily
 * created FragmentComponentManager. The injected flag and the null check on the wrapper make any
 * repeat of these steps a no-op. getContext, the layout inflater and the ViewModel factory all
 * return wrapped versions of what the superclass gives.
 */
package com.welvira.aicut.ui.fragment;

import fragmentinjectors.BatchEditOldFragmentInjector;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import com.welvira.aicut.base.BaseFragment;

import kotlin.jvm.functions.Function3;

public abstract class Hilt_BatchEditOldFragment<VB extends ViewBinding> extends BaseFragment<VB> implements GeneratedComponentManager {
  /**
   * Built on the first attach and kept afterwards. onAttach(Activity) checks that later attaches
   * still point at the same activity.
   */
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set before injecting, so a second onAttach overload in the same attach, or any later call,
   * skips injection.
   */
  private boolean injected = false;

  /**
   * Captured from the host context when componentContext is created. getContext uses it to decide
   * whether a detached fragment returns null.
   */
  private boolean disableGetContextFix;

  public Hilt_BatchEditOldFragment(
      final Function3<LayoutInflater, ViewGroup, Boolean, VB> inflateMethod) {
    // The inflate function goes unchanged to BaseFragment.
    super(inflateMethod);
  }


  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
    // When super.onAttach(context) has already gone through the onAttach(Activity) override, both
    // calls here find their work done.
    inject();
  }

  public GeneratedComponentManager componentManager() {
    return getComponentManager();
  }

  public final FragmentComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Rechecked under the lock so that two threads that both saw null do not each create a
        // manager.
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
  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Passes when no wrapper exists yet or when the wrapper's activity is the one now attaching. A
    // fragment wrapped around activity A and later attached to activity B fails, and checkState
    // throws.
    boolean isContextCreatedFromFragment = componentContext == null
        || FragmentComponentManager.findActivity(componentContext) == activity;
    Preconditions.checkState(
        isContextCreatedFromFragment,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    inject();
  }

  private void ensureComponentContext() {
    if (componentContext == null) {
      // Wraps super.getContext, the host's own context, so the override's detach check plays no
      // part here.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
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
      return null;
    }
    // With the fix disabled, a detached fragment still gets the wrapper built at its first attach.
    ensureComponentContext();
    return componentContext;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    // A new wrapper is created from the inflater on every call instead of reusing
    // componentContext.
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The clone makes views inflated here get the context built by
    // FragmentComponentManager.createContextWrapper, not the host's unwrapped context.
    return inflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Keeps the superclass factory as the fallback while adding creation of ViewModels the
    // component provides.
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    if (!injected) {
      // The casts need the component to implement BatchEditOldFragmentInjector and this object to
      // be a BatchEditOldFragment.
      injected = true;
      ((BatchEditOldFragmentInjector) generatedComponent()).injectBatchEditOldFragment(UnsafeCasts.<BatchEditOldFragment>unsafeCast(this));
    }
  }
}
