package app.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dorsavia.android.driver.model.BookingData;
import com.mowasalat.android.driver.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A booking offer: BookingManager.acceptBooking takes it, BookingOfferActivity counts down on
 * its accept button, and the driver's answer (or the time-out's) goes to the server. No request
 * leaves the test: the answer tasks are held, and the server's reply is handed to them.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingOfferTest {

    private AppContext app;
    private HeldTasks tasks;
    private BookingManager manager;
    private final List<String> created = new ArrayList<String>();

    @Before
    public void signedIn() throws Exception {
        app = SignedInDriver.start();
        tasks = HeldTasks.install();
        manager = BookingManager.getInstance(app);
    }

    private static BookingData offer(String id, int offerStatus, int status, String driver) throws Exception {
        JSONObject pickup = new JSONObject().put("address", "1 Station Road").put("postcode", "AB1 2CD")
                .put("latitude", 51.5).put("longitude", -0.1);
        return new BookingData(new JSONObject().put("id", id).put("reference", "R-" + id).put("status", status)
                .put("offerStatus", offerStatus).put("offerTimeout", 30).put("driverName", driver)
                .put("pickupTime", "2030-01-01T10:00:00.000Z").put("price", 12.5).put("currency", "GBP")
                .put("pickup", pickup));
    }

    /** Hands the offer over as the push path does, and opens the screen it starts. */
    private BookingOfferActivity show(BookingData booking) {
        assertEquals(1, manager.acceptBooking(booking));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(BookingOfferActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(BookingOfferActivity.class, started).setup().get();
    }

    /** A finger down and up in the middle of the round button. */
    private static void tap(View button) {
        float x = button.getWidth() / 2f;
        float y = button.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        button.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        button.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void seconds(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void anOfferCountsDownAndAnAcceptedOfferIsStoredAndOpened() throws Exception {
        BookingOfferActivity screen = show(offer("b1", 10, 0, SignedInDriver.NAME));

        // The first tick comes at once, then one a second.
        seconds(1);
        TextView left = screen.findViewById(R.id.text_seconds_left);
        assertEquals(String.format(screen.getString(R.string.seconds_to_fmt), 28), left.getText().toString());

        tap(screen.findViewById(R.id.button_ok));
        BookingOfferActivity.AcceptOfferTask accept = tasks.only(BookingOfferActivity.AcceptOfferTask.class);

        // The server says yes.
        accept.onPostExecute(new ApiResult(1));

        BookingData stored = BookingData.find(SignedInDriver.ID, "b1");
        assertNotNull(stored);
        assertEquals(15, stored.status);
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(BookingActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        // The offer has left the pending list: the next one opens its own screen.
        show(offer("b2", 10, 0, SignedInDriver.NAME));
    }

    @Test
    public void offerStatus20IsStoredAndConfirmedWithoutTheScreen() throws Exception {
        manager.bookingListeners.add(new BookingManager.BookingListener() {
            public void onBookingListChanged() {
            }

            public void onBookingSaved(BookingData booking) {
            }

            public void onBookingCleared() {
            }

            public void onBookingUpdated(BookingData booking) {
            }

            public void onBookingCreated(BookingData booking) {
                created.add(booking.id);
            }
        });

        assertEquals(0, manager.acceptBooking(offer("b1", 20, 0, SignedInDriver.NAME)));

        assertNull(shadowOf(app).getNextStartedActivity());
        assertNotNull(BookingData.find(SignedInDriver.ID, "b1"));
        assertEquals(List.of("b1"), created);
        assertEquals(1, tasks.of(BookingManager.ConfirmBookingTask.class).size());
    }

    @Test
    public void aSecondOfferWhileOneIsShownIsSyncedInTheBackground() throws Exception {
        assertEquals(1, manager.acceptBooking(offer("b1", 10, 0, SignedInDriver.NAME)));
        shadowOf(app).getNextStartedActivity();

        assertEquals(1, manager.acceptBooking(offer("b2", 10, 0, SignedInDriver.NAME)));

        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(1, tasks.of(BookingManager.SyncBookingTask.class).size());
    }

    @Test
    public void anOfferForAnotherDriverIsDropped() throws Exception {
        assertEquals(0, manager.acceptBooking(offer("b1", 10, 0, "someone else")));

        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(BookingData.find(SignedInDriver.ID, "b1"));
    }

    @Test
    public void anOfferWhileNotSignedInIsDropped() throws Exception {
        app.sessionState.state = OfficeSelector.STATE_SIGNING_OUT;

        assertEquals(0, manager.acceptBooking(offer("b1", 20, 0, SignedInDriver.NAME)));

        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(tasks.of(BookingManager.ConfirmBookingTask.class).isEmpty());
    }

    @Test
    public void timeOutInPhase0Accepts() throws Exception {
        show(offer("b1", 10, 0, SignedInDriver.NAME));

        seconds(28);
        assertTrue(tasks.of(BookingOfferActivity.AcceptOfferTask.class).isEmpty());
        seconds(1);

        assertEquals(1, tasks.of(BookingOfferActivity.AcceptOfferTask.class).size());
        assertTrue(tasks.of(BookingOfferActivity.DeclineOfferTask.class).isEmpty());
    }

    @Test
    public void timeOutInAnyOtherPhaseDeclines() throws Exception {
        show(offer("b1", 10, 10, SignedInDriver.NAME));

        seconds(29);

        assertEquals(1, tasks.of(BookingOfferActivity.DeclineOfferTask.class).size());
        assertTrue(tasks.of(BookingOfferActivity.AcceptOfferTask.class).isEmpty());
    }

    @Test
    public void aFailedAcceptLetsTheDriverTapAgain() throws Exception {
        BookingOfferActivity screen = show(offer("b1", 10, 0, SignedInDriver.NAME));
        tap(screen.findViewById(R.id.button_ok));
        tap(screen.findViewById(R.id.button_ok));
        BookingOfferActivity.AcceptOfferTask first = tasks.only(BookingOfferActivity.AcceptOfferTask.class);

        first.onPostExecute(new ApiResult(-2));

        assertNull(BookingData.find(SignedInDriver.ID, "b1"));
        tap(screen.findViewById(R.id.button_ok));
        assertEquals(2, tasks.of(BookingOfferActivity.AcceptOfferTask.class).size());
    }

    @Test
    public void aDeclinedOfferLeavesThePendingListAndClosesTheScreen() throws Exception {
        BookingOfferActivity screen = show(offer("b1", 10, 0, SignedInDriver.NAME));
        tap(screen.findViewById(R.id.button_cancel));
        BookingOfferActivity.DeclineOfferTask decline = tasks.only(BookingOfferActivity.DeclineOfferTask.class);

        decline.onPostExecute(new ApiResult(1));

        assertTrue(screen.isFinishing());
        assertNull(BookingData.find(SignedInDriver.ID, "b1"));
        show(offer("b2", 10, 0, SignedInDriver.NAME));
        assertFalse(tasks.of(BookingOfferActivity.DeclineOfferTask.class).isEmpty());
    }
}
