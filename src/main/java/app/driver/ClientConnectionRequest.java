package app.driver;

import ch.boye.httpclientandroidlib.conn.ManagedClientConnection;

import java.util.concurrent.TimeUnit;

/**
 * A pending request for a client connection.
 */
public interface ClientConnectionRequest {
    
    /**
     * Obtains a connection within a given period of time.
     * 
     * @param timeout timeout period
     * @param tunit time unit of the timeout period
     * @return a connection that can be used to communicate
     */
    ManagedClientConnection getConnection(
            long timeout, 
            TimeUnit tunit);

    /**
     * Aborts the call in progress.
     */
    void abortRequest();
}
