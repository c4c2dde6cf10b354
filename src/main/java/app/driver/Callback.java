/*
 * Single-method callback that hands an instance of a LifecycleFragment subtype to its receiver.
 */
package app.driver;

public interface Callback<T extends LifecycleFragment> {
    void onReceived(T t);
}
