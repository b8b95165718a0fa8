/*
 * provide always returns true, and the class itself is never instantiated.
 */
package viewmodelkeys;

/**
 * Marks AliOssViewModel as a Hilt view model in the key set.
 */
public final class AliOssViewModelKeyModule {
  private AliOssViewModelKeyModule() {
  }

  public static boolean provide() {
    return true;
  }
}
