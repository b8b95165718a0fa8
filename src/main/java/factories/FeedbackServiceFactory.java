/*
 * A static-only provider that builds FeedbackService from the shared Retrofit through the module.
 * A null from the module throws NullPointerException instead of being injected.
 */
package factories;

import com.welvira.aicut.data.remote.service.FeedbackService;
import com.welvira.aicut.di.RetrofitModule;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

/**
 * Provision of FeedbackService through {@link RetrofitModule#providerFeedbackService}.
 */
public final class FeedbackServiceFactory {
  private FeedbackServiceFactory() {
  }

  public static FeedbackService provide(RetrofitModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.providerFeedbackService(retrofit));
  }
}
