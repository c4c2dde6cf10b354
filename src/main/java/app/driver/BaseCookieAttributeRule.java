package app.driver;

import ch.boye.httpclientandroidlib.cookie.CookieOrigin;
import ch.boye.httpclientandroidlib.cookie.CookieRestrictionViolationException;

/**
 * Base class for {@link CookieAttributeRule} implementations.
 */
public abstract class BaseCookieAttributeRule implements CookieAttributeRule {

    /**
     * Does nothing by default.
     */
    @Override
    public void validate(
            final CookieEntry cookie,
            final CookieOrigin origin)
            throws CookieRestrictionViolationException {
    }

    /**
     * Returns <tt>true</tt> by default.
     */
    @Override
    public boolean match(
            final CookieEntry cookie,
            final CookieOrigin origin) {
        // With these defaults, a subclass that overrides only validate never stops a cookie from
        // matching.
        return true;
    }

}
