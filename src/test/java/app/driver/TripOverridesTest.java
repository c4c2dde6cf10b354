package app.driver;

import static app.driver.BookingFixtures.click;
import static app.driver.BookingFixtures.idle;
import static app.driver.BookingFixtures.phaseScreen;
import static app.driver.BookingFixtures.requests;
import static app.driver.BookingFixtures.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dorsavia.android.driver.model.BookingData;
import com.mowasalat.android.driver.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The trip values the driver may override (BookingActivity2, opened from the trip screen's
 * continue when the office allows it): price, distance and duration edited, checked and saved with
 * the completed booking.
 */
@RunWith(RobolectricTestRunner.class)
public class TripOverridesTest {

    private AppContext app;
    private HeldTasks tasks;
    private BookingManager manager;
    private ActivityController<BookingActivity2> controller;

    @Before
    public void signedIn() throws Exception {
        OfflineTransport.install();
        app = SignedInDriver.start();
        tasks = BookingFixtures.hold();
        manager = BookingManager.getInstance(app);
        BookingFixtures.office(new JSONObject().put("priceOverrideAllowed", true).put("distanceOverrideAllowed", true)
                .put("durationOverrideAllowed", true), new JSONArray());
    }

    /** The trip screen's continue, and the override screen it opens. */
    private BookingActivity2 open() throws Exception {
        manager.currentBooking = stored(BookingFixtures.json("b1", BookingState.ON_BOARD).put("distance", 10.0).put("duration", 1200));
        BookingDetailsActivity main = BookingFixtures.main();
        click(phaseScreen(main), R.id.button_continue);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(BookingActivity2.class.getName(), opened.getComponent().getClassName());
        controller = Robolectric.buildActivity(BookingActivity2.class, opened).setup();
        idle();
        return controller.get();
    }

    private static void type(EditText field, String text) {
        field.requestFocus();
        field.setText(text);
    }

    @Test
    public void anOverriddenPriceIsConfirmedAndTheBookingCompletesWithIt() throws Exception {
        BookingActivity2 trip = open();
        assertEquals("0:20", ((TextView) trip.findViewById(R.id.duration_view)).getText().toString());

        type(trip.priceInput, "20.5");
        trip.findViewById(R.id.dialog_button_confirm).performClick();
        idle();

        // Saved first, then the driver confirms the price.
        assertEquals(20.5, BookingData.find(SignedInDriver.ID, "b1").priceOverride, 0.0);
        assertEquals("", requests(tasks));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(confirm);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals("100:null", requests(tasks));
        assertTrue(trip.saving);
        // The completion request carries the driver's price.
        tasks.run(tasks.only(BookingManager.BookingActionTask.class));
        assertTrue(OfflineTransport.sent.toString(), OfflineTransport.carried("20.5"));
    }

    @Test
    public void aTypedPriceOutlivesTheScreenBeingRecreated() throws Exception {
        type(open().priceInput, "20.5");

        BookingActivity2 trip = controller.recreate().get();
        idle();

        assertEquals("20.5", trip.priceInput.getText().toString());
    }

    @Test
    public void aPriceThatIsNoNumberIsRefused() throws Exception {
        BookingActivity2 trip = open();

        type(trip.priceInput, "twenty");
        trip.findViewById(R.id.dialog_button_confirm).performClick();
        idle();

        assertEquals(app.getString(R.string.invalid_value_for_override_error_msg), BookingFixtures.toast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("", requests(tasks));
        assertNull(BookingData.find(SignedInDriver.ID, "b1").priceOverride);
    }

    @Test
    public void anEditedDistanceIsPricedBeforeTheBookingCompletes() throws Exception {
        BookingActivity2 trip = open();

        type(trip.distanceInput, "18.5");
        trip.findViewById(R.id.dialog_button_confirm).performClick();

        // The distance goes to the server for a new price; it is kept in kilometres.
        double km = CrashReporter.isLocaleExcluded() ? 18.5 : 18.5 / 0.6213709712028503;
        assertEquals(km, trip.booking.distanceOverride, 1e-9);
        assertTrue(trip.confirmPending);
        assertEquals("", requests(tasks));
        tasks.run(tasks.only(BookingManager.PriceUpdateTask.class));
        assertTrue(OfflineTransport.sent.toString(), OfflineTransport.carried(String.valueOf(km).substring(0, 6)));

        // The priced booking is saved: the confirm goes on.
        manager.notifyBookingListeners(2, BookingData.find(SignedInDriver.ID, "b1"));
        idle();

        assertEquals("100:null", requests(tasks));
        assertEquals(km, BookingData.find(SignedInDriver.ID, "b1").distanceOverride, 1e-9);
    }

    @Test
    public void aPickedDurationBecomesTheOverride() throws Exception {
        BookingActivity2 trip = open();

        trip.findViewById(R.id.duration_picker_button).performClick();
        idle();
        TimePickerDialog dialog = picker(trip);
        // Opens at the booking's 20 minutes.
        dialog.updateTime(1, 30);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(Integer.valueOf(5400), trip.booking.durationOverride);
        assertEquals("1:30", ((TextView) trip.findViewById(R.id.duration_view)).getText().toString());
        assertEquals(1, tasks.of(BookingManager.PriceUpdateTask.class).size());
    }

    @Test
    public void aDurationPickedAfterTheScreenIsRecreatedBecomesTheOverride() throws Exception {
        open().findViewById(R.id.duration_picker_button).performClick();
        idle();

        BookingActivity2 trip = controller.recreate().get();
        idle();
        picker(trip).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(Integer.valueOf(1200), trip.booking.durationOverride);
    }

    private static TimePickerDialog picker(BookingActivity2 trip) {
        for (Object fragment : trip.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DurationPickerDialog) {
                return (TimePickerDialog) ((DurationPickerDialog) fragment).getDialog();
            }
        }
        throw new AssertionError("no duration picker");
    }
}
