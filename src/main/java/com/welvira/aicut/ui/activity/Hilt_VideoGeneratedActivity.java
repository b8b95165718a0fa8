/*
 * Sets up Hilt for VideoGeneratedActivity: field injection when the context becomes available, and
 * a Hilt-aware ViewModel factory. The constructor registers the listener that calls inject(), and
 * inject() obtains the component from an ActivityComponentManager that is created on first use.
 * onCreate reads the manager's SavedStateHandleHolder, and onDestroy clears it if it was set.
 */
package com.welvira.aicut.ui.activity;

import activityinjectors.VideoGeneratedActivityInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_VideoGeneratedActivity extends ComponentActivity implements GeneratedComponentManager {
    private final Object componentManagerLock = new Object();
    /**
     * Filled in by getComponentManager on first use; volatile for correct publication to other
     * threads.
     */
    private volatile ActivityComponentManager componentManager;
    /**
     * Ensures the injector is called at most once per activity, even with repeated context
     * callbacks.
     */
    private boolean injected = false;
    /**
     * Null whenever the application is not a GeneratedComponentManager.
     */
    private SavedStateHandleHolder savedStateHandleHolder;

    public Hilt_VideoGeneratedActivity() {
        // The listener has to be present before the context arrives, so it is registered in the
        // constructor.
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_VideoGeneratedActivity.this.inject();
            }
        });
    }

    private void initSavedStateHandle() {
        if (getApplication() instanceof GeneratedComponentManager) {
            SavedStateHandleHolder savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
            this.savedStateHandleHolder = savedStateHandleHolder;
            // When the holder reports invalid, it is given the default ViewModel creation extras
            // so SavedStateHandle-backed ViewModels can be made.
            if (savedStateHandleHolder.isInvalid()) {
                this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    public GeneratedComponentManager componentManager() {
        return getComponentManager();
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory: Hilt builds its own ViewModels and the wrapped factory builds
        // the rest.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final ActivityComponentManager getComponentManager() {
        // Double-checked locking avoids synchronizing after creation and ensures only one manager
        // is ever created.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public void inject() {
        if (!this.injected) {
            // The flag is set first so that a re-entrant inject() during injection does nothing.
            this.injected = true;
            ((VideoGeneratedActivityInjector) generatedComponent()).injectVideoGeneratedActivity((VideoGeneratedActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        initSavedStateHandle();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
