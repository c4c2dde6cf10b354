/*
 * Named target whose event listeners are attached and detached per event name through bind and
 * unbind.
 */
package app.driver;

import com.pusher.client.channel.SubscriptionEventListener;

public interface Bindable {

    String getName();

    void bind(String eventName, SubscriptionEventListener listener);

    void unbind(String eventName, SubscriptionEventListener listener);
}
