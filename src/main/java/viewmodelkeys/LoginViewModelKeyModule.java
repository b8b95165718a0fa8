/*
 * provide always returns true, and the class itself is never instantiated.
 */
package viewmodelkeys;

/**
 * Marks LoginViewModel as a Hilt view model in the key set.
 */
public final class LoginViewModelKeyModule {
  private LoginViewModelKeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
