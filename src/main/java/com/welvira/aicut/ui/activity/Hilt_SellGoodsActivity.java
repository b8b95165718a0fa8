package com.welvira.aicut.ui.activity;

import injection.SellGoodsComponent;

import lifecycle.HiltViewModelFactory;
import managers.ComponentManager;
import managers.SavedStateHandleHolder;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import internal.GeneratedComponentManager;
import internal.UnsafeCasts;

import com.welvira.aicut.base.BaseActivity;

/**
 * Base for SellGoodsActivity on top of BaseActivity: injects it once a context exists and owns its
 * component manager and saved-state holder.
 */
public abstract class Hilt_SellGoodsActivity<VB extends ViewBinding> extends BaseActivity<VB> implements GeneratedComponentManager {
    private final Object componentManagerLock = new Object();
    private volatile ComponentManager componentManager;
    private boolean injected = false;
    private SavedStateHandleHolder savedStateHandleHolder;

    public Hilt_SellGoodsActivity() {
        // Registered in the constructor so the listener exists before the context becomes
        // available during onCreate.
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_SellGoodsActivity.this.inject();
            }
        });
    }

    private void initSavedStateHandle() {
        // Without an application component manager the holder stays null and onDestroy releases
        // nothing.
        if (getApplication() instanceof GeneratedComponentManager) {
            SavedStateHandleHolder savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
            this.savedStateHandleHolder = savedStateHandleHolder;
            if (savedStateHandleHolder.needsInitialization()) {
                this.savedStateHandleHolder.initialize(getDefaultViewModelCreationExtras());
            }
        }
    }

    public GeneratedComponentManager componentManager() {
        return getComponentManager();
    }

    public ComponentManager createComponentManager() {
        return new ComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // View models the graph does not know fall back to the superclass factory.
        return HiltViewModelFactory.createFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final ComponentManager getComponentManager() {
        // Double-checked locking: volatile makes the manager visible across threads, and it is
        // built at most once.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * The cast assumes the concrete class is SellGoodsActivity. The flag is set first, so repeat
     * calls do nothing.
     */
    public void inject() {
        if (!this.injected) {
            this.injected = true;
            ((SellGoodsComponent) generatedComponent()).inject((SellGoodsActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    /**
     * Overrides must call super, or the saved-state holder is never set up.
     */
    @Override
    @CallSuper
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initSavedStateHandle();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.release();
        }
    }
}
