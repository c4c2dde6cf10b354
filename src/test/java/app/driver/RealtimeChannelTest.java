package app.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The real-time channel against a channel server on loopback that the test starts: connect,
 * subscribe the account's channel, an event reaching the app's push log, a lost connection made
 * again, and sign-out ending it.
 */
@RunWith(RobolectricTestRunner.class)
public class RealtimeChannelTest {

    private final List<String> received = new CopyOnWriteArrayList<String>();
    private final List<WebSocket> opened = new CopyOnWriteArrayList<WebSocket>();
    private final List<String> handshakes = new CopyOnWriteArrayList<String>();
    private WebSocketServer server;
    private AppContext app;
    private ServiceManager manager;

    @Before
    public void signedInWithAServer() throws Exception {
        app = SignedInDriver.start();
        AppContext.networkConnected = true;
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        server = new WebSocketServer(new InetSocketAddress("127.0.0.1", port)) {
            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
                handshakes.add(handshake.getFieldValue("Sec-WebSocket-Version"));
                opened.add(conn);
                conn.send("{\"event\":\"pusher:connection_established\",\"data\":\"{\\\"socket_id\\\":\\\"1.2\\\"}\"}");
            }

            @Override
            public void onMessage(WebSocket conn, String message) {
                received.add(message);
                if (message.contains("pusher:subscribe")) {
                    conn.send("{\"event\":\"pusher_internal:subscription_succeeded\",\"channel\":\"" + SignedInDriver.NAME
                            + "\",\"data\":\"{}\"}");
                }
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            }

            @Override
            public void onError(WebSocket conn, Exception ex) {
            }
        };
        server.start();
        Thread.sleep(200);
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(ServiceManager.PREF_ADDRESS, "ws://127.0.0.1:" + port + "/app/key?protocol=7").commit();
        manager = ServiceManager.getInstance(app);
    }

    @After
    public void stopServer() throws Exception {
        manager.stop();
        // The server's stop waits for its threads; a stuck one must not hold up the run.
        Thread stopper = new Thread(() -> {
            try {
                server.stop(1000);
            } catch (Exception ignored) {
            }
        });
        stopper.setDaemon(true);
        stopper.start();
        stopper.join(5000);
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250 && !condition.call(); i++) {
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }

    private void subscribed(final int connections) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                int subscriptions = 0;
                for (String message : received) {
                    subscriptions += message.contains("pusher:subscribe") && message.contains(SignedInDriver.NAME) ? 1 : 0;
                }
                return opened.size() == connections && subscriptions == connections;
            }
        });
    }

    /** The account's push log, newest first. */
    private List<ServerMessage> pushLog() {
        List<ServerMessage> messages = new CopyOnWriteArrayList<ServerMessage>();
        com.jeremyfeinstein.slidingmenu.lib.CursorHolder rows = ServerMessage.findById(SignedInDriver.ID);
        try {
            Cursor cursor = rows.getCursor();
            while (cursor != null && cursor.moveToNext()) {
                messages.add(new ServerMessage(cursor));
            }
        } finally {
            rows.close();
        }
        return messages;
    }

    @Test
    public void anEventOfTheAccountsChannelReachesTheApp() throws Exception {
        manager.refresh();
        subscribed(1);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return manager.isConnected();
            }
        });
        assertEquals("13", handshakes.get(0));

        opened.get(0).send("{\"event\":\"driver-update\",\"channel\":\"" + SignedInDriver.NAME
                + "\",\"data\":\"{\\\"note\\\":\\\"seen\\\"}\"}");
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pushLog().size() == 1;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        ServerMessage stored = pushLog().get(0);
        assertEquals("driver-update", stored.status);
        assertEquals("seen", stored.extras.getString("note"));
    }

    @Test
    public void aLostConnectionIsMadeAgain() throws Exception {
        manager.refresh();
        subscribed(1);

        opened.get(0).close(1001);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !manager.isConnected();
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ServiceManager.RECONNECT_DELAY_MS));

        subscribed(2);
    }

    @Test
    public void signOutWhileTheConnectionOpensEndsIt() throws Exception {
        manager.refresh();
        OfficeSelector.getInstance(app).state = OfficeSelector.STATE_SIGNED_OUT;
        manager.refresh();

        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return opened.size() == 1 && server.connections().isEmpty();
            }
        });
    }

    @Test
    public void signOutEndsTheConnection() throws Exception {
        manager.refresh();
        subscribed(1);

        OfficeSelector.getInstance(app).state = OfficeSelector.STATE_SIGNED_OUT;
        manager.refresh();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.connections().isEmpty();
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ServiceManager.RECONNECT_DELAY_MS * 2));

        assertFalse(manager.isConnected());
        assertEquals(1, opened.size());
    }
}
