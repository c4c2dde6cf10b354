/*
 * Declares one method, construct, which returns a T.
 */
package app.driver;

public interface ObjectFactory<T> {
    T construct();
}
