package app.driver;

import static app.driver.BookingFixtures.idle;
import static app.driver.BookingFixtures.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.dorsavia.android.driver.event.OfficeUpdatedEvent;
import com.dorsavia.android.driver.model.BookingData;
import com.mowasalat.android.driver.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A booking's extras (ExtrasActivity, opened from the booking's details): the booking's
 * extras listed, others added from the office's catalogue with their price, removed, and saved
 * with the booking, which is then refreshed from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingExtrasTest {

    private AppContext app;
    private HeldTasks tasks;
    private BookingManager manager;
    private OfficeRecord office;
    private JSONArray catalogue;

    @Before
    public void signedIn() throws Exception {
        app = SignedInDriver.start();
        tasks = BookingFixtures.hold();
        manager = BookingManager.getInstance(app);
        catalogue = new JSONArray().put(new JSONObject().put("id", "seat").put("name", "Child seat").put("price", 3))
                .put(new JSONObject().put("id", "toll").put("name", "Toll").put("price", 0).put("priceEditable", true));
        office = BookingFixtures.office(new JSONObject().put("extrasAllowed", true).put("active", true), catalogue);
        JSONArray extras = new JSONArray().put(new JSONObject().put("id", "seat").put("name", "Child seat").put("price", 3));
        manager.currentBooking = stored(BookingFixtures.json("b1", BookingState.ON_BOARD).put("extras", extras));
    }

    /** The booking's details from the main screen's list, and its extras button. */
    private ExtrasActivity open() {
        BookingActivity details = BookingActionsTest.openFromTheList(BookingFixtures.main());
        details.findViewById(R.id.booking_button_extras).performClick();
        Intent opened = shadowOf(details).getNextStartedActivity();
        assertEquals(ExtrasActivity.class.getName(), opened.getComponent().getClassName());
        ExtrasActivity extras = Robolectric.buildActivity(ExtrasActivity.class, opened).setup().get();
        idle();
        return extras;
    }

    private static void choose(ExtrasActivity screen, int position, String value) {
        Spinner spinner = (Spinner) screen.findViewById(R.id.extrasSpinner);
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, position);
        if (value != null) {
            screen.valueEdit.setText(value);
        }
        screen.findViewById(R.id.extrasAddNewButton).performClick();
    }

    private static String names(ArrayList<ExtraItem> items) {
        StringBuilder text = new StringBuilder();
        for (ExtraItem item : items) {
            text.append(item.id).append('=').append(item.price).append(' ');
        }
        return text.toString().trim();
    }

    @Test
    public void anExtraIsAddedWithItsPriceAndSavedWithTheBooking() throws Exception {
        ExtrasActivity screen = open();
        assertEquals("seat=3.0", names(screen.extraItems));

        // The toll's price is the driver's to set.
        choose(screen, 1, "4.5");
        assertEquals("toll=4.5 seat=3.0", names(screen.extraItems));

        screen.findViewById(R.id.dialog_button_confirm).performClick();

        assertEquals("toll=4.5 seat=3.0", names(manager.currentBooking.getExtras()));
        assertEquals(1, tasks.of(BookingManager.BookingRefreshTask.class).size());
        assertFalse(screen.isFinishing());

        // The refreshed booking is saved: the screen closes.
        manager.notifyBookingListeners(2, manager.currentBooking);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aBookingWithoutExtrasGetsItsFirst() throws Exception {
        manager.currentBooking = stored(BookingFixtures.json("b1", BookingState.ON_BOARD));
        ExtrasActivity screen = open();
        assertEquals("", names(screen.extraItems));

        choose(screen, 0, null);

        assertEquals("seat=3.0", names(screen.extraItems));
    }

    @Test
    public void aNegativePriceIsRefused() throws Exception {
        ExtrasActivity screen = open();

        choose(screen, 1, "-1");

        assertEquals(app.getString(R.string.extras_negative_value_not_allowed), BookingFixtures.toast());
        assertEquals("seat=3.0", names(screen.extraItems));
    }

    @Test
    public void anExtraAlreadyListedIsNotAddedTwice() throws Exception {
        ExtrasActivity screen = open();

        choose(screen, 0, null);

        assertEquals(app.getString(R.string.extras_multiple_not_allowed), BookingFixtures.toast());
        assertEquals("seat=3.0", names(screen.extraItems));
    }

    @Test
    public void removingTheLastExtraShowsTheEmptyListAndIsSaved() throws Exception {
        ExtrasActivity screen = open();
        ListView list = (ListView) screen.findViewById(R.id.extrasListView);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View row = list.getChildAt(0);

        row.findViewById(R.id.extrasEntryRemoveImageButton).performClick();

        assertEquals("", names(screen.extraItems));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.extrasListEmpty).getVisibility());
        screen.findViewById(R.id.dialog_button_confirm).performClick();
        assertTrue(manager.currentBooking.getExtras().isEmpty());
    }

    @Test
    public void unchangedExtrasCloseTheScreenWithoutARefresh() throws Exception {
        ExtrasActivity screen = open();

        screen.findViewById(R.id.dialog_button_confirm).performClick();

        assertTrue(screen.isFinishing());
        assertTrue(tasks.of(BookingManager.BookingRefreshTask.class).isEmpty());
        BookingData booking = BookingData.find(SignedInDriver.ID, "b1");
        assertEquals("seat=3.0", names(booking.getExtras()));
    }

    @Test
    public void extrasAllowedWhileTheScreenIsOpenKeepTheListAndOfferTheCatalogue() throws Exception {
        OfficeRecord closed = new OfficeRecord(new JSONObject().put("id", BookingFixtures.OFFICE).put("name", "Office One")
                .put("settings", new JSONObject().put("extrasAllowed", false).put("active", true)).put("extras", catalogue));
        closed.connectionId = SignedInDriver.ID;
        OfficeStore.getInstance(app).update(closed);
        ExtrasActivity screen = Robolectric.buildActivity(ExtrasActivity.class).setup().get();
        assertEquals(View.GONE, screen.findViewById(R.id.extrasAddNewContainer).getVisibility());

        // The office allows extras again.
        EventBus.getDefault().post(new OfficeUpdatedEvent(BookingFixtures.OFFICE, office));

        assertEquals("seat=3.0", names(screen.extraItems));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.extrasAddNewContainer).getVisibility());
        assertEquals(2, ((Spinner) screen.findViewById(R.id.extrasSpinner)).getAdapter().getCount());
    }
}
