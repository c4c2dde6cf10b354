package app.driver;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dorsavia.android.driver.model.BookingData;
import com.jeremyfeinstein.slidingmenu.lib.CursorHolder;

import java.util.ArrayList;

/**
 * The bookings of each signed-in account: one row per account and booking id, holding the
 * booking's JSON and the columns the lists filter and sort on. The phase and pickup time columns
 * carry the names the booking lists read (BookingListFragment's row adapter), so the lists'
 * own order and row reading find them.
 */
public final class BookingStore extends LocalStore {
    static final String TABLE = "bookings";
    private static final String STATUS = BookingListFragment.BookingCursorAdapter.stateColumn();
    private static final String PICKUP_TIME = BookingListFragment.BookingCursorAdapter.timeColumn();
    public static final String ORDER_BY_PICKUP = PICKUP_TIME + " ASC";
    private static volatile BookingStore instance = null;

    private BookingStore(Context context) {
        super(context);
    }

    public static BookingStore getInstance(Context context) {
        if (instance == null) {
            synchronized (BookingStore.class) {
                if (instance == null) {
                    instance = new BookingStore(context);
                }
            }
        }
        return instance;
    }

    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, connection_id INTEGER NOT NULL,"
                + " pk TEXT, " + STATUS + " INTEGER NOT NULL DEFAULT 0, " + PICKUP_TIME + " INTEGER, json TEXT NOT NULL)");
    }

    public static void dropAndCreateTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        createTable(db);
    }

    private static ContentValues valuesOf(BookingData booking) {
        ContentValues values = new ContentValues();
        values.put("connection_id", booking.connectionId);
        values.put("pk", booking.id);
        values.put(STATUS, booking.status);
        values.put(PICKUP_TIME, booking.pickupTime != null ? Long.valueOf(booking.pickupTime.getTime()) : null);
        values.put("json", booking.toJson().toString());
        return values;
    }

    /** Stores the booking as a new row of the account; its localId becomes the row id (-1 on failure). */
    public final long addBooking(long connectionId, BookingData booking) {
        booking.connectionId = connectionId;
        booking.localId = insertRow(TABLE, valuesOf(booking));
        return booking.localId;
    }

    /** Rewrites the account's row of this booking id; true when exactly one row changed. */
    public final boolean updateBooking(long connectionId, BookingData booking) {
        booking.connectionId = connectionId;
        int count = updateRows(TABLE, valuesOf(booking), "connection_id = ? AND pk = ?",
                new String[]{String.valueOf(connectionId), booking.id});
        return count == 1;
    }

    /** Updates the account's row of this booking id, or adds one; returns the row id. */
    public final synchronized long saveBooking(BookingData booking) {
        BookingData stored = findBooking(booking.connectionId, booking.id);
        if (stored != null) {
            booking.localId = stored.localId;
            updateBooking(booking.connectionId, booking);
            return booking.localId;
        }
        return addBooking(booking.connectionId, booking);
    }

    /** Writes the booking back to the row it was read from (by localId); false when there is none. */
    public final boolean cacheRating(BookingData booking) {
        if (booking.localId < 0) {
            return false;
        }
        return updateRows(TABLE, valuesOf(booking), "_id = ?", new String[]{String.valueOf(booking.localId)}) == 1;
    }

    public final BookingData findBooking(long connectionId, String bookingId) {
        return queryFirst(TABLE, "connection_id = ? AND pk = ?", new String[]{String.valueOf(connectionId), bookingId}, null,
                BookingData::new);
    }

    public final BookingData findByLocalId(long connectionId, long localId) {
        return queryFirst(TABLE, "connection_id = ? AND _id = ?", new String[]{String.valueOf(connectionId), String.valueOf(localId)}, null,
                BookingData::new);
    }

    /** The first stored booking of the account in one of the phases, earliest pickup first. */
    public final BookingData findInStates(long connectionId, int[] states) {
        ArrayList<String> args = new ArrayList<String>();
        args.add(String.valueOf(connectionId));
        String where = "connection_id = ? AND " + STATUS + " IN (" + placeholders(states, args) + ")";
        return queryFirst(TABLE, where, args.toArray(new String[0]), ORDER_BY_PICKUP, BookingData::new);
    }

    public final CursorHolder queryStates(long connectionId, int[] states, String orderBy) {
        ArrayList<String> args = new ArrayList<String>();
        args.add(String.valueOf(connectionId));
        String where = "connection_id = ? AND " + STATUS + " IN (" + placeholders(states, args) + ")";
        return queryCursor(TABLE, where, args.toArray(new String[0]), orderBy);
    }

    public final int deleteInStates(long connectionId, int[] states) {
        ArrayList<String> args = new ArrayList<String>();
        args.add(String.valueOf(connectionId));
        String where = "connection_id = ? AND " + STATUS + " IN (" + placeholders(states, args) + ")";
        return deleteRows(TABLE, where, args.toArray(new String[0]));
    }

    public final int deleteAll(long connectionId) {
        return deleteRows(TABLE, "connection_id = ?", new String[]{String.valueOf(connectionId)});
    }
}
