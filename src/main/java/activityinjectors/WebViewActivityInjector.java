/*
 * Declares the single method through which injected members are set on a WebViewActivity.
 */
package activityinjectors;

import com.welvira.aicut.ui.activity.WebViewActivity;

/**
 * Injection entry point of WebViewActivity; the activity component implements it.
 */
public interface WebViewActivityInjector {
  void injectWebViewActivity(WebViewActivity webViewActivity);
}
