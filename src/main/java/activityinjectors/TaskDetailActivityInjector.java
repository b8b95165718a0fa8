/*
 * Declares the one method the dependency component calls to fill a TaskDetailActivity's injected
 * members.
 */
package activityinjectors;

import com.welvira.aicut.ui.activity.TaskDetailActivity;

/**
 * Injection entry point of TaskDetailActivity; the activity component implements it.
 */
public interface TaskDetailActivityInjector {
  void injectTaskDetailActivity(TaskDetailActivity taskDetailActivity);
}
