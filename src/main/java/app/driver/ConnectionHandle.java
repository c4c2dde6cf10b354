/*
 * Two ways to end a connection, abort or release, both throwing IOException.
 */
package app.driver;

import java.io.IOException;

public interface ConnectionHandle {
    void abortConnection() throws IOException;

    void releaseConnection() throws IOException;
}
