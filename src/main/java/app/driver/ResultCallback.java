package app.driver;

/**
 * Receives a single result whose type extends PendingResult2.
 */
public interface ResultCallback<R extends PendingResult2> {
    void onResult(R result);
}
