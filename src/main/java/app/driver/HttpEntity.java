/*
 * Declares what callers can ask of a message body: whether it can be read more than once, is
 * chunked or still streaming, its headers, and how to read or copy it.
 */
package app.driver;

import ch.boye.httpclientandroidlib.Header;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Content of an HTTP message: its stream, length, type and encoding.
 */
public interface HttpEntity {
    boolean isRepeatable();

    boolean isChunked();

    long getContentLength();

    Header getContentType();

    Header getContentEncoding();

    InputStream getContent() throws IOException;

    void writeTo(OutputStream outStream)
            throws IOException;

    boolean isStreaming();

    @Deprecated
    void consumeContent()
            throws IOException;

}
