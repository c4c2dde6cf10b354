package app.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.mowasalat.android.driver.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The lock screen from the menu, unlocked through the PIN screen: the driver's PIN unlocks, a
 * wrong one is refused with its dialog, a cancelled PIN leaves the app locked.
 */
@RunWith(RobolectricTestRunner.class)
public class LockAndPinTest {

    private static final int[] DIGITS = {R.id.button_0, R.id.button_1, R.id.button_2, R.id.button_3, R.id.button_4,
            R.id.button_5, R.id.button_6, R.id.button_7, R.id.button_8, R.id.button_9};

    private MenuScreens menu;
    private AppContext app;

    @Before
    public void setUp() throws Exception {
        menu = new MenuScreens();
        app = AppContext.getInstance();
        menu.user.pin = "2468";
    }

    /** The menu's lock button: the app locked and the lock screen up. */
    private LockActivity lock() {
        assertTrue(menu.menuShowing());
        menu.press(R.id.button_lock);
        assertTrue(app.startedFlag.get());
        // the main screen closes its menu behind the lock screen
        assertFalse(menu.menuShowing());
        Intent toLock = shadowOf(menu.host).getNextStartedActivity();
        assertEquals(LockActivity.class.getName(), toLock.getComponent().getClassName());
        return Robolectric.buildActivity(LockActivity.class, toLock).setup().get();
    }

    /** The unlock button, which asks for the PIN. */
    private Intent unlock(LockActivity lock) {
        lock.findViewById(R.id.button_unlock).performClick();
        Intent toPin = shadowOf(lock).getNextStartedActivityForResult().intent;
        shadowOf(lock).getNextStartedActivity();
        assertEquals(PinActivity.class.getName(), toPin.getComponent().getClassName());
        return toPin;
    }

    private static void enter(PinActivity pin, String digits) {
        for (char digit : digits.toCharArray()) {
            pin.findViewById(DIGITS[digit - '0']).performClick();
        }
        pin.findViewById(R.id.button_ok).performClick();
        MenuScreens.idle();
    }

    @Test
    public void theDriversPinUnlocks() {
        LockActivity lock = lock();
        Intent toPin = unlock(lock);
        PinActivity pin = Robolectric.buildActivity(PinActivity.class, toPin).setup().get();

        enter(pin, "2468");

        assertTrue(pin.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pin).getResultCode());
        shadowOf(lock).receiveResult(toPin, Activity.RESULT_OK, shadowOf(pin).getResultIntent());
        assertFalse(app.startedFlag.get());
        assertTrue(lock.isFinishing());
    }

    @Test
    public void aWrongPinIsRefusedWithItsDialog() {
        PinActivity pin = Robolectric.buildActivity(PinActivity.class, unlock(lock())).setup().get();

        enter(pin, "1357");

        assertFalse(pin.isFinishing());
        assertEquals("", ((TextView) pin.findViewById(R.id.pin)).getText().toString());
        PinActivity.WrongPinDialog refused = null;
        for (Fragment fragment : pin.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PinActivity.WrongPinDialog) {
                refused = (PinActivity.WrongPinDialog) fragment;
            }
        }
        assertNotNull(refused);
        ((AlertDialog) refused.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MenuScreens.idle();
        assertNull(pin.getSupportFragmentManager().findFragmentByTag(refused.getTag()));
    }

    @Test
    public void aCancelledPinLeavesTheAppLocked() {
        LockActivity lock = lock();
        Intent toPin = unlock(lock);
        PinActivity pin = Robolectric.buildActivity(PinActivity.class, toPin).setup().get();

        pin.findViewById(R.id.button_cancel).performClick();

        assertEquals(Activity.RESULT_CANCELED, shadowOf(pin).getResultCode());
        shadowOf(lock).receiveResult(toPin, Activity.RESULT_CANCELED, shadowOf(pin).getResultIntent());
        assertTrue(app.startedFlag.get());
        assertFalse(lock.isFinishing());
        assertNull(shadowOf(lock).getNextStartedActivity());
    }

    @Test
    public void withNoDriverTheLockOpensWithoutAPin() {
        LockActivity lock = lock();
        OfficeSelector session = OfficeSelector.getInstance(app);
        session.currentUser = null;
        session.state = OfficeSelector.STATE_SIGNED_OUT;

        lock.findViewById(R.id.button_unlock).performClick();

        assertFalse(app.startedFlag.get());
        assertTrue(lock.isFinishing());
        assertNull(shadowOf(lock).getNextStartedActivity());
    }
}
