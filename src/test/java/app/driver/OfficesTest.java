package app.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsavia.android.driver.event.OfficeStageEvent;
import com.dorsavia.android.driver.event.OfficeUpdatedEvent;
import com.dorsavia.android.driver.model.BookingData;
import com.mowasalat.android.driver.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Fleets and offices: the offices screen from the menu, its lists by membership stage, the
 * fleet detail, the fleet search by name or voice, and OfficeManager's sync, merge and stage
 * change.
 */
@RunWith(RobolectricTestRunner.class)
public class OfficesTest {

    private AppContext app;
    private final List<Object> posted = new ArrayList<Object>();

    @Before
    public void setUp() throws Exception {
        app = SignedInDriver.start();
        OfflineTransport.install();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        java.lang.reflect.Field manager = OfficeManager.class.getDeclaredField("instance");
        manager.setAccessible(true);
        manager.set(null, null);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        OfflineTransport.uninstall();
    }

    public void onEvent(OfficeUpdatedEvent event) {
        posted.add(event);
    }

    public void onEvent(OfficeStageEvent event) {
        posted.add(event);
    }

    private static JSONObject extra(String id, double price, boolean editable) throws Exception {
        return new JSONObject().put("id", id).put("name", "extra " + id).put("price", price).put("priceEditable", editable);
    }

    private OfficeRecord office(String key, String name, int status, boolean active, JSONObject... extras) throws Exception {
        JSONArray list = new JSONArray();
        for (JSONObject e : extras) {
            list.put(e);
        }
        OfficeRecord office = new OfficeRecord(new JSONObject().put("id", key).put("name", name).put("status", status)
                .put("settings", new JSONObject().put("active", active)).put("extras", list));
        office.connectionId = SignedInDriver.ID;
        return office;
    }

    private void store(String key, String name, int status) throws Exception {
        OfficeStore.getInstance(app).insert(office(key, name, status, true));
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String count(int label, int n) {
        return app.getString(R.string.fleet_menu_count_fmt, app.getString(label), n);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private OfficesActivity openOfficesFromTheMenu() {
        BookingDetailsActivity main = MenuScreens.openMenu(BookingFixtures.main());
        MenuScreens.press(main, R.id.button_offices);
        Intent toOffices = shadowOf(main).getNextStartedActivity();
        assertEquals(OfficesActivity.class.getName(), toOffices.getComponent().getClassName());
        return Robolectric.buildActivity(OfficesActivity.class, toOffices).setup().get();
    }

    @Test
    public void membershipsListedAndAFleetOpened() throws Exception {
        store("F1", "Blue Fleet", 2);
        store("F2", "Green Fleet", 3);
        store("F3", "Red Fleet", 4);
        store("F4", "Gray Fleet", 4);
        OfficesActivity offices = openOfficesFromTheMenu();
        assertEquals(count(R.string.fleet_menu_fleet_membership, 1), text(offices, R.id.button_office_joined));
        assertEquals(count(R.string.office_request_list_title_joining, 1), text(offices, R.id.button_office_joining));
        assertEquals(count(R.string.fleet_menu_invitations, 2), text(offices, R.id.button_office_hunting));

        offices.findViewById(R.id.button_office_joined).performClick();
        Intent toList = shadowOf(offices).getNextStartedActivity();
        OfficeRequestListActivity lists = Robolectric.buildActivity(OfficeRequestListActivity.class, toList).setup().get();
        assertEquals(app.getString(R.string.fleet_menu_fleet_membership), text(lists, R.id.title));
        ListView list = (ListView) lists.getSupportFragmentManager().findFragmentById(R.id.fragment_container).getView()
                .findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Blue Fleet", ((TextView) row.findViewById(R.id.name)).getText().toString());

        list.performItemClick(row, 0, list.getAdapter().getItemId(0));
        Intent toDetail = shadowOf(lists).getNextStartedActivity();
        FleetDetailActivity detail = Robolectric.buildActivity(FleetDetailActivity.class, toDetail).setup().get();
        assertEquals("Blue Fleet", text(detail, R.id.name));
        assertEquals(app.getString(R.string.fleet_menu_fleet_membership), text(detail, R.id.status));
    }

    @Test
    public void anUnknownListClosesTheScreen() {
        Intent intent = new Intent(app, OfficeRequestListActivity.class).putExtra(OfficeRequestListActivity.listKey(), 7);

        OfficeRequestListActivity lists = Robolectric.buildActivity(OfficeRequestListActivity.class, intent).setup().get();

        assertTrue(lists.isFinishing());
    }

    private OfficeSearchActivity openSearch() {
        OfficesActivity offices = Robolectric.buildActivity(OfficesActivity.class).setup().get();
        offices.findViewById(R.id.button_join).performClick();
        Intent toSearch = shadowOf(offices).getNextStartedActivity();
        return Robolectric.buildActivity(OfficeSearchActivity.class, toSearch).setup().get();
    }

    @Test
    public void aSearchByNameAsksTheServer() {
        OfficeSearchActivity search = openSearch();
        EditText name = (EditText) search.findViewById(R.id.fleet_name);
        name.setText("North Cabs");

        name.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();

        assertTrue(OfflineTransport.carried("North Cabs"));
        // No answer from the server: the list stays empty.
        assertEquals(View.VISIBLE, search.findViewById(R.id.list_empty_container).getVisibility());
    }

    @Test
    public void anEmptySearchIsRefused() {
        OfficeSearchActivity search = openSearch();

        assertFalse(new SearchEditorListener(search).onEditorAction((TextView) search.findViewById(R.id.fleet_name),
                EditorInfo.IME_ACTION_SEARCH, null));
        idle();

        assertTrue(OfflineTransport.sent.isEmpty());
    }

    @Test
    public void aSpokenNameFillsTheField() {
        ResolveInfo recognizer = new ResolveInfo();
        recognizer.activityInfo = new android.content.pm.ActivityInfo();
        recognizer.activityInfo.packageName = "speech.test";
        recognizer.activityInfo.name = "speech.test.Recognizer";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recognizer);
        OfficeSearchActivity search = openSearch();
        View voice = search.findViewById(R.id.button_voice_search);
        assertEquals(View.VISIBLE, voice.getVisibility());

        voice.performClick();
        Intent toRecognizer = shadowOf(search).getNextStartedActivityForResult().intent;
        ArrayList<String> heard = new ArrayList<String>();
        heard.add("Blue Fleet");
        shadowOf(search).receiveResult(toRecognizer, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));

        assertTrue(((EditText) search.findViewById(R.id.fleet_name)).getText().toString().contains("Blue Fleet"));
    }

    private BookingData activeBooking(JSONObject... extras) throws Exception {
        BookingData booking = new BookingData();
        booking.id = "B-1";
        booking.reference = "R1";
        booking.status = BookingState.ON_THE_WAY;
        booking.officePk = "F1";
        ArrayList<ExtraItem> items = new ArrayList<ExtraItem>();
        for (JSONObject e : extras) {
            items.add(new ExtraItem(e));
        }
        booking.setExtras(items);
        BookingManager.getInstance(app).currentBooking = booking;
        return booking;
    }

    @Test
    public void anUpdatedOfficeIsMergedIntoTheBookingByLabel() throws Exception {
        BookingData booking = activeBooking(extra("A", 5, false), extra("B", 7, false), extra("C", 1, false));
        OfficeRecord update = office("F1", "Blue Fleet", 2, true, extra("B", 9, true), extra("A", 3, false), extra("D", 2, false));
        OfficeManager manager = OfficeManager.getInstance(app);

        manager.new OfficeFetchTask(OfficeSelector.getInstance(app).currentUser, "F1", false).onPostExecute(update);

        ArrayList<ExtraItem> merged = booking.getExtras();
        assertEquals(2, merged.size());
        // the booking's order; the office's price unless the driver may edit it
        assertEquals("A", merged.get(0).id);
        assertEquals(3.0, merged.get(0).price, 0.001);
        assertEquals("B", merged.get(1).id);
        assertEquals(7.0, merged.get(1).price, 0.001);
        assertEquals(1, posted.size());
    }

    @Test
    public void anOfficeThatStoppedClearsTheBookingsExtras() throws Exception {
        BookingData booking = activeBooking(extra("A", 5, false));
        OfficeManager manager = OfficeManager.getInstance(app);

        manager.new OfficeFetchTask(OfficeSelector.getInstance(app).currentUser, "F1", false)
                .onPostExecute(office("F1", "Blue Fleet", 2, false, extra("A", 3, false)));

        assertTrue(booking.getExtras().isEmpty());
    }

    @Test
    public void anotherOfficesUpdateIsNotPosted() throws Exception {
        activeBooking(extra("A", 5, false));
        OfficeManager manager = OfficeManager.getInstance(app);

        manager.new OfficeFetchTask(OfficeSelector.getInstance(app).currentUser, "F9", false)
                .onPostExecute(office("F9", "Other", 2, true));

        assertTrue(posted.isEmpty());
    }

    @Test
    public void aStageChangeUpdatesTheOfficeAndTheCounts() throws Exception {
        store("F1", "Blue Fleet", 2);
        store("F2", "Green Fleet", 3);
        OfficesActivity offices = Robolectric.buildActivity(OfficesActivity.class).setup().get();
        KeyValueCount change = new KeyValueCount();
        change.value = "F2";
        change.count = 2;

        CrashReporter.executeAsync(OfficeManager.getInstance(app).new OfficeStageTask(change));
        idle();

        assertEquals(2, OfficeRecord.findByStage(SignedInDriver.ID, "F2").status);
        assertEquals(count(R.string.fleet_menu_fleet_membership, 2), text(offices, R.id.button_office_joined));
        assertEquals(count(R.string.office_request_list_title_joining, 0), text(offices, R.id.button_office_joining));
        // no office was asked of the server: it was stored
        assertTrue(OfflineTransport.sent.isEmpty());
    }

    @Test
    public void aFailedSyncKeepsTheStoredOffices() throws Exception {
        store("F1", "Blue Fleet", 2);

        ArrayList synced = OfficeManager.getInstance(app).loadOffices(OfficeSelector.getInstance(app).currentUser);

        assertTrue(synced.isEmpty());
        assertFalse(OfflineTransport.sent.isEmpty());
        assertEquals(1, OfficeRecord.findByStage(SignedInDriver.ID, 2));
    }
}
