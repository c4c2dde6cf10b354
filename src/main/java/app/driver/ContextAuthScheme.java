package app.driver;

import ch.boye.httpclientandroidlib.Header;
import ch.boye.httpclientandroidlib.HttpRequest;
import ch.boye.httpclientandroidlib.auth.AuthenticationException;
import ch.boye.httpclientandroidlib.protocol.HttpContext;

/**
 * Adds an authenticate overload that also receives the HttpContext.
 */
public abstract interface ContextAuthScheme extends AuthScheme
{
  public abstract Header authenticate(Credentials credentials, HttpRequest request, HttpContext context)
    throws AuthenticationException;
}
