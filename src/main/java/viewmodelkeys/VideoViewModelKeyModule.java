/*
 * provide always returns true, and the class itself is never instantiated.
 */
package viewmodelkeys;

/**
 * Marks VideoViewModel as a Hilt view model in the key set.
 */
public final class VideoViewModelKeyModule {
  private VideoViewModelKeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
