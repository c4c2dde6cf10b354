package app.driver;

import ch.boye.httpclientandroidlib.Header;
import ch.boye.httpclientandroidlib.HttpRequest;
import ch.boye.httpclientandroidlib.auth.AuthenticationException;
import ch.boye.httpclientandroidlib.auth.MalformedChallengeException;

/**
 * Contract for an auth scheme. processChallenge parses the server challenge, and isComplete
 * reports whether the exchange is finished.
 */
public abstract interface AuthScheme
{
  public abstract String getSchemeName();

  public abstract String getRealm();

  public abstract boolean isConnectionBased();

  public abstract void processChallenge(Header header)
    throws MalformedChallengeException;

  public abstract boolean isComplete();

  /**
   * ContextAuthScheme adds an overload that also receives an HttpContext.
   */
  @Deprecated
  public abstract Header authenticate(Credentials credentials, HttpRequest request)
    throws AuthenticationException;
}
