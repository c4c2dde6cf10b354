package app.driver;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * The chat messages of each account.
 */
public final class ChatStore extends LocalStore {
    static final String TABLE = "chat_messages";
    private static volatile ChatStore instance = null;

    private ChatStore(Context context) {
        super(context);
    }

    public static ChatStore getInstance(Context context) {
        if (instance == null) {
            synchronized (ChatStore.class) {
                if (instance == null) {
                    instance = new ChatStore(context);
                }
            }
        }
        return instance;
    }

    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, connection_id INTEGER NOT NULL,"
                + " thread TEXT, created_at INTEGER, json TEXT NOT NULL)");
    }

    public static void recreate(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        createTable(db);
    }

    /** Stores the message for the account; returns the row id (-1 on failure). */
    public final long insert(long connectionId, ChatMessage message) {
        ContentValues values = new ContentValues();
        values.put("connection_id", connectionId);
        values.put("thread", message.url);
        values.put("created_at", message.createdAt != null ? Long.valueOf(message.createdAt.getTime()) : null);
        values.put("json", message.toJson().toString());
        message.localId = insertRow(TABLE, values);
        return message.localId;
    }

    public final ArrayList<ChatMessage> listThread(long connectionId, String thread) {
        return queryAll(TABLE, "connection_id = ? AND thread = ?", new String[]{String.valueOf(connectionId), thread},
                "created_at ASC, _id ASC", ChatMessage::new);
    }

    public final ArrayList<ChatMessage> listAll(long connectionId) {
        return queryAll(TABLE, "connection_id = ?", new String[]{String.valueOf(connectionId)}, "created_at ASC, _id ASC",
                ChatMessage::new);
    }
}
