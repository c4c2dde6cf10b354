package app.driver;

/**
 * Setters for cookie attributes beyond those of Cookie.
 */
public interface CookieAttributes extends Cookie {
  void setCommentURL(String commentUrl);

  void setPorts(int[] ports);

  void setDiscard(boolean discard);
}
