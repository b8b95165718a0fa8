/*
 * Base application that owns the application component and injects itself into it before the
 * superclass's onCreate runs. A ComponentSupplier builds DaggerAppComponent with this application
 * wrapped in an ApplicationContextModule, and the ApplicationComponentManager hands that component
 * out through generatedComponent(). hiltInternalInject() then casts it to AppInjector and injects
 * the running application.
 */
package app.base;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import com.welvira.aicut.VideoEditApplication;
import com.welvira.aicut.app.BasicApplication;

public abstract class HiltApplication extends BasicApplication implements GeneratedComponentManager<Object> {
  /**
   * Guards against a second injection: once set, later hiltInternalInject() calls do nothing.
   */
  private boolean injected = false;

  private final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(new ComponentSupplier() {
            @Override
            public Object get() {
              return DaggerAppComponent.builder().applicationContext(new ApplicationContextModule(HiltApplication.this)).build();
            }
      });

  @Override
  public final Object generatedComponent() {
    return componentManagerInternal().generatedComponent();
  }

  public GeneratedComponentManager<Object> componentManager() {
    return componentManagerInternal();
  }

  public final ApplicationComponentManager componentManagerInternal() {
    return componentManager;
  }

  public void hiltInternalInject() {
    if (!injected) {
      // The running instance must be a VideoEditApplication, or the cast on the next statement
      // fails.
      injected = true;
      ((AppInjector) generatedComponent()).inject((VideoEditApplication) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override public void onCreate() {
    // Injection runs before super.onCreate(), so injected members are already set when
    // BasicApplication's onCreate executes.
    hiltInternalInject();
    super.onCreate();
  }

}
