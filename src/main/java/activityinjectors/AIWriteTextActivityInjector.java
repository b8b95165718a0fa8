/*
 * Declares the one method the dependency component calls to fill an AIWriteTextActivity's injected
 * members.
 */
package activityinjectors;

import com.welvira.aicut.ui.activity.AIWriteTextActivity;

/**
 * Injection entry point of AIWriteTextActivity; the activity component implements it.
 */
public interface AIWriteTextActivityInjector {
  void injectAIWriteTextActivity(AIWriteTextActivity aiWriteTextActivity);
}
