/*
 * Declares the one method a component implements to set the injected members of a
 * MixVideoRecordsActivity.
 */
package activityinjectors;

import com.welvira.aicut.ui.activity.MixVideoRecordsActivity;

/**
 * Injection entry point of MixVideoRecordsActivity; the activity component implements it.
 */
public interface MixVideoRecordsActivityInjector {
  void injectMixVideoRecordsActivity(MixVideoRecordsActivity mixVideoRecordsActivity);
}
