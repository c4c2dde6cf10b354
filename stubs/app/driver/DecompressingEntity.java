// Stand-in for HttpClient's DecompressingEntity, which is package-private in the served library: the base that
// the app's copies GzipDecompressingEntity and DeflateDecompressingEntity extend; it hands on to HttpEntityWrapper.
package app.driver;

import ch.boye.httpclientandroidlib.HttpEntity;
import ch.boye.httpclientandroidlib.entity.HttpEntityWrapper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

abstract class DecompressingEntity extends HttpEntityWrapper {

    private InputStream content;

    DecompressingEntity(final HttpEntity wrapped) {
        super(wrapped);
    }

    abstract InputStream decorate(InputStream wrapped) throws IOException;

    @Override
    public InputStream getContent() throws IOException {
        if (!wrappedEntity.isStreaming()) {
            return decorate(wrappedEntity.getContent());
        }
        if (content == null) {
            content = decorate(wrappedEntity.getContent());
        }
        return content;
    }

    @Override
    public void writeTo(final OutputStream out) throws IOException {
        final InputStream in = getContent();
        try {
            final byte[] buffer = new byte[2048];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
    }
}
