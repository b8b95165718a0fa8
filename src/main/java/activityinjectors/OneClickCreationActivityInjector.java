/*
 * Declares the one method a component implements to set the injected members of a
 * OneClickCreationActivity.
 */
package activityinjectors;

import com.welvira.aicut.ui.activity.OneClickCreationActivity;

/**
 * Injection entry point of OneClickCreationActivity; the activity component implements it.
 */
public interface OneClickCreationActivityInjector {
  void injectOneClickCreationActivity(OneClickCreationActivity oneClickCreationActivity);
}
