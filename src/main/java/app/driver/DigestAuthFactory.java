/*
 * Each call to getAuthScheme hands back a new HTTP Digest scheme, so callers never share one
 * instance.
 */
package app.driver;

import ch.boye.httpclientandroidlib.impl.auth.AuthSchemeBase;
import ch.boye.httpclientandroidlib.impl.auth.DigestScheme;

public final class DigestAuthFactory
  implements AuthSchemeProvider
{
  @Override
  public final AuthSchemeBase getAuthScheme()
  {
    return new DigestScheme();
  }
}
