package app.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.mowasalat.android.driver.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The push log from the menu, reloaded live when a push message comes in. Its reload reads
 * the list's empty string table and stops there, on opening and on every live reload; the detail
 * screen is reached only from that list. The menu always hides its push log button, so the log is
 * opened here through the menu's own handler for that button.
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

    private void open() {
        assertEquals(View.GONE, menu.container().getView().findViewById(R.id.button_push_log).getVisibility());
        menu.container().showPushLog();
        MenuScreens.idle();
    }

    private static void stopsInTheList(ArrayIndexOutOfBoundsException stop) {
        assertEquals(PushLogFragment.class.getName(), stop.getStackTrace()[0].getClassName());
        assertEquals("reloadLogs", stop.getStackTrace()[0].getMethodName());
    }

    @Test
    public void theLogListensForPushMessagesAndReloadsOnEach() {
        stopsInTheList(assertThrows(ArrayIndexOutOfBoundsException.class, this::open));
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
        assertThrows(ArrayIndexOutOfBoundsException.class, this::open);

        menu.leave();

        assertFalse(menu.shown() instanceof PushLogFragment);
        assertTrue(notifier.listeners.isEmpty());
    }
}
