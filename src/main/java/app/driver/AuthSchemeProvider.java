package app.driver;

import ch.boye.httpclientandroidlib.impl.auth.AuthSchemeBase;

/**
 * Supplies an AuthSchemeBase. Whether each call returns a new instance is up to the
 * implementation.
 */
public abstract interface AuthSchemeProvider
{
  public abstract AuthSchemeBase getAuthScheme();
}
