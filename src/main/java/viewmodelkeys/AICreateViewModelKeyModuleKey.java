/*
 * A holder of constants only, with the same class-name string as the matching BindsKey class.
 */
package viewmodelkeys;

/**
 * Lazy class key of AICreateViewModel in the set of view models the factory may create.
 */
public final class AICreateViewModelKeyModuleKey {
  public static final String key = "com.welvira.aicut.viewmodel.AICreateViewModel";

  private AICreateViewModelKeyModuleKey() {
  }
}
