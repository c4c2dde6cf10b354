package app.driver;

import ch.boye.httpclientandroidlib.conn.ManagedClientConnection;
import ch.boye.httpclientandroidlib.conn.routing.HttpRoute;
import ch.boye.httpclientandroidlib.conn.scheme.SchemeRegistry;

import java.util.concurrent.TimeUnit;

/**
 * Hands out and takes back client connections.
 * 
 */
public interface ConnectionPool
{

    /**
     * Gets the SchemeRegistry associated with this connection pool
     * 
     * @return The scheme registry belonging to this connection pool.
     */
    SchemeRegistry getSchemeRegistry();

    /**
     * Requests a client connection for the given route from the connection
     * pool.
     */
    ClientConnectionRequest requestConnection(HttpRoute route, Object object);

    /**
     * Return the client connection back to the connection pool.
     */
    void releaseConnection(ManagedClientConnection connection, long keepalive, TimeUnit timeunit);

}
