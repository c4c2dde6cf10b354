package app.driver;

import static app.driver.BookingFixtures.accept;
import static app.driver.BookingFixtures.click;
import static app.driver.BookingFixtures.phaseScreen;
import static app.driver.BookingFixtures.requests;
import static app.driver.BookingFixtures.stored;
import static app.driver.BookingFixtures.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dorsavia.android.driver.model.BookingData;
import com.mowasalat.android.driver.R;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A booking driven through its phases in the main screen's booking panel: BookingFragment
 * puts up the phase screen of the current booking, and each of the driver's steps goes through
 * BookingManager.changePhase to the server (held here; the test gives the server's answer).
 */
@RunWith(RobolectricTestRunner.class)
public class BookingPhasesTest {

    private AppContext app;
    private HeldTasks tasks;
    private BookingManager manager;

    @Before
    public void signedIn() throws Exception {
        app = SignedInDriver.start();
        tasks = BookingFixtures.hold();
        manager = BookingManager.getInstance(app);
        BookingFixtures.office(new JSONObject(), new JSONArray());
    }

    private BookingDetailsActivity drive(BookingData booking) {
        manager.currentBooking = booking;
        return BookingFixtures.main();
    }

    private static View panel(BookingDetailsActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.booking_managing_fragment).getView();
    }

    @Test
    public void theDriverArrivesWaitsAndTakesThePassengerOnBoard() throws Exception {
        BookingDetailsActivity main = drive(stored("b1", BookingState.ON_THE_WAY));
        Fragment onTheWay = phaseScreen(main);
        assertTrue(onTheWay instanceof ActiveBookingFragment);
        assertEquals("Ann Lee", text(onTheWay.getView(), R.id.fullname));
        assertEquals(View.VISIBLE, onTheWay.getView().findViewById(R.id.button_deallocate).getVisibility());

        // Arrived: the first press on the timer button tells the office and starts the wait timer.
        click(onTheWay, R.id.button_pause_timer);
        assertEquals("30:null", requests(tasks));
        assertEquals(1, AppContext.getWaitTimer().getState());
        accept(tasks, 30);
        Fragment arrived = phaseScreen(main);
        assertTrue(arrived instanceof ActiveBookingFragment);
        assertEquals(View.VISIBLE, arrived.getView().findViewById(R.id.button_cancel).getVisibility());

        // 70 seconds of waiting, then the passenger is on board: the wait goes with phase 40.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70));
        click(arrived, R.id.button_passenger_on_board);
        String sent = requests(tasks);
        assertTrue(sent, sent.startsWith("30:null 40:7"));
        long waited = Long.parseLong(sent.substring("30:null 40:".length()));
        assertTrue(String.valueOf(waited), waited >= 70000L && waited < 80000L);
        accept(tasks, 40);

        // On board: the trip screen (the payment summary of phase 40).
        assertTrue(phaseScreen(main) instanceof BookingPaymentFragment);
        assertEquals(BookingState.ON_BOARD, manager.currentBooking.status);
        assertEquals(View.VISIBLE, panel(main).getVisibility());
    }

    @Test
    public void theTripEndsThePassengerIsRatedAndTheCompletedScreenClosesThePanel() throws Exception {
        BookingDetailsActivity main = drive(stored("b1", BookingState.ON_BOARD));

        // No office option asks for the override screen: continue completes the trip.
        click(phaseScreen(main), R.id.button_continue);
        assertEquals("100:null", requests(tasks));
        accept(tasks, 100);
        Fragment completed = phaseScreen(main);
        assertTrue(completed instanceof BookingPhase100Fragment);
        assertEquals("R-b1", text(completed.getView(), R.id.booking_key));

        click(completed, R.id.button_ok);
        assertEquals(View.GONE, panel(main).getVisibility());
    }

    @Test
    public void theRatingScreenCompletesTheBooking() throws Exception {
        BookingDetailsActivity main = drive(stored("b1", BookingState.PAYMENT_PROCESSING));
        Fragment rate = phaseScreen(main);
        assertTrue(rate instanceof BookingRateFragment);

        click(rate, R.id.button_ok);

        assertEquals("100:null", requests(tasks));
    }

    @Test
    public void eachPhaseHasItsScreen() throws Exception {
        BookingDetailsActivity main = drive(null);
        assertTrue(phaseScreen(main) instanceof BookingNoneFragment);
        BookingFragment panel = (BookingFragment) main.getSupportFragmentManager().findFragmentById(R.id.booking_managing_fragment);
        BookingData booking = stored("b1", 0);
        Object[][] table = {{0, BookingErrorFragment.class}, {15, BookingNoneFragment.class}, {50, BookingPaymentFragment.class},
                {55, PostPaymentProcessingFragment.class}, {70, CancelOnArrivalFragment.class}, {75, BookingPhase75Fragment.class},
                {80, BookingPhase80Fragment.class}, {100, BookingPhase100Fragment.class}};
        for (Object[] row : table) {
            booking.status = (Integer) row[0];
            panel.updateState(booking, booking.status);
            assertEquals(String.valueOf(row[0]), row[1], phaseScreen(main).getClass());
        }
        // An unknown phase keeps the screen.
        panel.updateState(booking, 42);
        assertEquals(BookingPhase100Fragment.class, phaseScreen(main).getClass());
    }

    @Test
    public void aPhaseOutOfOrderIsRefusedAndNothingIsSent() throws Exception {
        BookingData booking = stored("b1", BookingState.ACCEPTED);

        manager.changePhase(booking, BookingState.ON_BOARD, 5L);
        manager.changePhase(booking, BookingState.ACCEPTED, null);

        assertEquals("", requests(tasks));
    }

    @Test
    public void aSecondChangeWaitsForTheFirstAnswer() throws Exception {
        BookingData booking = stored("b1", BookingState.ON_THE_WAY);
        manager.currentBooking = booking;

        manager.changePhase(booking, BookingState.ARRIVED, null);
        manager.changePhase(manager.currentBooking, BookingState.ON_BOARD, 9L);
        assertEquals("30:null", requests(tasks));

        accept(tasks, 30);

        assertEquals("30:null 40:9", requests(tasks));
        assertEquals(BookingState.ARRIVED, manager.currentBooking.status);
    }

    @Test
    public void theErrorScreenClosesThePanel() throws Exception {
        BookingDetailsActivity main = drive(stored("b1", 0));
        Fragment error = phaseScreen(main);
        assertTrue(error instanceof BookingErrorFragment);

        click(error, R.id.button_ok);

        assertEquals(View.GONE, panel(main).getVisibility());
        assertFalse(main.isFinishing());
    }
}
