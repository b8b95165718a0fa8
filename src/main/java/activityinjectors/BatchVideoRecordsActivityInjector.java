/*
 * Declares the one method a component implements to set the injected members of a
 * BatchVideoRecordsActivity.
 */
package activityinjectors;

import com.welvira.aicut.ui.activity.BatchVideoRecordsActivity;

/**
 * Injection entry point of BatchVideoRecordsActivity; the activity component implements it.
 */
public interface BatchVideoRecordsActivityInjector {
  void injectBatchVideoRecordsActivity(BatchVideoRecordsActivity batchVideoRecordsActivity);
}
