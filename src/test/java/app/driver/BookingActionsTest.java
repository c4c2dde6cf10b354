package app.driver;

import static app.driver.BookingFixtures.idle;
import static app.driver.BookingFixtures.requests;
import static app.driver.BookingFixtures.stored;
import static app.driver.BookingFixtures.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.dorsavia.android.driver.model.BookingData;
import com.mowasalat.android.driver.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * A booking's details and the driver's actions on it: BookingActivity opened from the main
 * screen's booking list, and a booking given back (DeallocateActivity) or cancelled at the pickup
 * (BookingCancelReasonActivity) with a reason, which becomes phase 75 or 70.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingActionsTest {

    private AppContext app;
    private HeldTasks tasks;

    @Before
    public void signedIn() throws Exception {
        app = SignedInDriver.start();
        tasks = BookingFixtures.hold();
        BookingFixtures.office(new JSONObject(), new JSONArray());
    }

    /** Taps the first row of the main screen's incoming list and opens what the tap starts. */
    static BookingActivity openFromTheList(BookingDetailsActivity main) {
        Fragment lists = main.getSupportFragmentManager().findFragmentByTag("booking_list");
        Fragment incoming = lists.getChildFragmentManager().findFragmentById(R.id.booking_list_incoming);
        ListView list = (ListView) incoming.getView().findViewById(R.id.list);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, list.getAdapter().getItemId(0));
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(BookingActivity.class.getName(), opened.intent.getComponent().getClassName());
        BookingActivity details = Robolectric.buildActivity(BookingActivity.class, opened.intent).setup().get();
        idle();
        return details;
    }

    /** Opens the reason screen that the details screen started, picks a row, and hands back its answer. */
    private static void pickReason(BookingActivity details, Class<? extends Activity> screen, int row) {
        ShadowActivity.IntentForResult started = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        Activity reasons = Robolectric.buildActivity(screen, started.intent).setup().get();
        idle();
        Fragment list = ((BaseActivity) reasons).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        ListView rows = (ListView) list.getView().findViewById(R.id.list);
        if (row >= 0) {
            rows.getAdapter().getView(row, null, rows).performClick();
        } else {
            list.getView().findViewById(R.id.button_cancel).performClick();
        }
        assertTrue(reasons.isFinishing());
        shadowOf(details).receiveResult(started.intent, shadowOf(reasons).getResultCode(), shadowOf(reasons).getResultIntent());
        idle();
    }

    @Test
    public void theDetailsAreShownAndTheBookingIsGivenBackWithAReason() throws Exception {
        stored("b1", BookingState.ACCEPTED);
        BookingActivity details = openFromTheList(BookingFixtures.main());

        assertEquals("Ann Lee", text(details.getWindow().getDecorView(), R.id.fullname));
        assertEquals(View.VISIBLE, details.findViewById(R.id.button_deallocate).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.button_cancel).getVisibility());

        details.findViewById(R.id.button_deallocate).performClick();
        // The second row: "Cannot reach the pickup in time", code 1002.
        pickReason(details, DeallocateActivity.class, 1);

        assertEquals("75:2", requests(tasks));
    }

    @Test
    public void aBookingCancelledAtThePickupGoesToPhase70() throws Exception {
        stored("b1", BookingState.ARRIVED);
        BookingActivity details = openFromTheList(BookingFixtures.main());
        assertEquals(View.VISIBLE, details.findViewById(R.id.button_cancel).getVisibility());

        details.findViewById(R.id.button_cancel).performClick();
        // The first row: "The passenger did not show up", code 1.
        pickReason(details, BookingCancelReasonActivity.class, 0);

        assertEquals("70:1", requests(tasks));
    }

    @Test
    public void theReasonListCanBeLeftWithoutAChange() throws Exception {
        stored("b1", BookingState.ACCEPTED);
        BookingActivity details = openFromTheList(BookingFixtures.main());

        details.findViewById(R.id.button_deallocate).performClick();
        pickReason(details, DeallocateActivity.class, -1);

        assertEquals("", requests(tasks));
    }

    @Test
    public void onlyAnAvailableDriverGoesOnTheWay() throws Exception {
        stored("b1", BookingState.ACCEPTED);
        BookingActivity details = openFromTheList(BookingFixtures.main());

        app.sessionState.currentUser.status = 2;
        details.findViewById(R.id.button_on_the_way).performClick();
        assertEquals("", requests(tasks));
        assertEquals(app.getString(R.string.generic_error_you_need_to_be_in_available_state_to_proceed), BookingFixtures.toast());

        app.sessionState.currentUser.status = 1;
        details.findViewById(R.id.button_on_the_way).performClick();
        assertEquals("20:null", requests(tasks));
    }

    @Test
    public void aBookingThatIsNoLongerStoredClosesTheDetails() throws Exception {
        stored("b1", BookingState.ACCEPTED);
        BookingDetailsActivity main = BookingFixtures.main();
        Fragment lists = main.getSupportFragmentManager().findFragmentByTag("booking_list");
        ListView list = (ListView) lists.getChildFragmentManager().findFragmentById(R.id.booking_list_incoming).getView()
                .findViewById(R.id.list);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, list.getAdapter().getItemId(0));
        Intent opened = shadowOf(main).getNextStartedActivityForResult().intent;
        // The booking goes (a sync removed it) before the details screen reads it.
        BookingData.clearAll(SignedInDriver.ID);

        BookingActivity details = Robolectric.buildActivity(BookingActivity.class, opened).setup().get();

        assertTrue(details.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(details).getResultCode());
        assertEquals(app.getString(R.string.generic_error_force_refresh_option_available_in_menu), BookingFixtures.toast());
    }
}
