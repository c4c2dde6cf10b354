/*
 * Channel listener that also hears of authentication failures with their cause.
 */
package app.driver;

public interface ChannelAuthListener extends ChannelEventListener {
   void onAuthenticationFailure(String message, Exception cause);
}
