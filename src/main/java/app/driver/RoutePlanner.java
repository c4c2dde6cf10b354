package app.driver;

import ch.boye.httpclientandroidlib.HttpHost;
import ch.boye.httpclientandroidlib.HttpRequest;
import ch.boye.httpclientandroidlib.conn.routing.HttpRoute;
import ch.boye.httpclientandroidlib.protocol.HttpContext;

/**
 * Interface describing the capabilities of a route planner.
 */
public interface RoutePlanner {


    /**
     * Determines the route for a request.
     * 
     * @param target    the target host for the request
     * @param request   the request to execute
     * @param context   the context to use for the execution
     * 
     * @return  the route that the request should take
     */
    HttpRoute determineRoute(HttpHost target,
                                           HttpRequest request,
                                           HttpContext context);
    
}
