/*
 * Declares the single method through which injected members are set on a MainActivity.
 */
package activityinjectors;

import com.welvira.aicut.ui.activity.MainActivity;

/**
 * Injection entry point of MainActivity; the activity component implements it.
 */
public interface MainActivityInjector {
  void injectMainActivity(MainActivity mainActivity);
}
