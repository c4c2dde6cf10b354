package app.driver;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.jeremyfeinstein.slidingmenu.lib.CursorHolder;

/**
 * The driver accounts (Connection rows) stored on the device.
 */
public final class AccountStore extends LocalStore {
    static final String TABLE = "accounts";
    private static volatile AccountStore instance = null;

    private AccountStore(Context context) {
        super(context);
    }

    public static AccountStore getInstance(Context context) {
        if (instance == null) {
            synchronized (AccountStore.class) {
                if (instance == null) {
                    instance = new AccountStore(context);
                }
            }
        }
        return instance;
    }

    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, json TEXT NOT NULL)");
    }

    public static void dropAndCreateTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        createTable(db);
    }

    private static ContentValues valuesOf(Connection connection) {
        ContentValues values = new ContentValues();
        values.put("name", connection.name);
        values.put("json", connection.toJson().toString());
        return values;
    }

    /** Stores a new account; its id becomes the row id (-1 on failure). */
    public final long add(Connection connection) {
        connection.id = insertRow(TABLE, valuesOf(connection));
        return connection.id;
    }

    /** Rewrites the account's row; true when it exists. */
    public final boolean updateItem(Connection connection) {
        return updateRows(TABLE, valuesOf(connection), "_id = ?", new String[]{String.valueOf(connection.id)}) == 1;
    }

    public final CursorHolder queryAll() {
        return queryCursor(TABLE, null, null, "name ASC");
    }
}
