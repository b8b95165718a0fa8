/*
 * A holder of constants only, sharing its class-name string with the matching BindsKey class.
 */
package viewmodelkeys;

/**
 * Lazy class key of GoodsViewModel in the set of view models the factory may create.
 */
public final class GoodsViewModelKeyModuleKey {
  public static final String key = "com.welvira.aicut.viewmodel.GoodsViewModel";

  private GoodsViewModelKeyModuleKey() {
  }
}
