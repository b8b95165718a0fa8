/*
 * A static-only provider that turns the OkHttpClient into the Retrofit every service provider here
 * takes as input. A null from the module throws NullPointerException.
 */
package factories;

import com.welvira.aicut.di.RetrofitModule;

import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Provision of the Retrofit instance through {@link RetrofitModule#providerRetrofit}.
 */
public final class RetrofitFactory {
  private RetrofitFactory() {
  }

  public static Retrofit provide(RetrofitModule instance, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(instance.providerRetrofit(okHttpClient));
  }
}
