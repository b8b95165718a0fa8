/*
 * provide always returns true, and the class itself is never instantiated.
 */
package viewmodelkeys;

/**
 * Marks PayViewModel as a Hilt view model in the key set.
 */
public final class PayViewModelKeyModule {
  private PayViewModelKeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
