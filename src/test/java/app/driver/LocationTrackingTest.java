package app.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.dorsavia.android.driver.helper.LocationTrackingFusedHelper;
import com.dorsavia.android.driver.helper.LocationTrackingFusedHelper.Mode;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLocationManager;

/**
 * Location tracking from a fix on: the helper the application made, its mode as the providers and
 * the session go, and what it records and posts. No request leaves the machine.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationTrackingTest {

    private AppContext app;
    private HeldTasks tasks;
    private LocationTrackingFusedHelper helper;
    private ShadowLocationManager locations;

    @Before
    public void signedInAndOnline() throws Exception {
        tasks = HeldTasks.install();
        app = SignedInDriver.start();
        AppContext.networkConnected = true;
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        locations = shadowOf((LocationManager) app.getSystemService(LocationManager.class));
        locations.setProviderEnabled(LocationManager.FUSED_PROVIDER, true);
        helper = AppContext.getLocationHelper();
    }

    @After
    public void realTransportAgain() throws Exception {
        Field client = HttpClientFactory.class.getDeclaredField("client");
        client.setAccessible(true);
        client.set(null, null);
    }

    private static Location fix(String provider, double latitude, double longitude) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(8.0F);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    private void deliver(Location location) {
        locations.simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFixIsRecordedAndPosted() throws Exception {
        new SyncRunnable(app).run();
        assertEquals(Mode.FUSED, helper.getMode());

        deliver(fix(LocationManager.FUSED_PROVIDER, 25.2854, 51.531));

        assertEquals(25.2854, helper.getFusedState().location.getLatitude(), 0.0);
        assertEquals(25.2854, helper.getLastLocation().getLatitude(), 0.0);
        assertNotNull(helper.lastLocationUpdate);
        assertEquals(LocationManager.FUSED_PROVIDER, helper.sourceStats.sources.get(0).provider);
        assertEquals(1L, helper.requestCount.longValue());

        OfflineTransport.install();
        tasks.run(tasks.only(LocationTrackingFusedHelper.SubmitTask.class));

        assertTrue(OfflineTransport.carried("25.2854"));
        assertTrue(OfflineTransport.carried("51.531"));
        assertEquals(1L, helper.failureCount.longValue());
        assertEquals(Boolean.FALSE, helper.history.entries.get(0).success);
    }

    @Test
    public void theModeFollowsTheProvidersAndTheSession() {
        locations.setProviderEnabled(LocationManager.FUSED_PROVIDER, false);
        helper.refresh();
        assertEquals(Mode.FALLBACK, helper.getMode());
        assertEquals(1, locations.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());

        locations.setProviderEnabled(LocationManager.FUSED_PROVIDER, true);
        app.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Mode.FUSED, helper.getMode());
        assertTrue(locations.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());

        OfficeSelector.getInstance(app).state = OfficeSelector.STATE_SIGNED_OUT;
        app.sendBroadcast(new Intent(LocationManager.PROVIDERS_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Mode.OFF, helper.getMode());
        assertTrue(locations.getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void aFixOfflineIsRecordedButNotSent() {
        helper.refresh();
        AppContext.networkConnected = false;

        deliver(fix(LocationManager.FUSED_PROVIDER, 25.3, 51.5));

        assertNotNull(helper.lastLocationUpdate);
        assertEquals(1L, helper.attemptCount.longValue());
        assertEquals(0L, helper.requestCount.longValue());
        assertTrue(tasks.of(LocationTrackingFusedHelper.SubmitTask.class).isEmpty());
    }

    @Test
    public void fixesAreSentOncePerInterval() throws Exception {
        OfficeSelector.getInstance(app).currentUser.pageSize = 60;
        helper.refresh();
        deliver(fix(LocationManager.FUSED_PROVIDER, 25.3, 51.5));
        OfflineTransport.install();
        tasks.run(tasks.only(LocationTrackingFusedHelper.SubmitTask.class));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        deliver(fix(LocationManager.FUSED_PROVIDER, 25.31, 51.5));
        assertTrue(tasks.of(LocationTrackingFusedHelper.SubmitTask.class).isEmpty());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        deliver(fix(LocationManager.FUSED_PROVIDER, 25.32, 51.5));
        assertEquals(1, tasks.of(LocationTrackingFusedHelper.SubmitTask.class).size());
    }
}
