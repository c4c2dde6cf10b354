/*
 * Writes the head line of an HTTP response: the status line is formatted into the inherited line
 * buffer by the inherited formatter, and that buffer is written as one line to the session output
 * buffer.
 */
package app.driver;

import ch.boye.httpclientandroidlib.HttpMessage;
import ch.boye.httpclientandroidlib.HttpResponse;
import ch.boye.httpclientandroidlib.impl.io.AbstractMessageWriter;
import ch.boye.httpclientandroidlib.io.SessionOutputBuffer;
import ch.boye.httpclientandroidlib.params.HttpParams;

import java.io.IOException;

/**
 * Message writer that writes out a response's status line.
 */
public final class StatusLineWriter
extends AbstractMessageWriter
{
  public StatusLineWriter(SessionOutputBuffer buffer, HttpParams params)
  { super(buffer, null, params); }

  @Override
  protected final void writeHeadLine(HttpMessage message)
    throws IOException
  {
    // A message that is not an HttpResponse fails here with ClassCastException.
    HttpResponse response = (HttpResponse)message;
    
    this.lineFormatter.formatStatusLine(this.lineBuf, response.getStatusLine());
    this.sessionBuffer.writeLine(this.lineBuf);
  }
}
