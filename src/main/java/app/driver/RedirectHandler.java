/*
 * Contract for deciding whether an HTTP request must be redirected given its response holder and
 * context, and for building the redirected request.
 */
package app.driver;

import ch.boye.httpclientandroidlib.HttpRequest;
import ch.boye.httpclientandroidlib.ProtocolException;
import ch.boye.httpclientandroidlib.protocol.HttpContext;

public interface RedirectHandler
{

    public abstract boolean isRedirected(HttpRequest httprequest, ResponseHolder responseholder, HttpContext httpcontext);

	/**
	 * Building the redirect may fail with ProtocolException.
	 */
	public abstract AbortableRequest getRedirect(HttpRequest httprequest, ResponseHolder responseholder, HttpContext httpcontext)
            throws ProtocolException;
}
