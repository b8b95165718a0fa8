/*
 * A static-only provider of the OkHttpClient, which the module builds from the Application. The
 * Retrofit provider takes this client, and a null result throws NullPointerException.
 */
package factories;

import android.app.Application;

import com.welvira.aicut.di.RetrofitModule;

import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

/**
 * Provision of the OkHttp client through {@link RetrofitModule#providerOkhttpClient}.
 */
public final class OkHttpClientFactory {
  private OkHttpClientFactory() {
  }

  public static OkHttpClient provide(RetrofitModule instance, Application context) {
    return Preconditions.checkNotNullFromProvides(instance.providerOkhttpClient(context));
  }
}
