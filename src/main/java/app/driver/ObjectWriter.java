/*
 * A contract for writing an HttpMessage subtype, where write may throw IOException.
 */
package app.driver;

import ch.boye.httpclientandroidlib.HttpMessage;

import java.io.IOException;

public interface ObjectWriter<T extends HttpMessage>
{
    void write(T obj)
            throws IOException;
}
