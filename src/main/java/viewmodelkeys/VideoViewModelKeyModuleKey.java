/*
 * A holder of constants only, sharing its class-name string with the matching BindsKey class.
 */
package viewmodelkeys;

/**
 * Lazy class key of VideoViewModel in the set of view models the factory may create.
 */
public final class VideoViewModelKeyModuleKey {
  public static final String key = "com.welvira.aicut.viewmodel.VideoViewModel";

  private VideoViewModelKeyModuleKey() {
  }
}
