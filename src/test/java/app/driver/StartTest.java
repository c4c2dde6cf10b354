package app.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dorsavia.android.driver.StartActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Start and route: the launcher activity opens the main screen for a signed-in session on a
 * device with an id, and the signed-out screen otherwise; it leaves the back stack either way.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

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
    public void freshInstallOpensTheSignedOutScreen() {
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(DriverActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void theOpenedScreenStaysInTheForegroundWhenTheLauncherCloses() {
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).create();
        Robolectric.buildActivity(DriverActivity.class, shadowOf(start.get()).getNextStartedActivity()).setup();
        // The finished launcher is destroyed after the screen it opened has resumed.
        start.destroy();
        assertTrue(BaseActivity.isActivityForeground());
    }

    @Test
    public void storedSessionOpensTheMainScreen() throws Exception {
        StartFlow.restartSignedIn(StartFlow.storeAccount("Alice", 1));
        Activity screen = StartFlow.launch();
        assertEquals(BookingDetailsActivity.class, screen.getClass());
    }

    @Test
    public void withoutDeviceIdEvenASignedInSessionIsSentToTheSignedOutScreen() throws Exception {
        StartFlow.restartSignedIn(StartFlow.storeAccount("Alice", 1));
        StartFlow.setDeviceId(null);
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(DriverActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashSendsASignedOutSessionToTheSignedOutScreen() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(StartFlow.app()).getNextStartedActivity();
        assertEquals(DriverActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
