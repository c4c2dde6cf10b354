package app.driver;

import ch.boye.httpclientandroidlib.Header;
import ch.boye.httpclientandroidlib.HttpEntity;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

public final class DeflateDecompressingEntity extends DecompressingEntity {

    public DeflateDecompressingEntity(final HttpEntity entity) {
        super(entity);
    }

    /**
     * Detects whether the stream is zlib-wrapped or raw deflate data and returns
     * an appropriately configured {@link InflaterInputStream}.
     *
     * @param wrapped response input stream
     * @return decorated input stream
     * @throws IOException
     */
    @Override
    final InputStream decorate(final InputStream wrapped) throws IOException {

        InputStream decorated;
        final byte[] peeked = new byte[6];
        // Pushback capacity equals the peek size, so every peeked byte can be unread.
        final PushbackInputStream pushback = new PushbackInputStream(wrapped, peeked.length);
        // read may return fewer than six bytes; headerLength records how many to unread, and -1
        // means an empty body.
        final int headerLength = pushback.read(peeked);
        if (headerLength == -1) {
            throw new IOException("Unable to read the response");
        }

        // a dummy Inflater is used to test whether the peeked bytes carry a zlib header
        final byte[] dummy = new byte[1];
        Inflater inf = new Inflater();

        try {
            int n;
            // inflate returns 0 while it needs input, so the loop feeds the peeked bytes and tries
            // again.
            while ((n = inf.inflate(dummy)) == 0) {
                // Finishing before producing a single byte is treated as unreadable.
                if (inf.finished()) {
                    throw new IOException("Unable to read the response");
                }
                // A preset-dictionary request still means a valid zlib header was parsed.
                if (inf.needsDictionary()) {
                    break;
                }
                if (inf.needsInput()) {
                    inf.setInput(peeked);
                }
            }
            if (n == -1) {
                throw new IOException("Unable to read the response");
            }
            // zlib header accepted: read with a wrapping inflater
            pushback.unread(peeked, 0, headerLength);
            decorated = new InflaterInputStream(pushback);
        } catch (final DataFormatException e) {
            // no zlib header: read as raw deflate data
            pushback.unread(peeked, 0, headerLength);
            // The nowrap Inflater reads deflate data that has no zlib header or checksum.
            decorated = new InflaterInputStream(pushback, new Inflater(true));
        }

        return decorated;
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
