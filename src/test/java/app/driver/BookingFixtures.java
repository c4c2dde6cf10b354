package app.driver;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.dorsavia.android.driver.model.BookingData;
import com.mowasalat.android.driver.R;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;

/**
 * The bookings, the office and the main screen that the booking tests start from: bookings of the
 * signed-in driver stored as the app stores them, and the office "o1" they belong to.
 */
final class BookingFixtures {
    static final String OFFICE = "o1";
    private static final Set<Object> answered = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());

    private BookingFixtures() {
    }

    /** Holds the tasks the app starts (HeldTasks); no request has been answered yet. */
    static HeldTasks hold() {
        answered.clear();
        return HeldTasks.install();
    }

    static JSONObject json(String id, int status) throws Exception {
        JSONObject pickup = new JSONObject().put("address", "1 Station Road").put("latitude", 51.5).put("longitude", -0.1);
        return new JSONObject().put("id", id).put("reference", "R-" + id).put("status", status).put("officePk", OFFICE)
                .put("passengerName", "Ann Lee").put("passengerPhone", "+441234567").put("pickup", pickup)
                .put("pickupTime", "2030-01-01T10:00:00.000Z").put("price", 12.5).put("currency", "GBP")
                .put("paymentMethod", "cash");
    }

    /** A booking of the driver in the given phase, saved in the local store. */
    static BookingData stored(JSONObject json) {
        BookingData booking = new BookingData(json);
        booking.connectionId = SignedInDriver.ID;
        booking.localId = BookingStore.getInstance(AppContext.getInstance()).saveBooking(booking);
        return booking;
    }

    static BookingData stored(String id, int status) throws Exception {
        return stored(json(id, status));
    }

    /** The driver's record of office o1 with these settings and this extras catalogue. */
    static OfficeRecord office(JSONObject settings, JSONArray extras) throws Exception {
        OfficeRecord record = new OfficeRecord(new JSONObject().put("id", OFFICE).put("name", "Office One")
                .put("settings", settings).put("extras", extras));
        record.connectionId = SignedInDriver.ID;
        OfficeStore.getInstance(AppContext.getInstance()).insert(record);
        return record;
    }

    /** The main screen, started as the launcher route starts it. */
    static BookingDetailsActivity main() {
        BookingDetailsActivity main = Robolectric.buildActivity(BookingDetailsActivity.class).setup().get();
        idle();
        return main;
    }

    /** The phase screen shown in the main screen's booking panel. */
    static Fragment phaseScreen(BookingDetailsActivity main) {
        idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.active_booking_fragment_container);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Fragment screen, int id) {
        screen.getView().findViewById(id).performClick();
        idle();
    }

    /** The text of the latest toast (the app's toasts have their own layout). */
    static String toast() {
        android.widget.Toast latest = org.robolectric.shadows.ShadowToast.getLatestToast();
        return latest == null ? null : text(latest.getView(), R.id.toast_body);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The phase change requests that were sent, as "phase:value". */
    static String requests(HeldTasks tasks) throws Exception {
        StringBuilder text = new StringBuilder();
        List<BookingManager.BookingActionTask> sent = tasks.of(BookingManager.BookingActionTask.class);
        for (BookingManager.BookingActionTask task : sent) {
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append(field(task, "action")).append(':').append(field(task, "extra"));
        }
        return text.toString();
    }

    /** The server accepts the oldest phase change request still waiting. */
    static void accept(HeldTasks tasks, int phase) throws Exception {
        for (BookingManager.BookingActionTask task : tasks.of(BookingManager.BookingActionTask.class)) {
            if (((Integer) field(task, "action")).intValue() == phase && answered.add(task)) {
                task.onPostExecute(new ApiResult(1));
                idle();
                return;
            }
        }
        throw new AssertionError("no request for phase " + phase + ": " + requests(tasks));
    }

    static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
