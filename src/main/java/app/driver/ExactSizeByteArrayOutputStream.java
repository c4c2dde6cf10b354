/*
 * ByteArrayOutputStream whose toByteArray skips the copy when the written bytes exactly fill its
 * buffer.
 */
package app.driver;

import java.io.ByteArrayOutputStream;

public final class ExactSizeByteArrayOutputStream extends ByteArrayOutputStream {
    public ExactSizeByteArrayOutputStream(int size) {
        super(size);
    }

    @Override
    public final byte[] toByteArray() {
        // With size 4 and 4 bytes written, buf itself is returned and shared with the stream; with
        // 3 written, super returns a 3-byte copy.
        if (count == buf.length) {
            return buf;
        }
        return super.toByteArray();
    }
}
