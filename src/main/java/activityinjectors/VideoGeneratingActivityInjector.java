/*
 * Declares the one method a component implements to set the injected members of a
 * VideoGeneratingActivity.
 */
package activityinjectors;

import com.welvira.aicut.ui.activity.VideoGeneratingActivity;

/**
 * Injection entry point of VideoGeneratingActivity; the activity component implements it.
 */
public interface VideoGeneratingActivityInjector {
  void injectVideoGeneratingActivity(VideoGeneratingActivity videoGeneratingActivity);
}
