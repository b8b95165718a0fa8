/*
 * A holder of constants only, with the same class-name string as the matching BindsKey class.
 */
package viewmodelkeys;

/**
 * Lazy class key of FeedbackViewModel in the set of view models the factory may create.
 */
public final class FeedbackViewModelKeyModuleKey {
  public static final String key = "com.welvira.aicut.viewmodel.FeedbackViewModel";

  private FeedbackViewModelKeyModuleKey() {
  }
}
