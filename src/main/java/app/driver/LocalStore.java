package app.driver;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.jeremyfeinstein.slidingmenu.lib.CursorHolder;

import java.util.ArrayList;

/**
 * Shared row access for the stores that keep their table in plain SQL. Each call opens the
 * database through RefCountedDatabase and closes it again; a query handed out as CursorHolder keeps it open
 * until R.close().
 */
abstract class LocalStore extends RefCountedDatabase {

    /** Reads one row of a cursor into a model object. */
    interface RowReader<T> {
        T read(Cursor cursor);
    }

    LocalStore(Context context) {
        this.config = appOf(context);
    }

    static AppContext appOf(Context context) {
        if (context == null || context instanceof AppContext) {
            return (AppContext) context;
        }
        return (AppContext) context.getApplicationContext();
    }

    /** Turns ids into "?,?,?" for an IN clause and appends them to args. */
    static String placeholders(int[] values, ArrayList<String> args) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            sb.append(i == 0 ? "?" : ",?");
            args.add(String.valueOf(values[i]));
        }
        return sb.toString();
    }

    protected final synchronized long insertRow(String table, ContentValues values) {
        acquire();
        try {
            return this.database.insert(table, null, values);
        } finally {
            release();
        }
    }

    protected final synchronized int updateRows(String table, ContentValues values, String where, String[] args) {
        acquire();
        try {
            return this.database.update(table, values, where, args);
        } finally {
            release();
        }
    }

    protected final synchronized int deleteRows(String table, String where, String[] args) {
        acquire();
        try {
            return this.database.delete(table, where, args);
        } finally {
            release();
        }
    }

    protected final synchronized long countRows(String table, String where, String[] args) {
        acquire();
        try {
            return DatabaseUtils.queryNumEntries(this.database, table, where, args);
        } finally {
            release();
        }
    }

    /** The first matching row, or null. */
    protected final synchronized <T> T queryFirst(String table, String where, String[] args, String orderBy, RowReader<T> reader) {
        acquire();
        try {
            Cursor cursor = this.database.query(table, null, where, args, null, null, orderBy, "1");
            try {
                return cursor.moveToFirst() ? reader.read(cursor) : null;
            } finally {
                cursor.close();
            }
        } finally {
            release();
        }
    }

    /** Every matching row, in order. */
    protected final synchronized <T> ArrayList<T> queryAll(String table, String where, String[] args, String orderBy, RowReader<T> reader) {
        ArrayList<T> result = new ArrayList<T>();
        acquire();
        try {
            Cursor cursor = this.database.query(table, null, where, args, null, null, orderBy);
            try {
                while (cursor.moveToNext()) {
                    result.add(reader.read(cursor));
                }
            } finally {
                cursor.close();
            }
        } finally {
            release();
        }
        return result;
    }

    /** The open cursor for a list screen; the store stays acquired until the caller closes R. */
    protected final synchronized CursorHolder queryCursor(String table, String where, String[] args, String orderBy) {
        acquire();
        try {
            return new CursorHolder(this, this.database.query(table, null, where, args, null, null, orderBy));
        } catch (RuntimeException e) {
            release();
            throw e;
        }
    }
}
