/*
 * Socket factory contract: create a socket from HttpParams, connect one to a remote address along
 * with a local address, and report whether a given socket is secure.
 */
package app.driver;

import ch.boye.httpclientandroidlib.conn.ConnectTimeoutException;
import ch.boye.httpclientandroidlib.params.HttpParams;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;

public abstract interface SocketFactory
{
  public abstract Socket connectSocket(Socket socket, InetSocketAddress remoteAddress, InetSocketAddress localAddress, HttpParams params)
    throws ConnectTimeoutException, SocketException, UnknownHostException;

  public abstract Socket createSocket(HttpParams params);

  public abstract boolean isSecure(Socket socket);
}
