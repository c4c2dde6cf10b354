package app.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.dorsavia.android.driver.model.BookingData;
import com.mowasalat.android.driver.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The diagnostics screen, opened from the menu's version label: its values collected, copied
 * and mailed, and refreshed on booking events. The signed-in refresh reads the empty key table of
 * DeviceInfo and stops there; the values collected before it are what copy and mail carry.
 */
@RunWith(RobolectricTestRunner.class)
public class DebuggerTest {

    private MenuScreens menu;

    @Before
    public void setUp() throws Exception {
        menu = new MenuScreens();
        menu.user.login = "sam.driver";
    }

    @After
    public void leave() {
        menu.leave();
    }

    private String clipboard() {
        return ((ClipboardManager) menu.host.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
    }

    @Test
    public void signedInValuesAreCollectedCopiedAndMailedUntilTheEmptyKeyTable() {
        ArrayIndexOutOfBoundsException stop = assertThrows(ArrayIndexOutOfBoundsException.class,
                () -> menu.press(R.id.version));
        assertEquals(DeviceInfo.class.getName(), stop.getStackTrace()[0].getClassName());
        assertTrue(menu.shown() instanceof DebuggerFragment);

        menu.press(R.id.button_copy);
        String copied = clipboard();
        assertTrue(copied, copied.contains("driver_login") && copied.contains("sam.driver"));

        menu.press(R.id.button_mail);
        Intent mail = shadowOf(menu.host).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(copied, mail.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(menu.host.getString(R.string.debug_mail_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void signedOutNothingIsCollected() {
        OfficeSelector.getInstance(menu.host).state = OfficeSelector.STATE_SIGNED_OUT;
        menu.press(R.id.version);

        menu.press(R.id.button_copy);
        assertFalse(clipboard().contains("sam.driver"));
    }

    @Test
    public void bookingEventsAreNotedWhileTheScreenIsShown() {
        OfficeSelector.getInstance(menu.host).state = OfficeSelector.STATE_SIGNED_OUT;
        menu.press(R.id.version);
        DebuggerFragment debugger = (DebuggerFragment) menu.shown();
        BookingManager bookings = BookingManager.getInstance(AppContext.getInstance());
        BookingData booking = new BookingData();

        bookings.notifyBookingListeners(0, booking);
        assertSame(booking, debugger.lastInsertedBooking);

        menu.leave();
        bookings.notifyBookingListeners(1, booking);
        assertNull(debugger.lastUpdatedBooking);
    }
}
