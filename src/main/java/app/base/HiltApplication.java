package app.base;

import android.app.Application;

import com.welvira.aicut.VideoEditApplication;

/**
 * Base class for the application; it owns the lazily built root component and performs injection
 * during onCreate.
 */
public abstract class HiltApplication extends Application implements b4.b_2 {
  private boolean injected = false;

  private final Z3.d_2 componentManager =
      new Z3.d_2(new Z3.e_2() {
            @Override
            public Object get() {
              return DaggerAppComponent.builder().applicationContext(new a4.a_2(HiltApplication.this)).build();
            }
      });

  @Override
  public final Object generatedComponent() {
    return componentManagerInternal().generatedComponent();
  }

  public b4.b_2 componentManager() {
    return componentManagerInternal();
  }

  public final Z3.d_2 componentManagerInternal() {
    return componentManager;
  }

  /**
   * The flag keeps injection to a single run even if this method is called again.
   */
  public void hiltInternalInject() {
    if (!injected) {
      injected = true;
      ((AppInjector) generatedComponent()).inject((VideoEditApplication) b4.d_2.a(this));
    }
  }

  @Override public void onCreate() {
    // Injection happens before super.onCreate so fields are set before any base-class startup code
    // runs.
    hiltInternalInject();
    super.onCreate();
  }

}
