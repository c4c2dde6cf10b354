/*
 * Callbacks for a successful channel subscription and each incoming event.
 */
package app.driver;

public interface ChannelEventListener {
   void onSubscriptionSucceeded(String channelName);

   void onEvent(String channelName, String eventName, String data);
}
