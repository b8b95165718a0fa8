/*
 * Single-method contract through which the application component injects the application;
 * AppComponentImpl implements it.
 */
package app.base;

import com.welvira.aicut.VideoEditApplication;

public interface AppInjector {
  void inject(VideoEditApplication videoEditApplication);
}
