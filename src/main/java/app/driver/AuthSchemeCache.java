package app.driver;

import ch.boye.httpclientandroidlib.HttpHost;

/**
 * Stores AuthScheme instances keyed by HttpHost.
 */
public abstract interface AuthSchemeCache
{
  public abstract AuthScheme get(HttpHost host);

  public abstract void put(HttpHost host, AuthScheme authScheme);

  public abstract void remove(HttpHost host);
}
