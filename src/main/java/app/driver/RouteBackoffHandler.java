/*
 * Callback interface that receives an HTTP route through backOff and probe.
 */
package app.driver;

import ch.boye.httpclientandroidlib.conn.routing.HttpRoute;

public interface RouteBackoffHandler {

    public abstract void backOff(HttpRoute httproute);

    public abstract void probe(HttpRoute httproute);
}
