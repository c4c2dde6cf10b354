package app.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.dorsavia.android.driver.model.BookingData;
import com.mowasalat.android.driver.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * A message to the passenger from the active booking: SendSmsActivity hands back a stock
 * message's index or free text, and the booking screen sends it through the server.
 */
@RunWith(RobolectricTestRunner.class)
public class SendSmsTest {

    private BookingDetailsActivity host;
    private ActiveBookingFragment booking;

    @Before
    public void setUp() throws Exception {
        OfflineTransport.install();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        SignedInDriver.start();
    }

    @After
    public void tearDown() throws Exception {
        OfflineTransport.uninstall();
    }

    private void openBooking() {
        BookingData data = new BookingData();
        data.id = "B-77";
        data.reference = "R77";
        data.status = BookingState.ON_THE_WAY;
        data.passengerName = "Pat Passenger";
        data.passengerPhone = "+15550100";
        data.pickupLocation = new BookingLocation();
        BookingManager.getInstance(AppContext.getInstance()).currentBooking = data;
        host = BookingFixtures.main();
        booking = (ActiveBookingFragment) BookingFixtures.phaseScreen(host);
    }

    /** Opens the message picker from the booking, as the message button does. */
    private Intent openPicker() {
        booking.getView().findViewById(R.id.button_message).performClick();
        Intent toPicker = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(SendSmsActivity.class.getName(), toPicker.getComponent().getClassName());
        return toPicker;
    }

    private void answer(Intent toPicker, SendSmsActivity picker) {
        shadowOf(host).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<Object> values(Intent intent) {
        Bundle extras = intent.getExtras();
        List<Object> values = new ArrayList<Object>();
        for (String key : extras.keySet()) {
            values.add(extras.get(key));
        }
        return values;
    }

    @Test
    public void freeTextIsSentThroughTheServer() {
        openBooking();
        Intent toPicker = openPicker();
        SendSmsActivity picker = Robolectric.buildActivity(SendSmsActivity.class, toPicker).setup().get();

        picker.returnText("Running five minutes late");
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        answer(toPicker, picker);

        assertTrue(OfflineTransport.carried("Running five minutes late"));
        // The server did not take it, and the driver is told.
        TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_body);
        assertEquals(host.getString(R.string.active_booking_sms_error_failed_to_send_message), toast.getText().toString());
    }

    @Test
    public void aStockMessageGoesByItsIndex() {
        openBooking();
        Intent toPicker = openPicker();
        SendSmsActivity picker = Robolectric.buildActivity(SendSmsActivity.class, toPicker).setup().get();

        picker.returnIndex(3);
        assertTrue(picker.isFinishing());
        // the answer names the stock-message mode (0) and the index
        List<Object> answer = values(shadowOf(picker).getResultIntent());
        assertTrue(answer.contains(0));
        assertTrue(answer.contains(3));
        answer(toPicker, picker);

        assertFalse(OfflineTransport.sent.isEmpty());
        assertTrue(OfflineTransport.carried("B-77"));
    }

    @Test
    public void emptyTextIsACancelAndSendsNothing() {
        openBooking();
        Intent toPicker = openPicker();
        SendSmsActivity picker = Robolectric.buildActivity(SendSmsActivity.class, toPicker).setup().get();

        picker.returnText("");
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        answer(toPicker, picker);

        assertTrue(OfflineTransport.sent.isEmpty());
    }
}
