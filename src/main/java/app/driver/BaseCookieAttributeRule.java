/*
 * Default cookie attribute handler: validate accepts every cookie and match reports a match for
 * every cookie and origin, so subclasses override only the checks they need and still supply parse
 * themselves.
 */
package app.driver;

import ch.boye.httpclientandroidlib.cookie.Cookie;
import ch.boye.httpclientandroidlib.cookie.CookieAttributeHandler;
import ch.boye.httpclientandroidlib.cookie.CookieOrigin;
import ch.boye.httpclientandroidlib.cookie.CookieRestrictionViolationException;

/**
 * Base class for {@link CookieAttributeRule} implementations.
 */
public abstract class BaseCookieAttributeRule implements CookieAttributeHandler {

    /**
     * Does nothing by default.
     */
    @Override
    public void validate(
            final Cookie cookie,
            final CookieOrigin origin)
            throws CookieRestrictionViolationException {
    }

    /**
     * Returns <tt>true</tt> by default.
     */
    @Override
    public boolean match(
            final Cookie cookie,
            final CookieOrigin origin) {
        // Returning true means this attribute never rules a cookie out when it is matched against
        // an origin.
        return true;
    }

}
