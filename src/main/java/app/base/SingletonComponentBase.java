package app.base;

/**
 * Root component type; it also acts as the injector for the application.
 */
public abstract class SingletonComponentBase implements AppInjector, V3.a_2.a_3, Z3.b_2.b_3, b4.a_2 {

}
