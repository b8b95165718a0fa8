/*
 * A static-only provider that builds UserService from the given Retrofit through the module. A
 * null result throws NullPointerException before anything receives it.
 */
package factories;

import com.welvira.aicut.data.remote.service.UserService;
import com.welvira.aicut.di.RetrofitModule;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

/**
 * Provision of UserService through {@link RetrofitModule#providerUserService}.
 */
public final class UserServiceFactory {
  private UserServiceFactory() {
  }

  public static UserService provide(RetrofitModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.providerUserService(retrofit));
  }
}
