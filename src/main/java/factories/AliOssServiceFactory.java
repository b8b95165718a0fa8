/*
 * A static-only provider that builds AliOssService through the given RetrofitModule and Retrofit.
 * A null result throws NullPointerException instead of entering the graph.
 */
package factories;

import com.welvira.aicut.data.remote.service.AliOssService;
import com.welvira.aicut.di.RetrofitModule;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

/**
 * Provision of AliOssService through {@link RetrofitModule#providerAliOssService}.
 */
public final class AliOssServiceFactory {
  private AliOssServiceFactory() {
  }

  public static AliOssService provide(RetrofitModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.providerAliOssService(retrofit));
  }
}
