/*
 * Deprecated contract for authentication handling: an implementation pulls challenge headers from
 * a response into a map, reports whether the response asks for authentication, and picks an
 * AuthScheme from that map with the response and HTTP context.
 */
package app.driver;

import ch.boye.httpclientandroidlib.Header;
import ch.boye.httpclientandroidlib.auth.AuthenticationException;
import ch.boye.httpclientandroidlib.auth.MalformedChallengeException;
import ch.boye.httpclientandroidlib.protocol.HttpContext;

import java.util.Map;

@Deprecated
public interface AuthSchemeProvider2 {
    Map<String, Header> getChallenges(ResponseHolder responseHolder) throws MalformedChallengeException;

    boolean isAuthenticationRequested(ResponseHolder responseHolder);

    AuthScheme selectScheme(Map<String, Header> map, ResponseHolder responseHolder, HttpContext httpContext) throws AuthenticationException;
}
