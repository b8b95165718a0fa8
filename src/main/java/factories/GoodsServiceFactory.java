/*
 * A static-only provider that builds GoodsService from the given Retrofit through the module. A
 * null result throws NullPointerException before anything receives it.
 */
package factories;

import com.welvira.aicut.data.remote.service.GoodsService;
import com.welvira.aicut.di.RetrofitModule;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

/**
 * Provision of GoodsService through {@link RetrofitModule#providerGoodsService}.
 */
public final class GoodsServiceFactory {
  private GoodsServiceFactory() {
  }

  public static GoodsService provide(RetrofitModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.providerGoodsService(retrofit));
  }
}
