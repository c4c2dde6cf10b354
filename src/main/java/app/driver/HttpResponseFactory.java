/*
 * Declares building a response holder either from a parsed status line or from a protocol version
 * and status code, each with a context.
 */
package app.driver;

import ch.boye.httpclientandroidlib.ProtocolVersion;
import ch.boye.httpclientandroidlib.StatusLine;
import ch.boye.httpclientandroidlib.protocol.HttpContext;

public interface HttpResponseFactory {
   ResponseHolder newHttpResponse(StatusLine statusLine, HttpContext context);

   ResponseHolder newHttpResponse(ProtocolVersion version, int status, HttpContext context);
}
