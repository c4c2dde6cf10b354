package app.driver;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.jeremyfeinstein.slidingmenu.lib.CursorHolder;

/**
 * The driver's event log (EventLogger rows). The log is kept across schema upgrades: the upgrade
 * only calls reset().
 */
public final class EventLogStore extends LocalStore {
    static final String TABLE = "event_log";
    private static volatile EventLogStore instance = null;

    private EventLogStore(Context context) {
        super(context);
    }

    public static EventLogStore getInstance(Context context) {
        if (instance == null) {
            synchronized (EventLogStore.class) {
                if (instance == null) {
                    instance = new EventLogStore(context);
                }
            }
        }
        return instance;
    }

    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, connection_id INTEGER NOT NULL,"
                + " created_at INTEGER NOT NULL, category TEXT)");
    }

    /**
     * Runs inside the schema upgrade, where the database must not be opened again: it only drops
     * the store instance, so the next use starts on the upgraded database.
     */
    public static void reset() {
        synchronized (EventLogStore.class) {
            instance = null;
        }
    }

    public final long insert(EventLogger entry) {
        ContentValues values = new ContentValues();
        values.put("connection_id", entry.connectionId);
        values.put("created_at", entry.createdAt.getTime());
        values.put("category", entry.category);
        entry.localId = insertRow(TABLE, values);
        return entry.localId;
    }

    public final EventLogger find(long connectionId, long localId) {
        return queryFirst(TABLE, "connection_id = ? AND _id = ?", new String[]{String.valueOf(connectionId), String.valueOf(localId)}, null,
                EventLogger::new);
    }

    public final CursorHolder queryAll(long connectionId) {
        return queryCursor(TABLE, "connection_id = ?", new String[]{String.valueOf(connectionId)}, "created_at DESC, _id DESC");
    }
}
