/*
 * Declares the single method through which injected members are set on a MixVideoActivity.
 */
package activityinjectors;

import com.welvira.aicut.ui.activity.MixVideoActivity;

/**
 * Injection entry point of MixVideoActivity; the activity component implements it.
 */
public interface MixVideoActivityInjector {
  void injectMixVideoActivity(MixVideoActivity mixVideoActivity);
}
