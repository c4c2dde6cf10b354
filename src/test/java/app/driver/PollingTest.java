package app.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Server polling: the service the session starts, polling while signed in and online, pausing
 * offline and resuming on a connectivity broadcast, and ending with the session. The polls are
 * held: no request leaves the machine.
 */
@RunWith(RobolectricTestRunner.class)
public class PollingTest {

    private AppContext app;
    private HeldTasks tasks;
    private ServiceController<PollingHost> service;
    private boolean destroyed;

    @Before
    public void signedIn() throws Exception {
        tasks = HeldTasks.install();
        app = SignedInDriver.start();
        AppContext.networkConnected = true;
    }

    @After
    public void endService() {
        if (service != null && !destroyed) {
            service.destroy();
        }
    }

    /** The session's start of the service, as the session listener makes it. */
    private PollingHost startedBySession() {
        new ConnectivityReceiver(app).handle(OfficeSelector.getInstance(app).currentUser, OfficeSelector.STATE_SIGNED_IN);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(PollingHost.class.getName(), started.getComponent().getClassName());
        service = Robolectric.buildService(PollingHost.class, started).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return service.get();
    }

    private void network(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int polls() {
        return tasks.of(BookingManager.StatusCheckTask.class).size();
    }

    @Test
    public void aConnectivityBroadcastResumesPolling() {
        network(false);
        PollingHost service = startedBySession();
        assertFalse(service.isPolling());
        assertEquals(0, polls());

        network(true);

        assertTrue(AppContext.isNetworkConnected());
        assertTrue(service.isPolling());
        assertEquals(1, polls());
    }

    @Test
    public void pollingRepeatsEachPeriodAndPausesOffline() {
        PollingHost service = startedBySession();
        assertEquals(1, polls());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PollingHost.POLL_PERIOD_MS));
        assertEquals(2, polls());

        network(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PollingHost.POLL_PERIOD_MS * 2));
        assertFalse(service.isPolling());
        assertEquals(2, polls());
    }

    @Test
    public void signOutStopsTheService() {
        PollingHost host = startedBySession();
        OfficeSelector.getInstance(app).state = OfficeSelector.STATE_SIGNED_OUT;

        new ConnectivityReceiver(app).handle(null, OfficeSelector.STATE_SIGNED_OUT);

        Intent stopped = shadowOf(app).getNextStoppedService();
        assertEquals(PollingHost.class.getName(), stopped.getComponent().getClassName());
        service.destroy();
        destroyed = true;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PollingHost.POLL_PERIOD_MS * 2));
        assertFalse(host.isPolling());
        assertEquals(1, polls());
    }
}
