/*
 * A holder of constants only, with the same class-name string as the matching BindsKey class.
 */
package viewmodelkeys;

/**
 * Lazy class key of AliOssViewModel in the set of view models the factory may create.
 */
public final class AliOssViewModelKeyModuleKey {
  public static final String key = "com.welvira.aicut.viewmodel.AliOssViewModel";

  private AliOssViewModelKeyModuleKey() {
  }
}
