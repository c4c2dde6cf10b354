package app.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dorsavia.android.driver.model.BookingData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Sign out: on the main screen's menu a tap on sign-out ends the session (AppContext.logout
 * in the background) and opens the signed-out screen; with a booking under way the tap is refused
 * with an alert, and a long press forces the sign-out.
 */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest {

    private AppContext app;
    private Activity screen;

    @Before
    public void signedIn() throws Exception {
        StartFlow.freshProcess();
        OfflineTransport.install();
        app = StartFlow.restartSignedIn(StartFlow.storeAccount("Alice", 1));
        screen = StartFlow.launch();
    }

    private void assertSignedOut() throws InterruptedException {
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(DriverActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        StartFlow.settle(1500);
        assertEquals(OfficeSelector.STATE_SIGNED_OUT, app.sessionState.state);
        assertNull(app.sessionState.currentUser);
    }

    private void activeBooking() {
        BookingData booking = new BookingData();
        booking.pickupLocation = new BookingLocation();
        booking.status = 20;
        BookingManager.getInstance(app).currentBooking = booking;
    }

    @After
    public void online() throws Exception {
        OfflineTransport.uninstall();
    }

    @Test
    public void aTapSignsOut() throws Exception {
        screen.findViewById(R.id.button_logout).performClick();
        assertSignedOut();
    }

    @Test
    public void aTapDuringABookingIsRefused() {
        activeBooking();
        screen.findViewById(R.id.button_logout).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
        assertEquals(OfficeSelector.STATE_SIGNED_IN, app.sessionState.state);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        boolean alertShown = false;
        for (android.support.v4.app.Fragment fragment : ((BaseActivity) screen).getSupportFragmentManager().getFragments()) {
            alertShown |= fragment instanceof AlertDialogFragment;
        }
        assertTrue(alertShown);
    }

    @Test
    public void aLongPressForcesTheSignOut() throws Exception {
        activeBooking();
        screen.findViewById(R.id.button_logout).performLongClick();
        assertSignedOut();
    }
}
