package app.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Sign in: the signed-out screen lists the stored accounts; a tap signs the account in through
 * the session and AppContext.login, which sends its requests; a failed sign-in shows its error and
 * leaves the session signed out.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private HeldTasks tasks;

    @Before
    public void offline() throws Exception {
        StartFlow.freshProcess();
        OfflineTransport.install();
        tasks = HeldTasks.install();
    }

    @After
    public void online() throws Exception {
        OfflineTransport.uninstall();
    }

    @Test
    public void theStoredAccountsAreListedAndAFailedSignInShowsItsError() throws Exception {
        StartFlow.storeAccount("Alice", 1);
        Activity screen = StartFlow.launch();
        assertEquals(DriverActivity.class, screen.getClass());
        ListView list = (ListView) screen.findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Alice", ((TextView) row.findViewById(R.id.name)).getText().toString());

        list.performItemClick(row, 0, list.getAdapter().getItemId(0));
        tasks.run(tasks.only(DriverActivity.SignInTask.class));

        assertFalse(OfflineTransport.sent.isEmpty());
        assertEquals(OfficeSelector.STATE_SIGNED_OUT, OfficeSelector.getInstance(screen).state);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void aTapWhileASignInRunsIsIgnored() throws Exception {
        StartFlow.storeAccount("Alice", 1);
        Activity screen = StartFlow.launch();
        OfficeSelector.getInstance(screen).state = OfficeSelector.STATE_SIGNING_IN;
        ListView list = (ListView) screen.findViewById(R.id.list);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, list.getAdapter().getItemId(0));
        assertTrue(tasks.of(DriverActivity.SignInTask.class).isEmpty());
    }
}
