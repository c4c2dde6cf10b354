package app.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Start-up: AppContext is the manifest's application; its onCreate sets up the singletons,
 * the location helper and the session's listeners, and restores a stored signed-in session,
 * which starts the polling service for its account.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    @Before
    public void offline() throws Exception {
        StartFlow.freshProcess();
        OfflineTransport.install();
    }

    @After
    public void online() throws Exception {
        OfflineTransport.uninstall();
    }

    @Test
    public void theApplicationSetsItselfUp() {
        AppContext app = StartFlow.app();
        assertSame(app, AppContext.getInstance());
        assertSame(OfficeSelector.getInstance(app), app.sessionState);
        assertEquals(OfficeSelector.STATE_SIGNED_OUT, app.sessionState.state);
        assertNotNull(AppContext.getVersionCode());
        assertNotNull(AppContext.getLocationHelper());
        assertNotNull(AppContext.getWaitTimer());
        assertNotNull(AppContext.isNetworkConnected());
    }

    @Test
    public void aStoredSessionIsRestoredAndItsServiceStarted() throws Exception {
        long id = StartFlow.storeAccount("Alice", 1);
        AppContext app = StartFlow.restartSignedIn(id);
        assertEquals(OfficeSelector.STATE_SIGNED_IN, app.sessionState.state);
        assertEquals(id, app.sessionState.currentUser.id);
        boolean pollingStarted = false;
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            pollingStarted |= PollingHost.class.getName().equals(started.getComponent().getClassName());
        }
        assertTrue(pollingStarted);
    }
}
