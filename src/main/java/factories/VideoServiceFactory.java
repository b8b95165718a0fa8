/*
 * A static-only provider of VideoService, built by the module's providerMaterialService from the
 * shared Retrofit. A null result throws NullPointerException instead of being injected.
 */
package factories;

import com.welvira.aicut.data.remote.service.VideoService;
import com.welvira.aicut.di.RetrofitModule;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

/**
 * Provision of VideoService through {@link RetrofitModule#providerMaterialService}.
 */
public final class VideoServiceFactory {
  private VideoServiceFactory() {
  }

  public static VideoService provide(RetrofitModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.providerMaterialService(retrofit));
  }
}
