/*
 * A static-only provider that builds PayService from the given Retrofit through the module. A null
 * result throws NullPointerException before anything receives it.
 */
package factories;

import com.welvira.aicut.data.remote.service.PayService;
import com.welvira.aicut.di.RetrofitModule;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

/**
 * Provision of PayService through {@link RetrofitModule#providerPayService}.
 */
public final class PayServiceFactory {
  private PayServiceFactory() {
  }

  public static PayService provide(RetrofitModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.providerPayService(retrofit));
  }
}
