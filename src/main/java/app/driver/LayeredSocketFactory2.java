/*
 * A socket factory that can also layer a new socket over an existing one for a given host and
 * port.
 */
package app.driver;

import ch.boye.httpclientandroidlib.params.HttpParams;

import java.io.IOException;
import java.net.Socket;

public abstract interface LayeredSocketFactory2 extends SocketFactory
{
  public abstract Socket createLayeredSocket(Socket socket, String host, int port, HttpParams params)
    throws IOException;
}
