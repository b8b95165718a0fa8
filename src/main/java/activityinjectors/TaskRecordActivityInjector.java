/*
 * Declares the one method the dependency component calls to fill a TaskRecordActivity's injected
 * members.
 */
package activityinjectors;

import com.welvira.aicut.ui.activity.TaskRecordActivity;

/**
 * Injection entry point of TaskRecordActivity; the activity component implements it.
 */
public interface TaskRecordActivityInjector {
  void injectTaskRecordActivity(TaskRecordActivity taskRecordActivity);
}
