package app.driver;

import ch.boye.httpclientandroidlib.HttpClientConnection;
import ch.boye.httpclientandroidlib.HttpHost;
import ch.boye.httpclientandroidlib.HttpInetConnection;
import ch.boye.httpclientandroidlib.params.HttpParams;

import java.io.InterruptedIOException;
import java.net.Socket;
import java.net.SocketException;

/**
 * A client-side, managed connection with extended functionality.
 */
public interface ManagedHttpConnection extends HttpClientConnection, HttpInetConnection {

    /**
     * Updates this connection with the given socket, target host and settings.
     * 
     * @param socket
     *            the socket associated with this connection.
     * @param target
     *            the host to which this connection will be bound.
     * @param secure
     *            <code>true</code> if the connection is secure,
     *            <code>false</code> otherwise.
     * @param params
     *            HTTP parameters.
     */
    void update(Socket socket, HttpHost target, boolean secure, HttpParams params)
            throws SocketException;

    /**
     * Called while the connection is being opened.
     */
    void opening(Socket socket, HttpHost target) throws InterruptedIOException;

    /**
     * Called once the connection has been opened.
     */
    void openCompleted(boolean secure, HttpParams params) throws SocketException;

    /**
     * Returns socket associated with this connection.
     */
    Socket getSocket();

    /**
     * Returns <code>true</code> if this connection is secure,
     * <code>false</code> otherwise.
     */
    boolean isSecure();

}
