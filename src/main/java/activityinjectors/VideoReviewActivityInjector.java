/*
 * Declares the one method the dependency component calls to fill a VideoReviewActivity's injected
 * members.
 */
package activityinjectors;

import com.welvira.aicut.ui.activity.VideoReviewActivity;

/**
 * Injection entry point of VideoReviewActivity; the activity component implements it.
 */
public interface VideoReviewActivityInjector {
  void injectVideoReviewActivity(VideoReviewActivity videoReviewActivity);
}
