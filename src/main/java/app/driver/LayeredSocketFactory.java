/*
 * Deprecated SocketFactory extension whose single method wraps an existing socket, given target,
 * port and autoClose flag.
 */
package app.driver;

import java.io.IOException;
import java.net.Socket;

@Deprecated
public interface LayeredSocketFactory
extends SocketFactory
{
  public abstract Socket createLayeredSocket(Socket socket, String target, int port, boolean autoClose)
    throws IOException;
}
