/*
 * A static-only provider that builds LoginService from the given Retrofit through the module. A
 * null result throws NullPointerException before anything receives it.
 */
package factories;

import com.welvira.aicut.data.remote.service.LoginService;
import com.welvira.aicut.di.RetrofitModule;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

/**
 * Provision of LoginService through {@link RetrofitModule#providerLoginService}.
 */
public final class LoginServiceFactory {
  private LoginServiceFactory() {
  }

  public static LoginService provide(RetrofitModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.providerLoginService(retrofit));
  }
}
