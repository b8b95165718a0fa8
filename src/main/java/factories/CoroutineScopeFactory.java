/*
 * A static-only provider of the application CoroutineScope. It needs only the module instance, no
 * other bindings, and throws NullPointerException if the module returns null.
 */
package factories;

import com.welvira.aicut.di.CoroutineScopeModule;

import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineScope;

/**
 * Provision of the application CoroutineScope through
 * {@link CoroutineScopeModule#provideApplicationScope}.
 */
public final class CoroutineScopeFactory {
  private CoroutineScopeFactory() {
  }

  public static CoroutineScope provide(CoroutineScopeModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideApplicationScope());
  }
}
