/*
 * Callbacks fired when a watched input stream reaches its end, is aborted or is closed. Each
 * returns a boolean and may throw IOException.
 */
package app.driver;

import java.io.IOException;
import java.io.InputStream;

public interface EofSensorWatcher {
    boolean eofDetected(InputStream inputStream) throws IOException;

    boolean streamAbort(InputStream inputStream) throws IOException;

    boolean streamClosed(InputStream inputStream) throws IOException;
}
