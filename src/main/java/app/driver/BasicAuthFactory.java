/*
 * Each call to getAuthScheme hands back a new HTTP Basic authentication scheme through the
 * AuthSchemeProvider interface.
 */
package app.driver;

import ch.boye.httpclientandroidlib.impl.auth.AuthSchemeBase;
import ch.boye.httpclientandroidlib.impl.auth.BasicScheme;

public final class BasicAuthFactory
  implements AuthSchemeProvider
{
  @Override
  public final AuthSchemeBase getAuthScheme()
  {
    return new BasicScheme();
  }
}
