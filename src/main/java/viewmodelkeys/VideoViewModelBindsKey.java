/*
 * A holder of constants only: the key is the view model's fully qualified class name.
 */
package viewmodelkeys;

/**
 * Lazy class key of VideoViewModel's provider in the view-model map.
 */
public final class VideoViewModelBindsKey {
  public static final String key = "com.welvira.aicut.viewmodel.VideoViewModel";

  private VideoViewModelBindsKey() {
  }
}
