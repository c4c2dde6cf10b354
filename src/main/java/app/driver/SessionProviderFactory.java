/*
 * Cookie spec factory that ignores its params and returns a new IgnoreSpec on each call, so
 * cookies go unprocessed.
 */
package app.driver;

import ch.boye.httpclientandroidlib.cookie.CookieSpec;
import ch.boye.httpclientandroidlib.cookie.CookieSpecFactory;
import ch.boye.httpclientandroidlib.impl.cookie.IgnoreSpec;
import ch.boye.httpclientandroidlib.params.HttpParams;

public final class SessionProviderFactory
  implements CookieSpecFactory
{
  @Override
  public final CookieSpec newInstance(HttpParams params)
  {
    return new IgnoreSpec();
  }
}
