/*
 * Declares the single method through which injected members are set on a FeedbackActivity.
 */
package activityinjectors;

import com.welvira.aicut.ui.activity.FeedbackActivity;

/**
 * Injection entry point of FeedbackActivity; the activity component implements it.
 */
public interface FeedbackActivityInjector {
  void injectFeedbackActivity(FeedbackActivity feedbackActivity);
}
