package app.driver;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Remembers which push messages were handled, so a message delivered twice is handled once: one
 * row per kind, tag and message data.
 */
public final class TextCodec extends LocalStore {
    static final String TABLE = "push_seen";

    /**
     * Callers read a kind name out of this class's string table, which the first commit does not
     * give: it stays empty, so that read fails, and nothing here decodes it.
     */
    public static final byte[] encodedData = {};

    private static volatile TextCodec instance = null;

    private TextCodec(Context context) {
        super(context);
    }

    public static TextCodec getInstance(Context context) {
        if (instance == null) {
            synchronized (TextCodec.class) {
                if (instance == null) {
                    instance = new TextCodec(context);
                }
            }
        }
        return instance;
    }

    public static void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, kind TEXT, tag TEXT, data TEXT,"
                + " created_at INTEGER NOT NULL, UNIQUE (kind, tag, data))");
    }

    public static void onUpgrade(SQLiteDatabase db, int oldVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /** Callers read keys from encodedData with this; the table is empty and nothing decodes it. */
    public static String decodeString(int start, int length, int index) {
        throw new IllegalStateException("TextCodec has no string table");
    }

    /** True when this kind, tag and data were not seen before (and are now remembered). */
    public final synchronized boolean storeIfAbsent(String kind, String tag, String data) {
        ContentValues values = new ContentValues();
        values.put("kind", kind);
        values.put("tag", tag);
        values.put("data", data);
        values.put("created_at", System.currentTimeMillis());
        acquire();
        try {
            return this.database.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE) != -1L;
        } finally {
            release();
        }
    }

    /** A booking push message (accept, cancel ...), by its kind and booking id. */
    public final boolean storeCredential(BookingPayload payload, String data) {
        return storeIfAbsent(payload.getClass().getSimpleName(), payload.id, data);
    }

    /** Any other push message, by its type and tag. */
    public final boolean storeSession(ServerMessage message, String data) {
        return storeIfAbsent(message.status, message.tag, data);
    }
}
