/*
 * Declares the one method the dependency component calls to fill a ComeIntoVideoActivity's
 * injected members.
 */
package activityinjectors;

import com.welvira.aicut.ui.activity.ComeIntoVideoActivity;

/**
 * Injection entry point of ComeIntoVideoActivity; the activity component implements it.
 */
public interface ComeIntoVideoActivityInjector {
  void injectComeIntoVideoActivity(ComeIntoVideoActivity comeIntoVideoActivity);
}
