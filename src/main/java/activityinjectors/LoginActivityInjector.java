/*
 * Declares the single method through which injected members are set on a LoginActivity.
 */
package activityinjectors;

import com.welvira.aicut.ui.activity.LoginActivity;

/**
 * Injection entry point of LoginActivity; the activity component implements it.
 */
public interface LoginActivityInjector {
  void injectLoginActivity(LoginActivity loginActivity);
}
