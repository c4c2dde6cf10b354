package app.driver;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * The payment notices (PaymentInfo) received by push.
 */
public final class PaymentStore extends LocalStore {
    static final String TABLE = "payments";
    private static volatile PaymentStore instance = null;

    private PaymentStore(Context context) {
        super(context);
    }

    public static PaymentStore getInstance(Context context) {
        if (instance == null) {
            synchronized (PaymentStore.class) {
                if (instance == null) {
                    instance = new PaymentStore(context);
                }
            }
        }
        return instance;
    }

    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, display_name TEXT, account_id TEXT,"
                + " created_at INTEGER NOT NULL)");
    }

    public static void dropAndCreateTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        createTable(db);
    }

    /** Returns the row id (-1 on failure). */
    public final long save(PaymentInfo payment) {
        ContentValues values = new ContentValues();
        values.put("display_name", payment.displayName);
        values.put("account_id", payment.accountId);
        values.put("created_at", System.currentTimeMillis());
        return insertRow(TABLE, values);
    }
}
