package app.driver;

import com.pusher.client.channel.ChannelState;
import com.pusher.client.channel.SubscriptionEventListener;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One channel of a PusherSocket. Its subscription succeeding and each of its events go to the
 * event listener and to the listeners bound to that event, with the event's data. A channel with
 * an Authorizer sends the authorizer's answer for (channel name, socket id) with its
 * subscription, as private channels need.
 */
public final class SubscribedChannel implements PusherChannel {

    private final String name;
    private final PusherConnection connection;
    private final Authorizer authorizer;
    private final Map<String, Set<SubscriptionEventListener>> bindings = new HashMap<String, Set<SubscriptionEventListener>>();
    private volatile ChannelEventListener eventListener;
    private volatile ChannelState state = ChannelState.INITIAL;

    public SubscribedChannel(String name, PusherConnection connection, Authorizer authorizer) {
        this.name = name;
        this.connection = connection;
        this.authorizer = authorizer;
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final void bind(String eventName, SubscriptionEventListener listener) {
        synchronized (bindings) {
            Set<SubscriptionEventListener> bound = bindings.get(eventName);
            if (bound == null) {
                bound = new HashSet<SubscriptionEventListener>();
                bindings.put(eventName, bound);
            }
            bound.add(listener);
        }
    }

    @Override
    public final void unbind(String eventName, SubscriptionEventListener listener) {
        synchronized (bindings) {
            Set<SubscriptionEventListener> bound = bindings.get(eventName);
            if (bound != null) {
                bound.remove(listener);
            }
        }
    }

    @Override
    public final void setEventListener(ChannelEventListener listener) {
        this.eventListener = listener;
    }

    @Override
    public final ChannelEventListener getEventListener() {
        return eventListener;
    }

    @Override
    public final void updateState(ChannelState state) {
        this.state = state;
    }

    @Override
    public final void onMessage(String eventName, String message) {
        ChannelEventListener listener = eventListener;
        if ("pusher_internal:subscription_succeeded".equals(eventName)) {
            updateState(ChannelState.SUBSCRIBED);
            if (listener != null) {
                listener.onSubscriptionSucceeded(name);
            }
            return;
        }
        String data = dataOf(message);
        if (listener != null) {
            listener.onEvent(name, eventName, data);
        }
        Set<SubscriptionEventListener> bound;
        synchronized (bindings) {
            bound = bindings.containsKey(eventName) ? new HashSet<SubscriptionEventListener>(bindings.get(eventName)) : null;
        }
        if (bound != null) {
            for (SubscriptionEventListener each : bound) {
                each.onEvent(name, eventName, data);
            }
        }
    }

    /** The message's data: a string as it is, an object as its JSON text. */
    private static String dataOf(String message) {
        try {
            Object data = new JSONObject(message).opt("data");
            return data != null ? data.toString() : null;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public final String toSubscribeMessage() {
        try {
            JSONObject data = new JSONObject().put("channel", name);
            if (authorizer != null) {
                JSONObject auth = new JSONObject(authorizer.authorize(name, connection.getSocketId()));
                data.put("auth", auth.getString("auth"));
                if (auth.has("channel_data")) {
                    data.put("channel_data", auth.getString("channel_data"));
                }
            }
            return new JSONObject().put("event", "pusher:subscribe").put("data", data).toString();
        } catch (JSONException e) {
            throw new IllegalStateException("channel " + name + ": " + e.getMessage(), e);
        }
    }

    @Override
    public final String toUnsubscribeMessage() {
        try {
            return new JSONObject().put("event", "pusher:unsubscribe")
                    .put("data", new JSONObject().put("channel", name)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public final int compareTo(PusherChannel other) {
        return name.compareTo(other.getName());
    }
}
