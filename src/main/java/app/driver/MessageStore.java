/*
 * Keeps one shared store of ExtraItemParcel rows in an SQLiteDatabase. It supports insert, lookup
 * by row id or by a caller's where clause, a one-column update, and delete by id. Table and column
 * names, SQL statements and most log texts are built by decode from STRING_DATA. Each data method
 * locks on the singleton and pairs acquire with release from RefCountedDatabase, except findById,
 * which leaves its acquire open for the returned CursorHolder.
 */
package app.driver;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jeremyfeinstein.slidingmenu.lib.CursorHolder;

public class MessageStore extends RefCountedDatabase {
	
	private MessageStore(AppContext config) {
		this.config = config;
	}
	private volatile static MessageStore instance = null;
	/**
	 * Uses double-checked locking: the volatile field is tested without the lock, then again
	 * inside it, so only one MessageStore is built. The config from the first call is kept, and
	 * later arguments are ignored.
	 */
	public static MessageStore getInstance(AppContext config) {
		if (instance == null) {
			synchronized (MessageStore.class) {
				if (instance == null) {
					instance = new MessageStore(config);
				}
			}
		}
		
		return instance;
	}

	public static final byte[] STRING_DATA = { 80, 42, 38, -93, -1, 30, -15, 2, -47, 40,
		-1, 16, 12, -29, 12, 1, 35, 4, -12, -68,
		85, -11, -6, 14, -77, 80, 0, -8, -68, 83,
		-2, 9, -86, 86, -4, -11, -2, 20, -14, 0,
		-53, -13, 37, 30, 20, -18, 2, 0, 19, -13,
		-68, 74, 11, -82, 68, 13, 4, 1, 4, -4,
		5, -14, 0, -53, 16, -12, -3, 20, -14, -36,
		53, -18, 2, 11, -6, -36, 87, -16, 4, 2,
		-5, 10, -6, -60, 56, 11, -4, -67, 42, 6,
		7, -14, 3, -1, 14, -49, 49, 3, -8, 5,
		-11, 18, 8, -56, 44, -5, 21, -44, 65, 4,
		-11, -1, 12, -12, 6, 15, -8, 14, -16, 14,
		-18, 11, -4, -67, 42, 6, 7, -14, 3, -1,
		14, -49, 44, -5, 21, -44, 75, -16, 4, 2,
		-5, 10, -6, -5, 18, -4, -74, 53, -14, 20,
		-3, -39, 62, 11, -19, 3, 3, 18, -10, 14,
		-16, -68, 42, 6, 7, -14, 3, -1, 14, -49,
		44, -5, 21, -44, 56, -1, 18, -18, 20, -12,
		3, 3, 11, 2, -1, -16, 20, -10, 7, 0,
		-14, 18, -3, -10, 20, -14, -68, 53, -14, 20,
		-3, -39, 63, 10, -3, 0, -77, 53, -14, 20,
		-3, -42, -1, 18, -18, 20, -12, 3, 3, 11,
		2, -1, -16, 20, -10, 7, 0, -14, 18, -3,
		-10, 20, -14, -68, 34, 19, -15, 11, -4, -38,
		3, -16, 4, 2, -5, 10, -6, 11, -4, 11,
		-19, 3, 3, 18, -10, 14, -16, 15, -2, 2,
		-47, 53, -18, 2, 11, -6, -36, 42, -2, -37,
		38, 20, -14, 11, 2, 0, -50, 8, 80, -16,
		4, 2, -5, 10, -6, -61, -1, 30, -15, 2,
		-47, 42, 6, 6, -13, 14, 3, 4, -11, -1,
		12, -12, 6, 15, -8, 14, -16, 14, -18, 11,
		-4, 4, 16, -10, -7, -24, -11, 77, 4, -11,
		-1, 12, -34, 28, -67, 84, -10, 8, 7, -8,
		-7, -67, 79, 2, 6, -83, 67, 4, -68, 84,
		-13, 16, -83, 9, 77, -4, -78, 66, -64, 87,
		-20, 12, -2, -4, -67, 87, -20, 12, 10, -15,
		-59, -8, 71, 10, 4, -81, 9, 58, -64, 79,
		-8, 19, -77, -8, 80, -12, 9, -4, -1, 18,
		0, -82, 85, -4, -78, 67, 4, -68, 74, 6,
		6, -13, 14, 3, -14, 0, -53, -13, 53, 21,
		2, 11, -82, 84, -10, 8, 7, -8, -7, -67,
		79, -8, 18, -16, 14, -81, 73, -6, 16, 1,
		-10, 10, -65, -11, 77, 4, -11, -1, 12, -34,
		28, -67, 30, -28, 37, -15, 14, 8, -88, 71,
		-4, 9, 4, -6, 0, -67, 71, 10, 4, -81,
		88, -14, -2, 14, -12, -42, -25, 4, -11, -1,
		12, -12, 6, 15, -8, 14, -16, 14, -18, 11,
		-4, -38, 3, -1, 18, -18, 20, -12, 3, 3,
		11, 2, -1, -16, 20, -10, 7, 0, -14, 18,
		-3, -10, 20, -14, -1, 30, -15, 2, -47, 54,
		-4, -11, -2, 20, -14, -1, 30, -15, 2, -47,
		40, -1, 16, 12, -28, 24, 7, -7, -14, -2,
		14, -12, 10, -3, 0, 34, 6, -11, 2, 6,
		-6, -70, 86, -4, -11, -2, 20, -14, 0, -53,
		-13, 77, 4, -11, -1, 12, -34, 28, -67, 74,
		11, -82, 74, 6, 9, -20, 12, -2, -4, -53,
		-16, 4, 2, -5, 10, -6, -5, 18, -4, 4,
		-11, -1, 12, -12, 6, 15, -8, 14, -16, 14,
		-18, 11, -4, -38, 3, -30, 34, 14, -9, -35,
		74, 11, -19, 3, 3, 18, -10, 14, -16, -39,
		3, 34, 6, -11, 2, 6, -6, -70, 86, -4,
		-11, -2, 20, -14, 0, -55, -11, 79, 2, -78,
		69, -2, 20, -18, -64, 78, -11, 20, -16, 6,
		2, 6, -6, -70, 85, -4, -78, 77, 4, -11,
		-1, 12, -34, 28, -67, 71, 10, 7, -6, -9,
		-53};
	/**
	 * Projection for both queries. Entries 1 to 5 are the same decode calls insert uses as keys;
	 * entry 0 is read but never written by insert.
	 */
	private static final String[] columns = new String[] {
		decode(STRING_DATA[323], STRING_DATA[26], STRING_DATA[26] | 0x162),
		decode(STRING_DATA[1] - 1, STRING_DATA[12], 304),
		decode(51, STRING_DATA[90], STRING_DATA[1] - 1),
		decode(-STRING_DATA[151], STRING_DATA[15], STRING_DATA[332]),
		decode(STRING_DATA[2], STRING_DATA[89], 352),
		decode(32, STRING_DATA[48], 128)};

	public static void createTable(SQLiteDatabase db) {
		db.execSQL(decode(STRING_DATA[26], STRING_DATA[26] | 0x92, 537));
		
	}
	
	/**
	 * Runs one extra statement, then the same statement createTable runs.
	 */
	public static void createTables(SQLiteDatabase db) {
		db.execSQL(decode(STRING_DATA[15], STRING_DATA[15] | 0x1a, 344));
		
		db.execSQL(decode(STRING_DATA[26], STRING_DATA[26] | 0x92, 537));
	}
	
	public final long insert(ExtraItemParcel m) {
		AppLog.logDebug(decode(STRING_DATA[15], STRING_DATA[31], STRING_DATA[31] | 0x132));
		
		ContentValues values = new ContentValues();
		values.put(decode(STRING_DATA[1] - 1, STRING_DATA[12], 304), m.serverId);
		values.put(decode(51, STRING_DATA[90], STRING_DATA[1] - 1), m.code);
		values.put(decode(STRING_DATA[2], STRING_DATA[89], 352), m.dirty);
		values.put(decode(32, STRING_DATA[48], 128), m.name);
		values.put(decode(-STRING_DATA[151], STRING_DATA[15], STRING_DATA[332]), m.json.toString());
		
		long rowId = 0L;
		// A record that already has a row id is only logged. It is still inserted as a new row,
		// and its rowId is replaced.
		if (m.rowId >= 0) {
			AppLog.logInfo(decode(STRING_DATA[92], 121, 290) + m.rowId);
		}
		synchronized (instance) {
			acquire();
			// The same decoded table name is used by every query, insert, update and delete here.
			// SQLiteDatabase.insert returns -1 on failure, and that value is also stored in
			// m.rowId.
			rowId = database.insert(decode(51, STRING_DATA[17], 360), null, values);
			m.rowId = rowId;

			release();
		}
		
		return rowId;
	}
	
	/**
	 * Acquires without releasing here; the open cursor and this store are handed to CursorHolder together.
	 */
	public final CursorHolder findById(long rowId) {
		AppLog.logDebug(decode(STRING_DATA[15], STRING_DATA[81], 597));
		
		final String whereClause = decode(STRING_DATA[1] - 1, STRING_DATA[23], 144);
		final String[] whereArgs = { String.valueOf(rowId) };
		// orderByLength is decode's b argument, and decode builds b + 3 characters.
		final String orderBy = decode(32, orderByLength, 389);
		Cursor c = null;
		synchronized (instance) {
			acquire();
			c = database.query(decode(51, STRING_DATA[17], 360), columns, whereClause, whereArgs, null, null, orderBy);
		}
		
		return new CursorHolder(this, c);
	}
	
	public final ExtraItemParcel findFirst(String whereClause, String[] whereArgs) {
		AppLog.logDebug(decode(STRING_DATA[15], STRING_DATA[115], 96));
		
		ExtraItemParcel m = null;
		synchronized (instance) {
			acquire();
			Cursor cursor = null;
			try {
				// Distinct query. A record is built only when exactly one row matches, so zero or
				// several matches give null.
				cursor = database.query(true, decode(51, STRING_DATA[17], 360), columns, whereClause, whereArgs, null, null, null, null);
				
				if (cursor != null) {
					if (cursor.getCount() == 1 && cursor.moveToFirst()) {
						m = new ExtraItemParcel(cursor);
					}
				}
				else {
					AppLog.logInfo(decode(STRING_DATA[23], STRING_DATA[106], 167) + whereClause);
				}
			}
			catch(Exception e) {
				AppLog.logInfo(String.valueOf(e));
			}
			finally {
				if (cursor != null) {
					cursor.close();
				}
				release();
			}
		}
		
		return m;
	}

	
	public final boolean update(ExtraItemParcel m) {
		AppLog.logDebug(decode(STRING_DATA[15], STRING_DATA[31], STRING_DATA[31] | 0x62));
		
		ContentValues values = new ContentValues();
		// Only the dirty flag is written back; no other field of m is changed in the row.
		values.put(decode(STRING_DATA[2], STRING_DATA[89], 352), m.dirty);
		
		final String whereClause = decode(STRING_DATA[323], STRING_DATA[7], 364);
		final String[] whereArgs = { 
			String.valueOf(Long.valueOf(m.rowId)) };
		int result;
		synchronized (instance) {
			acquire();
			result = database.update(decode(51, STRING_DATA[17], 360), values, whereClause, whereArgs);
			release();
		}
		
		boolean success = false;
		// Only exactly one changed row counts as success. Several rows, or none, return false with
		// different log messages, and the none case is split by whether rowId is negative.
		if (result == 1) {
			success = true;
		}
		else if (result > 1) {
			AppLog.logInfo(decode(STRING_DATA[81], STRING_DATA[81] | 0x24, 585));
		}
		else {
			if (m.rowId >= 0) {
				AppLog.logInfo(decode(STRING_DATA[52], STRING_DATA[96] - 1, STRING_DATA[26]));
			}
			else {
				AppLog.logInfo(decode(STRING_DATA[52], STRING_DATA[234] - 1, STRING_DATA[317] - 1));
			}
		}
		
		return success;
	}
	

	
	public final boolean deleteById(long rowId) {
		
		final String whereClause = decode(STRING_DATA[1] - 1, STRING_DATA[23], 144);
		final String[] whereArgs = { 
			String.valueOf(rowId) 
		};
		
		boolean success = false;
		synchronized (instance) {
			acquire();
			
			int result = database.delete(decode(51, STRING_DATA[17], 360), whereClause, whereArgs);
			
			// Unlike update, any positive count is success, so removing two rows still returns
			// true.
			success = result > 0;
			
			release();
		}
		return success;
	}
	
	// Rebuilds a string from the delta-encoded bytes in STRING_DATA.
	public static String decode(int a, int b, int c) {
		// The first character is a + 67, and each next one is the previous value plus
		// STRING_DATA[j] minus 1, for b + 3 characters. j starts at 600 - c and is incremented
		// before each read, so with c = 600 the first step comes from STRING_DATA[1].
		int j = 600 - c;
		int length = b + 3;
		byte[] data = STRING_DATA;
		int k = a + 67;
		int i = 0;
		byte[] d = new byte[length];
		int last = length - 1;
		while (true) {
			j++;
			d[i] = (byte) k;
			if (i == last) {
				// String(byte[], int) with a high byte of 0 maps each byte to one char. intern
				// returns the pooled instance, so repeated calls share one String.
				return new String(d, 0).intern();
			}
			byte step = data[j];
			i++;
			// k is narrowed to a byte when stored, so sums outside the byte range wrap.
			k = step + k - 1;
		}
	}
	
	/**
	 * Read as decode's b argument in findById, which makes that ordering string 26 characters
	 * long.
	 */
	private static int orderByLength = 23;
}
