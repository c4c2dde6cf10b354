/*
 * HTTP client connection that copies socket options from HttpParams onto the raw socket before the
 * base class binds it. No-delay, read timeout, keep-alive and linger therefore follow the
 * configured parameters.
 */
package app.driver;

import ch.boye.httpclientandroidlib.params.HttpConnectionParams;
import ch.boye.httpclientandroidlib.params.HttpParams;

import ch.boye.httpclientandroidlib.impl.SocketHttpClientConnection;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketException;

public class ConfiguredHttpConnection extends SocketHttpClientConnection
{

    @Override
    public void bind(Socket socket, HttpParams httpParameters)
        throws IOException
    {
        if (socket == null)
        {
            throw new IllegalArgumentException("Socket may not be null");
        }
        if (httpParameters == null)
        {
            throw new IllegalArgumentException("HTTP parameters may not be null");
        }
        // Rejects a connection that is already open; the options are set before super.bind so they
        // are in place for the first read.
        assertNotOpen();
        socket.setTcpNoDelay(HttpConnectionParams.getTcpNoDelay(httpParameters));
        socket.setSoTimeout(HttpConnectionParams.getSoTimeout(httpParameters));
        socket.setKeepAlive(HttpConnectionParams.getSoKeepalive(httpParameters));
        int linger;
        // A negative linger leaves the socket default; 0 turns lingering off, and a value such as
        // 5 enables it for 5 seconds.
        if ((linger = HttpConnectionParams.getLinger(httpParameters)) >= 0)
        {
            boolean enabled;
            if (linger > 0)
            {
                enabled = true;
            } else
            {
                enabled = false;
            }
            socket.setSoLinger(enabled, linger);
        }
        super.bind(socket, httpParameters);
    }
}
