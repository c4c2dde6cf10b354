package app.driver;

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

    RequestHeader getContentType();

    RequestHeader getContentEncoding();

    InputStream getContent() throws IOException;

    void writeTo(OutputStream outStream)
            throws IOException;

    boolean isStreaming();

    /**
     * Marked deprecated, so new callers should not depend on it.
     */
    @Deprecated
    void consumeContent()
            throws IOException;

}
