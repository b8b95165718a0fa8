/*
 * Declares the one method the dependency component calls to fill a VideoRecordsActivity's injected
 * members.
 */
package activityinjectors;

import com.welvira.aicut.ui.activity.VideoRecordsActivity;

/**
 * Injection entry point of VideoRecordsActivity; the activity component implements it.
 */
public interface VideoRecordsActivityInjector {
  void injectVideoRecordsActivity(VideoRecordsActivity videoRecordsActivity);
}
