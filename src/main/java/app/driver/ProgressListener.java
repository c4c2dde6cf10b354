/*
 * Callbacks for showing a progress state; SearchFleetsTask calls onProgress(1000) before searching
 * and onRetry after.
 */
package app.driver;

public interface ProgressListener {

    void onRetry();

    void onProgress(int timeout);

    void onDismiss();

}
