package app.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.dorsavia.android.driver.model.BookingData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The main screen: it shows the driver's status; a tap on the status opens the status menu,
 * whose buttons ask the session for a new status (not during a booking). The menu's screens are
 * opened from this screen's sliding menu in their own tests (MenuScreens).
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private AppContext app;
    private BookingDetailsActivity screen;

    @Before
    public void signedIn() throws Exception {
        StartFlow.freshProcess();
        OfflineTransport.install();
        app = StartFlow.restartSignedIn(StartFlow.storeAccount("Alice", 1));
        screen = (BookingDetailsActivity) StartFlow.launch();
    }

    @After
    public void online() throws Exception {
        OfflineTransport.uninstall();
    }

    @Test
    public void theStatusIsShownAndAChangeIsAskedFor() throws Exception {
        assertEquals(screen.getString(R.string.driver_status_available),
                ((TextView) screen.findViewById(R.id.status)).getText().toString());
        screen.findViewById(R.id.action_bar_container).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.driver_status_menu).getVisibility());

        screen.findViewById(R.id.button_driver_on_a_break).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.driver_status_menu).getVisibility());
        assertTrue(BookingDetailsActivity.isStatusChangePending(screen));
        // The server cannot be reached: the session answers that the status stays.
        StartFlow.settle(1500);
        assertFalse(BookingDetailsActivity.isStatusChangePending(screen));
        assertFalse(OfflineTransport.sent.isEmpty());
        assertEquals(1, app.sessionState.currentUser.status);
    }

    @Test
    public void theMenuOffersNoEntryThatDoesNothing() {
        MenuScreens.openMenu(screen);
        View menu = MenuScreens.menuOf(screen).getView();
        assertTrue(menu.findViewById(R.id.button_profile).isShown());
        // MenuFragment binds a test entry that no case of its click handler takes.
        assertNull(menu.findViewById(R.id.button_test_something));
    }

    @Test
    public void duringABookingTheStatusMenuIsNotOffered() {
        BookingData booking = new BookingData();
        booking.pickupLocation = new BookingLocation();
        booking.status = 20;
        BookingManager.getInstance(app).currentBooking = booking;
        screen.findViewById(R.id.action_bar_container).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.driver_status_menu).getVisibility());
    }
}
