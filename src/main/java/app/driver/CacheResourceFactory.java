/*
 * Factory contract for cache resources: copy makes a Resource from an existing one, and generate
 * builds one from a stream bounded by an InputLimit.
 */
package app.driver;

import ch.boye.httpclientandroidlib.client.cache.InputLimit;
import ch.boye.httpclientandroidlib.client.cache.Resource;

import java.io.IOException;
import java.io.InputStream;

public interface CacheResourceFactory {
    Resource copy(String str, Resource resource) throws IOException;

    Resource generate(String str, InputStream inputStream, InputLimit inputLimit) throws IOException;
}
