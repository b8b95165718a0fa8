/*
 * Static helper that hands the application its CoroutineScope by assigning applicationScope; its
 * private constructor keeps it from being instantiated.
 */
package app.base;

import com.welvira.aicut.VideoEditApplication;

import kotlinx.coroutines.CoroutineScope;

/**
 * Sets the application's injected members.
 */
public final class ApplicationInjector {
  private ApplicationInjector() {
  }

  public static void injectApplication(VideoEditApplication instance, CoroutineScope applicationScope) {
    instance.applicationScope = applicationScope;
  }
}
