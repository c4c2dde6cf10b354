package app.driver;

/**
 * Pair of callbacks for a component being started and stopped.
 */
public interface LifecycleCallback {

    void onStart();

    void onStop();
}
