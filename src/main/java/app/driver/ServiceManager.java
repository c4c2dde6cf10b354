package app.driver;

import android.content.Context;
import android.preference.PreferenceManager;

import com.pusher.client.connection.ConnectionState;
import com.pusher.client.connection.ConnectionStateChange;

import java.net.URI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The real-time channel of the signed-in account: while signed in (state 2) and online it keeps
 * a PusherSocket connected and subscribed to the account's channel (named by its name), and hands
 * each event to the app as a push message (stored, then AppContext.handleMessage), as GCM pushes
 * are. A connection lost while still wanted is tried again after RECONNECT_DELAY_MS.
 *
 * The server's address is the setting PREF_ADDRESS (the app's own address for it is not in the
 * first commit); without it the channel stays down.
 */
public final class ServiceManager {

    /** Default-preferences key of the channel server's address (ws://host:port/app/key). */
    public static final String PREF_ADDRESS = "realtime_address";

    static final long RECONNECT_DELAY_MS = 5000L;

    private static volatile ServiceManager instance = null;

    private final AppContext app;
    private PusherSocket socket;
    private SubscribedChannel channel;

    private final Runnable reconnect = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    private final ConnectionListener connectionListener = new ConnectionListener() {
        @Override
        public void onConnectionStateChange(ConnectionStateChange change) {
            AppLog.logDebug("real-time channel " + change.getPreviousState() + " -> " + change.getCurrentState());
            if (change.getCurrentState() == ConnectionState.DISCONNECTED
                    && change.getPreviousState() != ConnectionState.DISCONNECTING && isWanted()) {
                app.handler.removeCallbacks(reconnect);
                app.handler.postDelayed(reconnect, RECONNECT_DELAY_MS);
            }
        }

        @Override
        public void onError(String message, String code, Exception e) {
            AppLog.logInfo("real-time channel error " + code + ": " + message);
        }
    };

    private final ChannelEventListener eventListener = new ChannelEventListener() {
        @Override
        public void onSubscriptionSucceeded(String channelName) {
            AppLog.logDebug("real-time channel subscribed: " + channelName);
        }

        @Override
        public void onEvent(String channelName, String eventName, String data) {
            deliver(channelName, eventName, data);
        }
    };

    private ServiceManager(AppContext app) {
        this.app = app;
    }

    public static ServiceManager create(AppContext app) {
        synchronized (ServiceManager.class) {
            instance = new ServiceManager(app);
        }
        return instance;
    }

    public static ServiceManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ServiceManager.class) {
                if (instance == null) {
                    instance = new ServiceManager((AppContext) context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public final boolean isConnected() {
        PusherSocket current = socket;
        return current != null && current.getState() == ConnectionState.CONNECTED;
    }

    private boolean isWanted() {
        OfficeSelector session = OfficeSelector.getInstance(app);
        return session.state == OfficeSelector.STATE_SIGNED_IN && session.currentUser != null
                && AppContext.isNetworkConnected();
    }

    /**
     * Connects and subscribes the signed-in account's channel when signed in and online (again,
     * after a lost connection), and ends the connection otherwise.
     */
    public final synchronized void refresh() {
        app.handler.removeCallbacks(reconnect);
        if (!isWanted()) {
            stop();
            return;
        }
        String channelName = OfficeSelector.getInstance(app).currentUser.name;
        if (socket != null && channel != null && channel.getName().equals(channelName)) {
            socket.connect();
            return;
        }
        stop();
        String address = PreferenceManager.getDefaultSharedPreferences(app).getString(PREF_ADDRESS, null);
        if (address == null) {
            AppLog.logInfo("real-time channel: no server address");
            return;
        }
        socket = new PusherSocket(URI.create(address));
        socket.bind(ConnectionState.ALL, connectionListener);
        channel = new SubscribedChannel(channelName, socket, null);
        channel.setEventListener(eventListener);
        socket.subscribe(channel);
        socket.connect();
    }

    /** Ends the connection. */
    public final synchronized void stop() {
        app.handler.removeCallbacks(reconnect);
        if (socket != null) {
            socket.disconnect();
            socket = null;
            channel = null;
        }
    }

    /**
     * An event of the account's channel: stored as a push message of the signed-in account (its
     * data, a JSON object, as the extras; the event name as status and title) and handled by the
     * app on its main thread.
     */
    private void deliver(String channelName, String eventName, String data) {
        try {
            ServerMessage message = new ServerMessage();
            Connection user = OfficeSelector.getInstance(app).currentUser;
            message.remoteId = user != null ? user.id : -1L;
            message.title = eventName;
            message.status = eventName;
            message.extras = data != null && data.trim().startsWith("{") ? new JSONObject(data) : new JSONObject();
            message.save();
            app.handler.post(app.new MessageRunnable(message));
        } catch (JSONException e) {
            AppLog.logInfo("real-time event " + eventName + " on " + channelName + " not readable: " + e.getMessage());
        }
    }

    /** Stops (true) or refreshes (false) the channel off the main thread. */
    public final class ServiceRunnable implements Runnable {
        private final boolean stop;

        public ServiceRunnable(boolean stop) {
            this.stop = stop;
        }

        @Override
        public final void run() {
            if (stop) {
                stop();
            } else {
                refresh();
            }
        }
    }
}
