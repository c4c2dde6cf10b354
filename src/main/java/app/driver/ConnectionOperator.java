package app.driver;

import ch.boye.httpclientandroidlib.HttpHost;
import ch.boye.httpclientandroidlib.params.HttpParams;
import ch.boye.httpclientandroidlib.protocol.HttpContext;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

/**
 * Creates, opens and updates the connections used by the HTTP client.
 */
public interface ConnectionOperator {

    /**
     * Creates a new connection that can be operated on.
     *
     * @return  a new connection that can be operated on
     */
    ManagedHttpConnection createConnection();

   /**
     * Opens a connection to a target host.
     *
     * @param conn      the managed connection to open, as obtained
     *                  from {@link #createConnection createConnection}.
     * @param target    the target host for the connection
     * @param local     the local address to connect from, or
     *                  <code>null</code> for the default
     * @param context   the context for the connection
     * @param params    the parameters for how to open the connection
     *
     * @throws InterruptedIOException   if the connection attempt is interrupted
     * @throws UnknownHostException     for an unknown target host
     * @throws SocketException          if opening the socket failed
     */
    void openConnection(ManagedHttpConnection conn, HttpHost target,
                        InetAddress local, HttpContext context, HttpParams params)
        throws InterruptedIOException, SocketException, UnknownHostException;


    /**
     * Updates an open connection to a secure one.
     *
     * @param conn      the connection to update, in its current state
     * @param target    the target host of the connection
     * @param context   the context for updates
     * @param params    the parameters for how to update
     *
     * @throws IOException      in case of a problem
     */
    void updateSecureConnection(ManagedHttpConnection conn,
                                HttpHost target, HttpContext context, HttpParams params)
        throws IOException;

}
