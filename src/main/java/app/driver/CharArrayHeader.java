package app.driver;

import ch.boye.httpclientandroidlib.Header;
import ch.boye.httpclientandroidlib.util.CharArrayBuffer;

/**
 * A {@link RequestHeader} that exposes the content of its field value
 * inside an internal buffer.
 */
public interface CharArrayHeader extends Header
{
    CharArrayBuffer getBuffer();
    int getValuePos();
}
