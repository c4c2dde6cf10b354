/*
 * Resolves a host name to its addresses, or throws UnknownHostException.
 */
package app.driver;

import java.net.InetAddress;
import java.net.UnknownHostException;

public interface HostResolver {
    InetAddress[] resolve(String str) throws UnknownHostException;
}
