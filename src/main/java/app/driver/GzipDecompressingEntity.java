/*
 * Entity that reads its wrapped entity's content through GZIPInputStream. It reports no content
 * encoding and a length of -1, the HttpEntity value for an unknown length, because the
 * decompressed size is not known ahead.
 */
package app.driver;

import ch.boye.httpclientandroidlib.Header;
import ch.boye.httpclientandroidlib.HttpEntity;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

public final class GzipDecompressingEntity extends DecompressingEntity {

    public GzipDecompressingEntity(final HttpEntity entity) {
        super(entity);
    }

    @Override
    final InputStream decorate(final InputStream wrapped) throws IOException {
        return new GZIPInputStream(wrapped);
    }

    @Override
    public final Header getContentEncoding() {
        return null;
    }

    @Override
    public final long getContentLength() {
        return -1;
    }

}
