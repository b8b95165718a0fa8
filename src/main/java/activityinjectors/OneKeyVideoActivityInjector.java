/*
 * Declares the one method the dependency component calls to fill a OneKeyVideoActivity's injected
 * members.
 */
package activityinjectors;

import com.welvira.aicut.ui.activity.OneKeyVideoActivity;

/**
 * Injection entry point of OneKeyVideoActivity; the activity component implements it.
 */
public interface OneKeyVideoActivityInjector {
  void injectOneKeyVideoActivity(OneKeyVideoActivity oneKeyVideoActivity);
}
