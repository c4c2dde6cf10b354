/*
 * A deprecated contract over ResponseHolder. One method decides whether a response asks for a
 * redirect, and the other resolves its target URI and may throw ProtocolException.
 */
package app.driver;

import ch.boye.httpclientandroidlib.ProtocolException;
import ch.boye.httpclientandroidlib.protocol.HttpContext;

import java.net.URI;

@Deprecated
public interface RedirectStrategy
{
    boolean isRedirectRequested(
            ResponseHolder response,
            HttpContext context);

    URI getLocationURI(
            ResponseHolder response,
            HttpContext context) throws ProtocolException;
}
