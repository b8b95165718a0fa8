/*
 * Declares the one method a component implements to set the injected members of a
 * VideoGeneratedActivity.
 */
package activityinjectors;

import com.welvira.aicut.ui.activity.VideoGeneratedActivity;

/**
 * Injection entry point of VideoGeneratedActivity; the activity component implements it.
 */
public interface VideoGeneratedActivityInjector {
  void injectVideoGeneratedActivity(VideoGeneratedActivity videoGeneratedActivity);
}
