package app.driver;

/**
 * Stores the comment as given, null included. A null cookie throws IllegalArgumentException.
 */
public final class CommentCookieHandler extends BaseCookieAttributeHandler {
   @Override
   public final void parse(Cookie cookie, String comment) {
      if(cookie == null) {
         throw new IllegalArgumentException("Cookie may not be null");
      } else {
         cookie.setComment(comment);
      }
   }
}
