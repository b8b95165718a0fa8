/*
 * Declares the one method a component implements to set the injected members of a
 * MaterialDetailActivity.
 */
package activityinjectors;

import com.welvira.aicut.ui.activity.MaterialDetailActivity;

/**
 * Injection entry point of MaterialDetailActivity; the activity component implements it.
 */
public interface MaterialDetailActivityInjector {
  void injectMaterialDetailActivity(MaterialDetailActivity materialDetailActivity);
}
