package app.driver;

import ch.boye.httpclientandroidlib.Header;
import ch.boye.httpclientandroidlib.HeaderIterator;
import ch.boye.httpclientandroidlib.HttpVersion;
import ch.boye.httpclientandroidlib.ParseException;
import ch.boye.httpclientandroidlib.ProtocolVersion;
import ch.boye.httpclientandroidlib.TokenIterator;
import ch.boye.httpclientandroidlib.message.BasicTokenIterator;
import ch.boye.httpclientandroidlib.protocol.HttpContext;

public final class KeepAliveChecker
{
    /**
     * Checks whether the connection can be kept alive after the given response.
     *
     * @param response the current response
     * @param context  the context in which the connection would be reused
     * @return boolean <code>true</code> if the connection should be kept alive,
     *         <code>false</code> otherwise
     */
    public static boolean canKeepAlive(final ResponseHolder response, final HttpContext context)
    {
        if (response == null)
        {
            throw new IllegalArgumentException
                    ("HTTP response may not be null."
                    );
        }

        if (context == null)
        {
            throw new IllegalArgumentException
                    ("HTTP context may not be null."
                    );
        }

        // Check for a self-terminating entity. If the end of the entity will
        // be indicated by closing the connection, there is no keep-alive.
        final ProtocolVersion ver = response.getStatusLine().getProtocolVersion();
        final Header teh = response.getFirstHeader("Transfer-Encoding");
        if (teh != null)
        {
            if (!"chunked".equalsIgnoreCase(teh.getValue()))
            {
                return false;
            }
        }
        else
        {
            // not checking content-length if transfer-encoding was set
            final int status = response.getStatusLine().getStatusCode();
            if (status >= 200 &&
                    status != 204 &&
                    status != 304 &&
                    status != 205)
            {
                final Header[] clhs =
                        response.getHeaders("Content-Length");
                if (clhs.length == 1)
                {
                    final Header clh = clhs[0];
                    int contentLen = -1;
                    try
                    {
                        contentLen = Integer.parseInt(clh.getValue());
                    }
                    catch (final NumberFormatException ex)
                    {
                        return false;
                    }
                    if (contentLen < 0)
                    {
                        return false;
                    }
                }
                else
                {
                    return false;
                }
            }
        }

        // Check for the "Connection" header. If that is absent, check for
        // the "Proxy-Connection" header.
        HeaderIterator hit = response.headerIterator("Connection");
        if (!hit.hasNext())
        {
            hit = response.headerIterator("Proxy-Connection");
        }

        // A "close" token disables the persistent connection, a "keep-alive"
        // token enables it.
        if (hit.hasNext())
        {
            try
            {
                final TokenIterator ti = new BasicTokenIterator(hit);
                boolean keepalive = false;
                while (ti.hasNext())
                {
                    final String token = ti.nextToken();
                    if ("Close".equalsIgnoreCase(token))
                    {
                        return false;
                    }
                    else if ("Keep-Alive".equalsIgnoreCase(token))
                    {
                        // continue the loop, there may be a "close" afterwards
                        keepalive = true;
                    }
                }
                if (keepalive)
                {
                    return true;
                }
                // neither "close" nor "keep-alive", use default policy
            }
            catch (final ParseException px)
            {
                // invalid connection header means no persistent connection
                return false;
            }
        }

        // default since HTTP/1.1 is persistent, before it was non-persistent
        return !ver.lessEquals(HttpVersion.HTTP_1_0);
    }
}
