package app.driver;

import ch.boye.httpclientandroidlib.auth.AuthenticationException;
import ch.boye.httpclientandroidlib.protocol.HttpContext;

/**
 * Adds an authenticate overload that also receives the HttpContext.
 */
public abstract interface ContextAuthScheme extends AuthScheme
{
  public abstract RequestHeader authenticate(Credentials credentials, HttpRequest request, HttpContext context)
    throws AuthenticationException;
}
