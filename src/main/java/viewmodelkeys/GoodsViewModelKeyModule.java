/*
 * provide always returns true, and the class itself is never instantiated.
 */
package viewmodelkeys;

/**
 * Marks GoodsViewModel as a Hilt view model in the key set.
 */
public final class GoodsViewModelKeyModule {
  private GoodsViewModelKeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
