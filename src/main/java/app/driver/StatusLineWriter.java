package app.driver;

import ch.boye.httpclientandroidlib.impl.io.AbstractMessageWriter;

import java.io.IOException;

/**
 * Message writer that writes out a response's status line.
 */
public final class StatusLineWriter
extends AbstractMessageWriter
{
  public StatusLineWriter(SessionOutputBuffer buffer, HttpParameters params)
  { super(buffer, null, params); }

  @Override
  protected final void writeHeadLine(HttpMessage message)
    throws IOException
  {
    ResponseHolder response = (ResponseHolder)message;
    
    this.lineFormatter.formatStatusLine(this.lineBuf, response.getStatusLine());
    this.sessionBuffer.writeLine(this.lineBuf);
  }
}
