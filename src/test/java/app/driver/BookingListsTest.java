package app.driver;

import static app.driver.BookingFixtures.idle;
import static app.driver.BookingFixtures.stored;
import static app.driver.BookingFixtures.text;
import static org.junit.Assert.assertEquals;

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
import org.robolectric.RobolectricTestRunner;

/**
 * The booking lists of the main screen's right-hand menu (BookingListContainerFragment): the
 * driver's incoming, completed and cancelled bookings read from the local database, one tab at a
 * time. A tap opens the booking: BookingActionsTest.openFromTheList follows it.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingListsTest {

    private BookingManager manager;

    @Before
    public void signedIn() throws Exception {
        AppContext app = SignedInDriver.start();
        BookingFixtures.hold();
        manager = BookingManager.getInstance(app);
        BookingFixtures.office(new JSONObject(), new JSONArray());
    }

    private static Fragment lists(BookingDetailsActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag("booking_list");
    }

    private static ListView list(BookingDetailsActivity main, int id) {
        return (ListView) lists(main).getChildFragmentManager().findFragmentById(id).getView().findViewById(R.id.list);
    }

    /** The rows' references, a row whose payment failed marked by its warning icon as "!". */
    private static String references(ListView list) {
        java.util.TreeSet<String> found = new java.util.TreeSet<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            boolean warned = row.findViewById(R.id.warningIcon).getVisibility() == View.VISIBLE;
            found.add(BookingFixtures.text(row, R.id.booking_key) + (warned ? "!" : ""));
        }
        return String.join(" ", found);
    }

    @Test
    public void eachTabListsTheDriversBookingsOfItsPhases() throws Exception {
        stored(BookingFixtures.json("accepted", BookingState.ACCEPTED).put("pickupTime", "2030-01-01T11:00:00.000Z"));
        stored(BookingFixtures.json("driving", BookingState.ON_THE_WAY).put("pickupTime", "2030-01-01T09:00:00.000Z"));
        // after the trip under way, which stays the current booking
        stored(BookingFixtures.json("failed", BookingState.PAYMENT_FAILED).put("pickupTime", "2030-01-01T12:00:00.000Z"));
        stored("done", BookingState.DONE);
        stored("byOffice", BookingState.COMPLETED_BY_OFFICE);
        stored("given", BookingState.CANCELLED_BY_DRIVER);
        BookingData other = new BookingData(BookingFixtures.json("other", BookingState.ON_THE_WAY));
        other.connectionId = 8L;
        BookingStore.getInstance(AppContext.getInstance()).saveBooking(other);

        BookingDetailsActivity main = BookingFixtures.main();
        View tabs = lists(main).getView();

        assertEquals(View.VISIBLE, tabs.findViewById(R.id.page_active_incoming).getVisibility());
        assertEquals("R-accepted R-driving R-failed!", references(list(main, R.id.booking_list_incoming)));
        assertEquals(2, list(main, R.id.booking_list_completed).getAdapter().getCount());
        assertEquals("R-given", references(list(main, R.id.booking_list_cancelled)));

        tabs.findViewById(R.id.button_cancelled).performClick();
        assertEquals(View.VISIBLE, tabs.findViewById(R.id.page_active_cancelled).getVisibility());
        assertEquals(View.GONE, tabs.findViewById(R.id.page_active_incoming).getVisibility());
        assertEquals(View.GONE, tabs.findViewById(R.id.page_active_completed).getVisibility());

    }

    @Test
    public void anEmptyListSaysSoAndAListFollowsTheStore() throws Exception {
        BookingDetailsActivity main = BookingFixtures.main();
        View incoming = lists(main).getChildFragmentManager().findFragmentById(R.id.booking_list_incoming).getView();
        assertEquals(View.VISIBLE, incoming.findViewById(R.id.list_empty_container).getVisibility());
        assertEquals(main.getString(R.string.active_booking_list_no_data_incoming), text(incoming, R.id.list_empty_label));

        // A booking saved meanwhile shows up when the manager reports it.
        BookingData booking = stored("b1", BookingState.ACCEPTED);
        manager.notifyBookingListeners(2, booking);
        idle();

        assertEquals(View.VISIBLE, incoming.findViewById(R.id.list).getVisibility());
        assertEquals(View.GONE, incoming.findViewById(R.id.list_empty_container).getVisibility());
        assertEquals("R-b1", references(list(main, R.id.booking_list_incoming)));
    }
}
