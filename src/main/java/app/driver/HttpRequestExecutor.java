/*
 * Runs an HTTP request against a given host within a context and returns a ResponseHolder.
 */
package app.driver;

import ch.boye.httpclientandroidlib.HttpHost;
import ch.boye.httpclientandroidlib.HttpRequest;
import ch.boye.httpclientandroidlib.protocol.HttpContext;

public abstract interface HttpRequestExecutor
{
  public abstract ResponseHolder execute(HttpHost host, HttpRequest request, HttpContext context);
}
