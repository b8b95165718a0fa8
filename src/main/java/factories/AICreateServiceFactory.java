/*
 * A holder of one static provider that cannot be instantiated. It asks the given RetrofitModule to
 * build AICreateService from a Retrofit and throws NullPointerException if the module returns
 * null.
 */
package factories;

import com.welvira.aicut.data.remote.service.AICreateService;
import com.welvira.aicut.di.RetrofitModule;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

/**
 * Provision of AICreateService through {@link RetrofitModule#providerAICreateService}.
 */
public final class AICreateServiceFactory {
  private AICreateServiceFactory() {
  }

  public static AICreateService provide(RetrofitModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.providerAICreateService(retrofit));
  }
}
