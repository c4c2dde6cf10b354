/*
 * Handles a cookie's comment attribute by storing the raw value on the cookie.
 */
package app.driver;

import ch.boye.httpclientandroidlib.cookie.SetCookie;
import ch.boye.httpclientandroidlib.impl.cookie.AbstractCookieAttributeHandler;

public final class CommentCookieHandler extends AbstractCookieAttributeHandler {
   @Override
   public final void parse(SetCookie cookie, String comment) {
      // A null cookie is rejected with IllegalArgumentException. A null comment is stored as
      // given.
      if(cookie == null) {
         throw new IllegalArgumentException("Cookie may not be null");
      } else {
         cookie.setComment(comment);
      }
   }
}
