package app.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.mowasalat.android.driver.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J24: the push log from the menu, reloaded live when a push message comes in. Its reload reads
 * the list's empty string table and stops there, on opening and on every live reload; the detail
 * screen is reached only from that list.
 */
@RunWith(RobolectricTestRunner.class)
public class PushLogTest {

    private MenuScreens menu;
    private EventNotifier notifier;

    @Before
    public void setUp() throws Exception {
        menu = new MenuScreens();
        notifier = EventNotifier.getInstance(AppContext.getInstance());
    }

    @After
    public void leave() {
        menu.leave();
    }

    private static void stopsInTheList(ArrayIndexOutOfBoundsException stop) {
        assertEquals(PushLogFragment.class.getName(), stop.getStackTrace()[0].getClassName());
        assertEquals("reloadLogs", stop.getStackTrace()[0].getMethodName());
    }

    @Test
    public void theLogListensForPushMessagesAndReloadsOnEach() {
        stopsInTheList(assertThrows(ArrayIndexOutOfBoundsException.class, () -> menu.press(R.id.button_push_log)));
        assertTrue(menu.shown() instanceof PushLogFragment);
        assertEquals(1, notifier.listeners.size());
        assertTrue(notifier.listeners.get(0) instanceof ErrorReporter);

        ServerMessage message = new ServerMessage();
        message.title = "private-driver-7";
        notifier.dispatch(message);

        stopsInTheList(assertThrows(ArrayIndexOutOfBoundsException.class, MenuScreens::idle));
    }

    @Test
    public void leavingTheLogStopsListening() {
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> menu.press(R.id.button_push_log));

        menu.leave();

        assertFalse(menu.shown() instanceof PushLogFragment);
        assertTrue(notifier.listeners.isEmpty());
    }
}
