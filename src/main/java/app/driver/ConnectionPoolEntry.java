package app.driver;

import java.io.IOException;

import org.apache.http.HttpClientConnection;
import org.apache.http.HttpHost;
import org.apache.http.pool.PoolEntry;

public final class ConnectionPoolEntry extends PoolEntry<HttpHost, HttpClientConnection> {
    public ConnectionPoolEntry(String id,
                               HttpHost route,
                               HttpClientConnection conn) {
        super(id, route, conn);
    }

    @Override
    public final void close() {
        try {
            HttpClientConnection connection = this.getConnection();
            // An IOException from close is swallowed so that pool cleanup can go on.
            connection.close();

        } catch (IOException ignored) {
        }

    }

    @Override
    public final boolean isClosed() {
        HttpClientConnection connection = this.getConnection();
        // Closed means only that the connection reports itself as not open.
        return !connection.isOpen();
    }

}
