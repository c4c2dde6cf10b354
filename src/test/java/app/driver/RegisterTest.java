package app.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Register a driver: from the signed-out screen the account form opens; a field that fails its
 * check is refused with its message and nothing is sent; a filled-in form sends the requests, and
 * the server's refusal is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private HeldTasks tasks;
    private Activity screen;

    @Before
    public void openTheForm() throws Exception {
        StartFlow.freshProcess();
        OfflineTransport.install();
        tasks = HeldTasks.install();
        screen = StartFlow.launch();
        screen.findViewById(R.id.button_register).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void fill(String login, String pin2) {
        type(R.id.login, login);
        type(R.id.email, "bob@example.com");
        type(R.id.phone, "5551234");
        type(R.id.password1, "secret");
        type(R.id.password2, "secret");
        type(R.id.pin1, "1234");
        type(R.id.pin2, pin2);
        screen.findViewById(R.id.button_register).performClick();
    }

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String shownMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.dialog_body)).getText().toString();
    }

    @After
    public void online() throws Exception {
        OfflineTransport.uninstall();
    }

    @Test
    public void anEmptyFieldIsRefused() {
        fill("", "1234");
        assertEquals(screen.getString(R.string.register_form_dialog_error_username), shownMessage());
        assertTrue(tasks.of(RegisterFragment.RegisterTask.class).isEmpty());
    }

    @Test
    public void differentPinsAreRefused() {
        fill("bob", "4321");
        assertEquals(screen.getString(R.string.register_form_pin_mismatch), shownMessage());
        assertTrue(tasks.of(RegisterFragment.RegisterTask.class).isEmpty());
    }

    @Test
    public void aFilledInFormIsSentAndARefusalShown() {
        fill("bob", "1234");
        tasks.run(tasks.only(RegisterFragment.RegisterTask.class));
        assertFalse(OfflineTransport.sent.isEmpty());
        assertTrue(OfflineTransport.carried("bob@example.com"));
        assertTrue(shownMessage().startsWith(screen.getString(R.string.register_form_dialog_error_account_create)));
    }
}
