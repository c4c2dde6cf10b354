/*
 * Declares a string-keyed store of HttpCacheEntry objects: get, put and remove, plus an
 * updateEntry that takes an HttpCacheUpdateCallback and may throw IOException.
 */
package app.driver;

import ch.boye.httpclientandroidlib.client.cache.HttpCacheEntry;
import ch.boye.httpclientandroidlib.client.cache.HttpCacheUpdateCallback;

import java.io.IOException;

public abstract interface HttpCacheStorage
{
  public abstract HttpCacheEntry getEntry(String key);

  public abstract void putEntry(String key, HttpCacheEntry entry);

  public abstract void removeEntry(String key);

  public abstract void updateEntry(String key, HttpCacheUpdateCallback callback)
    throws IOException;
}
