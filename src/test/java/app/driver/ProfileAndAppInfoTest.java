package app.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.mowasalat.android.driver.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The driver's profile and the app info screen from the menu: name and email shown, the
 * support mail composed, and a confirmed re-initialisation that reports its outcome.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileAndAppInfoTest {

    private MenuScreens menu;

    @Before
    public void setUp() throws Exception {
        menu = new MenuScreens();
        // what registration stores
        menu.user.login = "sam.driver";
        menu.user.name = "Sam Driver";
    }

    private String text(int id) {
        return ((TextView) menu.view(id)).getText().toString();
    }

    @Test
    public void profileShowsTheDriversNameAndEmail() {
        menu.user.path = "sam@example.com";
        menu.press(R.id.button_profile);

        assertTrue(menu.shown() instanceof ProfileFragment);
        assertEquals("sam.driver", text(R.id.name));
        assertEquals("sam@example.com", text(R.id.email));
        assertEquals(View.VISIBLE, menu.view(R.id.email_container).getVisibility());
    }

    @Test
    public void profileHidesAnEmptyEmail() {
        menu.user.path = "";
        menu.press(R.id.button_profile);

        assertEquals(View.GONE, menu.view(R.id.email_container).getVisibility());
    }

    @Test
    public void appInfoShowsTheAppAndDeviceAndComposesTheSupportMail() {
        menu.press(R.id.button_info);

        assertTrue(menu.shown() instanceof AppInfoFragment);
        assertEquals(AppContext.getVersionName(), text(R.id.app_version));
        assertEquals(Build.MODEL, text(R.id.device_name));
        assertTrue(text(R.id.android_version).endsWith(Build.VERSION.RELEASE));

        menu.press(R.id.mail_button);
        Intent chooser = shadowOf(menu.host).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(1, mail.getStringArrayExtra(Intent.EXTRA_EMAIL).length);
        String subject = mail.getStringExtra(Intent.EXTRA_SUBJECT);
        assertTrue(subject, subject.contains("Sam Driver") && subject.contains(AppContext.getVersionName())
                && subject.endsWith("1.0)"));
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.contains("Sam Driver") && body.contains("sam.driver"));
    }

    @Test
    public void confirmedReinitWithoutTheServerReportsTheFailure() {
        menu.press(R.id.button_info);
        AppInfoFragment info = (AppInfoFragment) menu.shown();
        menu.press(R.id.button_reinit);

        AlertDialogFragment confirm = null;
        for (Fragment fragment : menu.host.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AlertDialogFragment) {
                confirm = (AlertDialogFragment) fragment;
            }
        }
        assertNotNull(confirm);
        confirm.getView().findViewById(R.id.dialog_button_ok).performClick();
        MenuScreens.idle();
        AppInfoFragment.ReinitTask task = menu.tasks.only(AppInfoFragment.ReinitTask.class);
        assertTrue(info.reinitRunning.get());
        // the main screen closed its menu for the progress view
        assertFalse(menu.menuShowing());
        // a second confirmation while it runs starts nothing
        info.onReinitConfirmed();
        assertEquals(1, menu.tasks.of(AppInfoFragment.ReinitTask.class).size());

        menu.tasks.run(task);

        assertFalse(info.reinitRunning.get());
        String failed = menu.host.getString(R.string.event_log_app_reinitialization_failed);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_body);
        assertEquals(failed, toast.getText().toString());
        EventLogger logged = latestEvent();
        assertEquals(failed, logged.category);
    }

    private EventLogger latestEvent() {
        com.jeremyfeinstein.slidingmenu.lib.CursorHolder rows = EventLogger.getQuery(menu.user.id);
        try {
            assertTrue(rows.getCursor().moveToFirst());
            return new EventLogger(rows.getCursor());
        } finally {
            rows.close();
        }
    }
}
