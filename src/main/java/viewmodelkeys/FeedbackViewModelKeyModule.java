/*
 * provide always returns true, and the class itself is never instantiated.
 */
package viewmodelkeys;

/**
 * Marks FeedbackViewModel as a Hilt view model in the key set.
 */
public final class FeedbackViewModelKeyModule {
  private FeedbackViewModelKeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
