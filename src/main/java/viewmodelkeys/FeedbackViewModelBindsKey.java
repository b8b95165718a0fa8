/*
 * A holder of constants only: the key is the view model's fully qualified class name, as plain
 * text.
 */
package viewmodelkeys;

/**
 * Lazy class key of FeedbackViewModel's provider in the view-model map.
 */
public final class FeedbackViewModelBindsKey {
  public static final String key = "com.welvira.aicut.viewmodel.FeedbackViewModel";

  private FeedbackViewModelBindsKey() {
  }
}
