/*
 * Bindable, sortable channel that tracks its state, passes incoming messages to one listener and
 * builds its own subscribe and unsubscribe messages.
 */
package app.driver;

import com.pusher.client.channel.ChannelState;

public interface PusherChannel extends Bindable, Comparable<PusherChannel> {
   void setEventListener(ChannelEventListener listener);

   void updateState(ChannelState state);

   void onMessage(String eventName, String message);

   String toSubscribeMessage();

   String toUnsubscribeMessage();

   ChannelEventListener getEventListener();
}
