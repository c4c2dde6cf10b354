/*
 * Describes a binary payload that writes itself to an OutputStream and reports its length,
 * filename, MIME type, charset and transfer encoding.
 */
package app.driver;

import java.io.IOException;
import java.io.OutputStream;

public interface BinaryContent {
  void writeTo(OutputStream out) throws IOException;

  long getContentLength();

  String getFilename();

  String getMimeType();

  String getCharset();

  String getTransferEncoding();
}
