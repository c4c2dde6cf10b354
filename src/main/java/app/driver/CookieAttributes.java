/*
 * Extends SetCookie with setters for a comment URL, a port list and a discard flag.
 */
package app.driver;

import ch.boye.httpclientandroidlib.cookie.SetCookie;

public interface CookieAttributes extends SetCookie {
  void setCommentURL(String commentUrl);

  void setPorts(int[] ports);

  void setDiscard(boolean discard);
}
