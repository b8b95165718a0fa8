/*
 * Declares the one method a component implements to set the injected members of a
 * BatchTaskVideoActivity.
 */
package activityinjectors;

import com.welvira.aicut.ui.activity.BatchTaskVideoActivity;

/**
 * Injection entry point of BatchTaskVideoActivity; the activity component implements it.
 */
public interface BatchTaskVideoActivityInjector {
  void injectBatchTaskVideoActivity(BatchTaskVideoActivity batchTaskVideoActivity);
}
