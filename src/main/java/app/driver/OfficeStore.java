package app.driver;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.jeremyfeinstein.slidingmenu.lib.CursorHolder;

import java.util.ArrayList;

/**
 * The offices of each account (OfficeRecord rows). Callers that replace an account's offices hold
 * this store's monitor while they delete and insert.
 */
public final class OfficeStore extends LocalStore {
    static final String TABLE = "offices";
    private static volatile OfficeStore instance = null;

    private OfficeStore(Context context) {
        super(context);
    }

    public static OfficeStore getInstance(Context context) {
        if (instance == null) {
            synchronized (OfficeStore.class) {
                if (instance == null) {
                    instance = new OfficeStore(context);
                }
            }
        }
        return instance;
    }

    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, connection_id INTEGER NOT NULL,"
                + " office_pk TEXT, name TEXT, status INTEGER NOT NULL DEFAULT 0, json TEXT NOT NULL)");
    }

    public static void dropAndCreateTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        createTable(db);
    }

    private static ContentValues valuesOf(OfficeRecord record) {
        ContentValues values = new ContentValues();
        values.put("connection_id", record.connectionId);
        values.put("office_pk", record.officePk);
        values.put("name", record.name);
        values.put("status", record.status);
        values.put("json", record.toJson().toString());
        return values;
    }

    public final long insert(OfficeRecord record) {
        record.localId = insertRow(TABLE, valuesOf(record));
        return record.localId;
    }

    /** Rewrites the account's row of this office, or adds one; true when a row was written. */
    public final synchronized boolean update(OfficeRecord record) {
        OfficeRecord stored = findByKey(record.connectionId, record.officePk);
        if (stored != null) {
            record.localId = stored.localId;
            return updateRows(TABLE, valuesOf(record), "_id = ?", new String[]{String.valueOf(stored.localId)}) == 1;
        }
        return insert(record) >= 0;
    }

    public final OfficeRecord findByKey(long connectionId, String officePk) {
        return queryFirst(TABLE, "connection_id = ? AND office_pk = ?", new String[]{String.valueOf(connectionId), officePk}, null,
                OfficeRecord::new);
    }

    public final int countStatus(long connectionId, int status) {
        return (int) countRows(TABLE, "connection_id = ? AND status = ?", new String[]{String.valueOf(connectionId), String.valueOf(status)});
    }

    public final CursorHolder queryStatus(long connectionId, int status) {
        return queryCursor(TABLE, "connection_id = ? AND status = ?", new String[]{String.valueOf(connectionId), String.valueOf(status)},
                "name ASC");
    }

    public final int deleteInStatuses(long connectionId, int[] statuses) {
        ArrayList<String> args = new ArrayList<String>();
        args.add(String.valueOf(connectionId));
        String where = "connection_id = ? AND status IN (" + placeholders(statuses, args) + ")";
        return deleteRows(TABLE, where, args.toArray(new String[0]));
    }
}
