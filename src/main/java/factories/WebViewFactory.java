/*
 * A static-only provider of a WebView that the module builds for the given Activity. A null result
 * throws NullPointerException instead of being injected.
 */
package factories;

import android.app.Activity;
import android.webkit.WebView;

import com.welvira.aicut.di.WebViewModule;

import dagger.internal.Preconditions;

/**
 * Provision of the activity's WebView through {@link WebViewModule#provideWebView}.
 */
public final class WebViewFactory {
  private WebViewFactory() {
  }

  public static WebView provide(WebViewModule instance, Activity activity) {
    return Preconditions.checkNotNullFromProvides(instance.provideWebView(activity));
  }
}
