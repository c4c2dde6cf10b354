package app.driver;

import com.pusher.client.connection.ConnectionState;
import com.pusher.client.connection.ConnectionStateChange;

import java.net.URI;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.java_websocket.WebSocket;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The real-time connection: a WebSocket (Draft13, protocol version 13) to the channel server,
 * speaking the channel protocol: the server's pusher:connection_established gives the socket id
 * and makes the connection CONNECTED, upon which every channel added with subscribe is
 * subscribed; a channel's events go to that channel; pusher:ping is answered with pusher:pong.
 * Listeners are told of each state change (bound to that state or to ALL) and of errors.
 */
public final class PusherSocket implements PusherConnection {

    private final URI uri;
    private final Map<ConnectionState, Set<ConnectionListener>> listeners = new HashMap<ConnectionState, Set<ConnectionListener>>();
    private final Map<String, PusherChannel> channels = new ConcurrentHashMap<String, PusherChannel>();
    private volatile ConnectionState state = ConnectionState.DISCONNECTED;
    private volatile String socketId;
    private Client client;

    public PusherSocket(URI uri) {
        this.uri = uri;
    }

    @Override
    public final ConnectionState getState() {
        return state;
    }

    @Override
    public final synchronized void connect() {
        if (state != ConnectionState.DISCONNECTED) {
            return;
        }
        client = new Client(uri);
        updateState(ConnectionState.CONNECTING);
        client.connect();
    }

    @Override
    public final synchronized void disconnect() {
        if (state == ConnectionState.CONNECTED || state == ConnectionState.CONNECTING) {
            updateState(ConnectionState.DISCONNECTING);
            // A client still opening ignores close, so it is closed once open (Client.onOpen).
            if (client.getReadyState() == WebSocket.READYSTATE.OPEN) {
                client.close();
            }
        }
    }

    @Override
    public final void bind(ConnectionState connectionState, ConnectionListener connectionListener) {
        synchronized (listeners) {
            Set<ConnectionListener> bound = listeners.get(connectionState);
            if (bound == null) {
                bound = new HashSet<ConnectionListener>();
                listeners.put(connectionState, bound);
            }
            bound.add(connectionListener);
        }
    }

    @Override
    public final boolean unbind(ConnectionState connectionState, ConnectionListener connectionListener) {
        synchronized (listeners) {
            Set<ConnectionListener> bound = listeners.get(connectionState);
            return bound != null && bound.remove(connectionListener);
        }
    }

    @Override
    public final void sendMessage(String message) {
        Client current = client;
        if (state == ConnectionState.CONNECTED && current != null) {
            current.send(message);
        }
    }

    @Override
    public final String getSocketId() {
        return socketId;
    }

    /** Adds the channel; it is subscribed now when connected, else once connected. */
    public final void subscribe(PusherChannel channel) {
        channels.put(channel.getName(), channel);
        if (state == ConnectionState.CONNECTED) {
            sendSubscribe(channel);
        }
    }

    private void sendSubscribe(PusherChannel channel) {
        channel.updateState(com.pusher.client.channel.ChannelState.SUBSCRIBE_SENT);
        sendMessage(channel.toSubscribeMessage());
    }

    private void onText(String message) {
        try {
            JSONObject json = new JSONObject(message);
            String event = json.optString("event", null);
            if ("pusher:connection_established".equals(event)) {
                socketId = new JSONObject(json.getString("data")).getString("socket_id");
                updateState(ConnectionState.CONNECTED);
                for (PusherChannel channel : channels.values()) {
                    sendSubscribe(channel);
                }
            } else if ("pusher:error".equals(event)) {
                JSONObject data = json.optJSONObject("data");
                if (data == null) {
                    data = new JSONObject(json.optString("data", "{}"));
                }
                tellError(data.optString("message", null), data.optString("code", null), null);
            } else if ("pusher:ping".equals(event)) {
                sendMessage("{\"event\":\"pusher:pong\",\"data\":{}}");
            } else {
                String channelName = json.optString("channel", null);
                PusherChannel channel = channelName != null ? channels.get(channelName) : null;
                if (channel != null) {
                    channel.onMessage(event, message);
                }
            }
        } catch (JSONException e) {
            tellError("unreadable message: " + message, null, e);
        }
    }

    private void updateState(ConnectionState newState) {
        ConnectionState previous = state;
        state = newState;
        ConnectionStateChange change = new ConnectionStateChange(previous, newState);
        for (ConnectionListener listener : boundTo(newState, ConnectionState.ALL)) {
            listener.onConnectionStateChange(change);
        }
    }

    private void tellError(String message, String code, Exception e) {
        for (ConnectionListener listener : boundTo(ConnectionState.ALL, null)) {
            listener.onError(message, code, e);
        }
    }

    private Set<ConnectionListener> boundTo(ConnectionState first, ConnectionState second) {
        Set<ConnectionListener> found = new HashSet<ConnectionListener>();
        synchronized (listeners) {
            for (ConnectionState key : new ConnectionState[]{first, second}) {
                if (key != null && listeners.get(key) != null) {
                    found.addAll(listeners.get(key));
                }
            }
        }
        return found;
    }

    private final class Client extends WebSocketClient {
        Client(URI uri) {
            super(uri, new Draft13());
        }

        @Override
        public final void onOpen(ServerHandshake handshake) {
            // CONNECTED comes with the server's connection_established message; a disconnect
            // asked for while opening ends the connection now.
            synchronized (PusherSocket.this) {
                if (state == ConnectionState.DISCONNECTING) {
                    close();
                }
            }
        }

        @Override
        public final void onMessage(String message) {
            onText(message);
        }

        @Override
        public final void onClose(int code, String reason, boolean remote) {
            socketId = null;
            for (PusherChannel channel : channels.values()) {
                channel.updateState(com.pusher.client.channel.ChannelState.INITIAL);
            }
            updateState(ConnectionState.DISCONNECTED);
        }

        @Override
        public final void onError(Exception ex) {
            tellError(ex.getMessage(), null, ex);
        }
    }
}
