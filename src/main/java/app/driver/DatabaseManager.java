/*
 * Hands one shared SQLite database to the whole app and closes it when the last user lets go.
 * getInstance keeps a single lazily created manager. Each getWritableDatabase call raises
 * openCount and opens the database through DatabaseOpenHelper if none is open. Each close lowers
 * the count, never below zero, and at zero shuts both database and helper, so every
 * getWritableDatabase must be paired with one close. DatabaseOpenHelper builds each store's tables
 * on creation and rebuilds them on a version change, and CorruptionHandler only logs and reports
 * corruption.
 */
package app.driver;

import android.app.Application;
import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

public class DatabaseManager {
  /**
   * Byte table read by decodeString: each string starts at a fixed offset, and each later entry is
   * a step applied to the previous byte.
   */
  private static final byte[] STRING_BYTES = {125, -127, -57, 87, -15, 3, -9, 5, -2, 5, -11, 12, -1, 5, -10, 10, 1, -15, 9, 6, -84, 83, 1, -19, 19, -15, 12, -1, 0, -9, -2, 17, -11, 6, -1, -78, 67, 12, 6, -7, 6, -84, 66, 3, 1, 9, 3, -13, -43, -26, -13, 8, -12, 8, 5, -5, 5, -7, -71, 67, 12, -1, 0, -9, -2, 17, -11, 6, -1, -78, 67, 12, 6, -7, 6, -84, 29, -29};
  /**
   * Read only for the database name, where seed - 1 = 23 gives a 6-byte name.
   */
  private static int seed = 24;
  private static volatile DatabaseManager instance = null;
  private final Application appContext;
  private volatile DatabaseOpenHelper helper;
  private volatile SQLiteDatabase database;
  /**
   * Number of callers currently holding the database; it is changed only inside the synchronized
   * getWritableDatabase and close.
   */
  private volatile int openCount;

  private DatabaseManager(AppContext context) {
    this.appContext = context;
    this.helper = null;
    this.database = null;
    this.openCount = 0;
  }

  /**
   * Double-checked locking on the volatile instance; the context from the first call is kept and
   * arguments to later calls are ignored.
   */
  public static DatabaseManager getInstance(AppContext context) {
    if(instance == null) {
      synchronized(DatabaseManager.class) {
        if(instance == null) {
          instance = new DatabaseManager(context);
        }
      }
    }

    return instance;
  }

  public final synchronized SQLiteDatabase getWritableDatabase() {
    // Logs when callers are counted as holding the database but no database or helper exists.
    if((this.database == null || this.helper == null) && this.openCount != 0) {
      int lengthOffset = -STRING_BYTES[10];
      byte start = STRING_BYTES[19];
      AppLog.logInfo(decodeString(lengthOffset, start, start - 2).intern());
    }

    int lengthOffset = STRING_BYTES[7] - 1;
    byte start = STRING_BYTES[28];
    AppLog.logDebug(decodeString(lengthOffset, start, start | 21).intern() + this.openCount);
    // Every call raises the count, even when it reuses the open database; for example, two calls
    // leave openCount at 2 and need two close calls.
    ++this.openCount;
    if(this.database == null) {
      // close clears the helper together with the database, so a later call builds a fresh helper
      // under the same name.
      if(this.helper == null) {
        String name = decodeString(seed - 1, STRING_BYTES[31], STRING_BYTES[12]);
        Context context = this.appContext.getApplicationContext();
        this.helper = new DatabaseOpenHelper(context, name.intern());
      }

      this.database = this.helper.getReadableDatabase();
    }

    return this.database;
  }

  public final synchronized void close() {
    // Guarded so that an extra close leaves the count at zero instead of making it negative.
    if(this.openCount > 0) {
      --this.openCount;
    }

    AppLog.logDebug(decodeString(STRING_BYTES[28], -STRING_BYTES[4], 45).intern() + this.openCount);
    // Only the last release shuts the connection: with openCount 2, the first close leaves the
    // database open.
    if(this.openCount == 0) {
      if(this.database != null) {
        if(this.database.isOpen()) {
          this.database.close();
        }

        this.database = null;
      }

      if(this.helper != null) {
        this.helper.close();
        this.helper = null;
      }
    }

  }

  /**
   * Builds 29 - lengthOffset bytes. Byte 0 is 99 + start, and byte k is byte k - 1 plus
   * STRING_BYTES[index + 4 + k]. new String(bytes, 0) maps each byte to a char with a zero high
   * byte. lengthOffset must stay below 29 so that at least one byte exists.
   */
  private static String decodeString(int lengthOffset, int start, int index) {
    int value = 99 + start;
    int length = 29 - lengthOffset;
    int position = 0;
    index = index + 4;
    byte[] result = new byte[length];
    int last = result.length - 1;

    while (true) {
      result[position] = (byte) value;
      if(position == last) {
        return new String(result, 0);
      }

      ++index;
      value += STRING_BYTES[index];
      ++position;
    }
  }

  /**
   * Called by SQLite when the file is found corrupt; it only logs a message and records an Answers
   * custom event, and does nothing to the file itself.
   */
  static final class CorruptionHandler implements DatabaseErrorHandler {
    private static final byte[] STRING_BYTES = {89, 106, -46, -105, 7, 39, -30, -39, 2, 5, 2, 10, 1, 20, 6, 7, 39, -30, -7, 2, 5, 2, 10, 1, 20, 6};

    private CorruptionHandler() {
    }

    @Override
    public final void onCorruption(SQLiteDatabase database) {
      // Both strings here use offset 0, so each is 12 bytes; the log text reads entries 4 to 14
      // and the event name entries 15 to 25, the end of the table.
      int offset = STRING_BYTES[12] - 1;
      AppLog.logInfo(decodeString(offset, offset, -STRING_BYTES[12]).intern());
      int eventOffset = STRING_BYTES[12] - 1;
      CustomEvent event = new CustomEvent(decodeString(eventOffset, eventOffset, STRING_BYTES[11]).intern());
      Answers.getInstance().logCustom(event);
    }

    /**
     * Length is 12 - 3 * lengthOffset; byte 0 is start * 3 + 68, and byte k is byte k - 1 minus
     * STRING_BYTES[index + 4 + k] plus 5.
     */
    private static String decodeString(int start, int lengthOffset, int index) {
      int length = 12 - lengthOffset * 3;
      int value = start * 3 + 68;
      index = index + 4;
      byte[] result = new byte[length];
      int position = 0;

      while (true) {
        result[position] = (byte) value;
        ++position;
        if(position == length) {
          break;
        }

        ++index;
        value = value - STRING_BYTES[index] + 5;
      }

      return new String(result, 0);
    }
  }

  /**
   * Opens the database at schema version 16 with the default cursor factory and sends corruption
   * to CorruptionHandler.
   */
  static final class DatabaseOpenHelper extends SQLiteOpenHelper {
    private static final byte[] STRING_BYTES = {5, 125, 104, -45, -26, 64, -23, 4, -47, 1, -1, -13, -24, -8, -15, -63, -17, -22, -28, 1, -1, -13, -24, -8, -15, -63};

    public DatabaseOpenHelper(Context context, String name) {
      super(context, name, null, 16, new CorruptionHandler());
    }

    /**
     * Runs once when the database file is new; each store creates its tables on this same
     * connection.
     */
    @Override
    public final void onCreate(SQLiteDatabase database) {
      AppLog.logDebug("");
      EventLogStore.createTable(database);
      BookingStore.createTable(database);
      TableSchema.createTables(database);
      ChatStore.createTable(database);
      TextCodec.onCreate(database);
      MessageStore.createTable(database);
      PushLogStore.onCreate(database);
      AccountStore.createTable(database);
      OfficeStore.createTable(database);
    }

    /**
     * SQLiteOpenHelper calls this when the file's version is below 16. Every store is rebuilt
     * whatever oldVersion is; only TextCodec is given the old version, and EventLogStore.reset
     * receives no database.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
      int offset = STRING_BYTES[9] - 1;
      String messageStart = decodeString(offset, offset, STRING_BYTES[9]).intern();
      byte secondOffset = STRING_BYTES[9];
      // The log line places the two versions between two built strings: the first is 11 bytes from
      // entries 16 to 25, the second 13 bytes from entries 4 to 15.
      AppLog.logDebug(messageStart + oldVersion + decodeString(secondOffset, secondOffset, secondOffset - 1).intern() + newVersion);
      OfficeStore.dropAndCreateTable(database);
      AccountStore.dropAndCreateTable(database);
      PushLogStore.onUpgrade(database);
      EventLogStore.reset();
      BookingStore.dropAndCreateTable(database);
      TableSchema.recreateTables(database);
      ChatStore.recreate(database);
      TextCodec.onUpgrade(database, oldVersion);
      MessageStore.createTables(database);
    }

    /**
     * Length is 13 - 2 * lengthOffset; byte 0 is 111 - 67 * start, and each later byte adds the
     * next entry plus 14, reading from entry 16 - 12 * index onward.
     */
    private static String decodeString(int index, int start, int lengthOffset) {
      int length = 13 - (lengthOffset << 1);
      int position = 0;
      int value = 111 - start * 67;
      index = 16 - index * 12;
      byte[] result = new byte[length];
      int last = length - 1;

      while (true) {
        result[position] = (byte) value;
        if(position++ == last) {
          return new String(result, 0);
        }

        value = STRING_BYTES[index] + value + 14;
        ++index;
      }
    }
  }
}
