/*
 * Static helper that assigns a WebView to a WebViewActivity's webView field; its private
 * constructor keeps it from being instantiated.
 */
package activityinjectors;

import android.webkit.WebView;

import com.welvira.aicut.ui.activity.WebViewActivity;

/**
 * Sets WebViewActivity's injected members.
 */
public final class WebViewActivityMembersInjector {
  private WebViewActivityMembersInjector() {
  }

  public static void injectWebView(WebViewActivity instance, WebView webView) {
    instance.webView = webView;
  }
}
