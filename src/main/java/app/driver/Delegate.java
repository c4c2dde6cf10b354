package app.driver;

/**
 * Marks a type whose calls are forwarded to an object of type T, as LifecycleFragment forwards
 * the fragment lifecycle.
 */
public interface Delegate<T> {
}
