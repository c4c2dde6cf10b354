package app.driver;

import ch.boye.httpclientandroidlib.HttpConnection;
import ch.boye.httpclientandroidlib.HttpEntityEnclosingRequest;
import ch.boye.httpclientandroidlib.HttpRequest;
import ch.boye.httpclientandroidlib.MethodNotSupportedException;
import ch.boye.httpclientandroidlib.ProtocolException;

import java.io.IOException;

/**
 * Request header is read before its entity, and the response header is sent before its entity.
 */
public interface ServerConnectionChannel extends HttpConnection {

    HttpRequest receiveRequestHeader()
            throws MethodNotSupportedException, ProtocolException, IOException;

    void receiveRequestEntity(HttpEntityEnclosingRequest request)
            throws ProtocolException;

    void sendResponseHeader(ResponseHolder response)
            throws IOException;

    void sendResponseEntity(ResponseHolder response)
            throws ProtocolException, IOException;

    void flush() throws IOException;

}
