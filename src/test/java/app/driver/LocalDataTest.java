package app.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;

import com.dorsavia.android.driver.model.BookingData;
import com.jeremyfeinstein.slidingmenu.lib.CursorHolder;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The local data: the tables DatabaseManager creates and upgrades, and rows saved and read
 * back through the stores the app uses.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalDataTest {

    private static final Class<?>[] SINGLETONS = {DatabaseManager.class, BookingStore.class, AccountStore.class,
            OfficeStore.class, EventLogStore.class, ChatStore.class, PushLogStore.class, TextCodec.class,
            RequestManager.class, MessageStore.class};

    private AppContext app;

    @Before
    public void newProcess() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        if (application instanceof AppContext) {
            this.app = (AppContext) application;
        } else {
            // No application class in the manifest yet: an AppContext on Robolectric's
            // application, without its start-up, is what the stores need.
            this.app = new AppContext();
            Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
            attach.setAccessible(true);
            attach.invoke(this.app, application);
            setStatic(AppContext.class, "instance", this.app);
        }
        for (Class<?> singleton : SINGLETONS) {
            setStatic(singleton, "instance", null);
        }
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private static BookingData booking(String id, int status, String pickupTime) throws Exception {
        return new BookingData(new JSONObject().put("id", id).put("reference", "R-" + id).put("status", status)
                .put("pickupTime", pickupTime));
    }

    private static long save(BookingData booking, long connectionId) {
        booking.connectionId = connectionId;
        return BookingStore.getInstance(AppContext.getInstance()).saveBooking(booking);
    }

    private static int count(CursorHolder rows) {
        try {
            return rows.getCursor().getCount();
        } finally {
            rows.close();
        }
    }

    private Set<String> tables() {
        Set<String> names = new HashSet<String>();
        DatabaseManager manager = DatabaseManager.getInstance(this.app);
        Cursor cursor = manager.getWritableDatabase().rawQuery("SELECT name FROM sqlite_master WHERE type = ?", new String[]{"table"});
        while (cursor.moveToNext()) {
            names.add(cursor.getString(0));
        }
        cursor.close();
        manager.close();
        return names;
    }

    @Test
    public void tablesAreCreatedAndAnUpgradeRebuildsAllButTheEventLog() throws Exception {
        Set<String> created = tables();
        for (String table : new String[]{"bookings", "offices", "accounts", "chat_messages", "push_log", "event_log",
                "push_seen"}) {
            assertTrue(table, created.contains(table));
        }
        // The first commit's own schemas (TableSchema, MessageStore) are there too.
        assertTrue(created.size() >= 10);

        save(booking("B1", BookingState.ON_THE_WAY, null), 7L);
        EventLogStore.getInstance(this.app).insert(new EventLogger(7L, "signed in"));

        // An install of the previous schema version: the next open runs onUpgrade.
        DatabaseManager manager = DatabaseManager.getInstance(this.app);
        SQLiteDatabase db = manager.getWritableDatabase();
        db.setVersion(15);
        manager.close();

        assertEquals(created, tables());
        assertNull(BookingData.find(7L, "B1"));
        assertEquals(1, count(EventLogger.getQuery(7L)));
    }

    @Test
    public void aBookingIsSavedOncePerAccountAndFoundAgain() throws Exception {
        BookingData booking = new BookingData(new JSONObject().put("id", "B1").put("status", BookingState.ACCEPTED)
                .put("pickupTime", "2024-05-01T10:30:00.000Z")
                .put("pickup", new JSONObject().put("address", "1 Main St").put("latitude", 51.5)));
        long row = save(booking, 7L);
        assertTrue(row >= 0);

        booking.status = BookingState.ON_THE_WAY;
        assertEquals(row, save(booking, 7L));

        BookingData found = BookingData.find(7L, "B1");
        assertEquals(row, found.localId);
        assertEquals(BookingState.ON_THE_WAY, found.status);
        assertEquals("1 Main St", found.pickupLocation.address);
        assertEquals(51.5, found.pickupLocation.latitude, 0.0);
        assertEquals(booking.pickupTime, found.pickupTime);
        assertEquals("B1", BookingData.find(7L, Long.valueOf(row)).id);
        assertNull(BookingData.find(8L, "B1"));
    }

    @Test
    public void theListsAndTheCleanUpsGoByPhaseAndAccount() throws Exception {
        save(booking("accepted", BookingState.ACCEPTED, "2024-05-01T09:00:00.000Z"), 7L);
        save(booking("driving", BookingState.ON_THE_WAY, "2024-05-01T08:00:00.000Z"), 7L);
        save(booking("done", BookingState.DONE, null), 7L);
        save(booking("cancelled", BookingState.CANCELLED_BY_DRIVER, null), 7L);
        save(booking("other", BookingState.ON_THE_WAY, null), 8L);

        assertEquals(1, count(BookingData.forState(7L, BookingState.COMPLETED)));
        assertEquals(1, count(BookingData.forState(7L, BookingState.CANCELLED)));
        CursorHolder incoming = BookingData.forStates(7L, new int[]{BookingState.ON_THE_WAY, BookingState.ACCEPTED}, BookingStore.ORDER_BY_PICKUP);
        Cursor cursor = incoming.getCursor();
        assertEquals(2, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("driving", new BookingData(cursor).id);
        incoming.close();
        assertEquals("driving", BookingData.findCurrent(7L).id);

        assertEquals(1, BookingData.clearInPhases(7L, BookingState.TERTIARY_PHASES));
        assertEquals(3, BookingData.clearAll(7L));
        assertNotNull(BookingData.find(8L, "other"));
    }

    @Test
    public void aBookingKeepsUnknownKeysAndTravelsByParcel() throws Exception {
        BookingData booking = new BookingData(new JSONObject("{\"id\":\"B9\",\"status\":40,\"paymentMethod\":\"card\","
                + "\"price\":12.5,\"extras\":[{\"id\":\"x\",\"name\":\"Child seat\",\"price\":3}],\"serverOnly\":\"kept\"}"));
        assertEquals(BookingData.PAYMENT_METHOD.CARD, booking.paymentMethod);
        assertEquals("Child seat", booking.getExtras().get(0).description);
        booking.priceOverride = 20.0;
        booking.localId = 4L;

        JSONObject json = booking.toJson();
        assertEquals("kept", json.getString("serverOnly"));
        assertEquals(20.0, json.getDouble("priceOverride"), 0.0);

        Parcel parcel = Parcel.obtain();
        booking.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        BookingData copy = BookingData.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(4L, copy.localId);
        assertEquals(40, copy.status);
        assertEquals("20.00", copy.getFormattedPrice(java.util.Locale.US));
    }

    @Test
    public void anAccountIsStoredUpdatedAndListed() {
        Connection account = new Connection();
        account.name = "Driver";
        long id = AccountStore.getInstance(this.app).add(account);
        assertTrue(id >= 0);
        account.address = "session-key";
        assertTrue(AccountStore.getInstance(this.app).updateItem(account));

        CursorHolder rows = Connection.getDao();
        Cursor cursor = rows.getCursor();
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        Connection stored = new Connection(cursor);
        rows.close();
        assertEquals(id, stored.id);
        assertEquals("session-key", stored.address);
    }

    @Test
    public void anOfficeIsReplacedByKeyAndCountedByStatus() throws Exception {
        OfficeRecord office = new OfficeRecord(new JSONObject("{\"id\":\"o1\",\"name\":\"Cabs\",\"status\":2,"
                + "\"settings\":{\"extrasAllowed\":true},\"extras\":[{\"id\":\"x\",\"price\":3}]}"));
        office.connectionId = 7L;
        OfficeStore registry = OfficeStore.getInstance(this.app);
        assertTrue(registry.update(office));
        office.status = 3;
        assertTrue(registry.update(office));

        OfficeRecord found = registry.findByKey(7L, "o1");
        assertEquals(office.localId, found.localId);
        assertTrue(found.getOffice().extrasAllowed);
        assertEquals(1, found.getExtras().size());
        assertEquals(0, OfficeRecord.findByStage(7L, 2));
        assertEquals(1, OfficeRecord.findByStage(7L, 3));
        assertEquals(1, OfficeRecord.deleteByIds(7L, new int[]{3}));
    }

    @Test
    public void pushMessagesAreLoggedAndHandledOnce() {
        TextCodec seen = TextCodec.getInstance(this.app);
        assertTrue(seen.storeIfAbsent("chat", "thread", "m1"));
        assertFalse(seen.storeIfAbsent("chat", "thread", "m1"));
        assertTrue(seen.storeIfAbsent("chat", "thread", "m2"));

        ServerMessage message = new ServerMessage();
        message.remoteId = 7L;
        message.status = "chat";
        long row = message.save();
        message.subtitle = "stored";
        assertTrue(PushLogStore.getInstance(this.app).updateEvent(message));
        assertEquals("stored", ServerMessage.findByPair(7L, row).subtitle);
        assertEquals(1, count(ServerMessage.findById(7L)));
    }
}
