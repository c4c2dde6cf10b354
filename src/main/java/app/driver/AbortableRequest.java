/*
 * HTTP request that can also report whether it was aborted.
 */
package app.driver;

import ch.boye.httpclientandroidlib.HttpRequest;

import java.net.URI;

public interface AbortableRequest extends HttpRequest {
   boolean isAborted();

   String getMethod();

   URI getURI();
}
