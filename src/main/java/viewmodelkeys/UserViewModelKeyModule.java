/*
 * provide always returns true, and the class itself is never instantiated.
 */
package viewmodelkeys;

/**
 * Marks UserViewModel as a Hilt view model in the key set.
 */
public final class UserViewModelKeyModule {
  private UserViewModelKeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
