/*
 * A contract for objects that produce a value of type T through freeze.
 */
package app.driver;

public interface Freezable<T>
{
    T freeze();
}
