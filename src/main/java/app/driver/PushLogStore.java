package app.driver;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.jeremyfeinstein.slidingmenu.lib.CursorHolder;

/**
 * The push log: each received push message (ServerMessage) with the outcome of handling it.
 */
public final class PushLogStore extends LocalStore {
    static final String TABLE = "push_log";
    private static volatile PushLogStore instance = null;

    private PushLogStore(Context context) {
        super(context);
    }

    public static PushLogStore getInstance(Context context) {
        if (instance == null) {
            synchronized (PushLogStore.class) {
                if (instance == null) {
                    instance = new PushLogStore(context);
                }
            }
        }
        return instance;
    }

    public static void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, connection_id INTEGER NOT NULL,"
                + " created_at INTEGER NOT NULL, title TEXT, subtitle TEXT, status TEXT, tag TEXT, extras TEXT)");
    }

    public static void onUpgrade(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    private static ContentValues valuesOf(ServerMessage message) {
        ContentValues values = new ContentValues();
        values.put("connection_id", message.remoteId);
        values.put("created_at", message.createdAt != null ? message.createdAt.getTime() : System.currentTimeMillis());
        values.put("title", message.title);
        values.put("subtitle", message.subtitle);
        values.put("status", message.status);
        values.put("tag", message.tag);
        values.put("extras", message.extras != null ? message.extras.toString() : null);
        return values;
    }

    public final long insert(ServerMessage message) {
        message.localId = insertRow(TABLE, valuesOf(message));
        return message.localId;
    }

    /** Rewrites the logged message's row after handling; true when it exists. */
    public final boolean updateEvent(ServerMessage message) {
        return updateRows(TABLE, valuesOf(message), "_id = ?", new String[]{String.valueOf(message.localId)}) == 1;
    }

    public final ServerMessage find(long connectionId, long localId) {
        return queryFirst(TABLE, "connection_id = ? AND _id = ?", new String[]{String.valueOf(connectionId), String.valueOf(localId)}, null,
                ServerMessage::new);
    }

    public final CursorHolder queryAll(long connectionId) {
        return queryCursor(TABLE, "connection_id = ?", new String[]{String.valueOf(connectionId)}, "created_at DESC, _id DESC");
    }

    public final int deleteAll(long connectionId) {
        return deleteRows(TABLE, "connection_id = ?", new String[]{String.valueOf(connectionId)});
    }
}
