/*
 * A holder of constants only, sharing its class-name string with the matching BindsKey class.
 */
package viewmodelkeys;

/**
 * Lazy class key of LoginViewModel in the set of view models the factory may create.
 */
public final class LoginViewModelKeyModuleKey {
  public static final String key = "com.welvira.aicut.viewmodel.LoginViewModel";

  private LoginViewModelKeyModuleKey() {
  }
}
