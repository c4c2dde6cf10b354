/*
 * Declares a ByteChannel that can hold pending data. isNeedWrite and isNeedRead tell callers when
 * to call writeMore or readMore, and readMore may throw SSLException.
 */
package app.driver;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.ByteChannel;

import javax.net.ssl.SSLException;

public interface WrappedByteChannel extends ByteChannel {

	public boolean isNeedWrite();

	public void writeMore() throws IOException;

	public int readMore(ByteBuffer dst) throws SSLException;

	public boolean isNeedRead();

	public boolean isBlocking();
}
