/*
 * provide always returns true, and the class itself is never instantiated.
 */
package viewmodelkeys;

/**
 * Marks AICreateViewModel as a Hilt view model in the key set.
 */
public final class AICreateViewModelKeyModule {
  private AICreateViewModelKeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
