package app.driver;

import ch.boye.httpclientandroidlib.ProtocolVersion;

/**
 * Request line of an HTTP request: method, URI and protocol version.
 */
public interface HttpRequestLine
{

    /**
     * This HTTP message Request's method (i.e. GET, POST etc..)
     * <p/>
     * 
     * @return The HTTP request's method.
     */
    String getMethod();

    /**
     * This instance message Request's Uniform Resource Identifier (URI) value.
     * <p/>
     * 
     * @return The HTTP request's Uniform Resource Identifier (URI).
     */
    String getUri();

    /**
     * This HTTP message Protocol version.
     * <p/>
     * 
     * @return The HTTP request's protocol.
     */
    ProtocolVersion getProtocolVersion();

}
