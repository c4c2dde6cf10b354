package app.driver;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.jeremyfeinstein.slidingmenu.lib.CursorHolder;

import java.util.Date;

/**
 * One entry of the driver's event log (kept by EventLogStore): when it happened and what
 * (category, the entry's text). The static methods write and read the signed-in account's log.
 */
public final class EventLogger implements Parcelable {
    public long localId = -1L;
    public long connectionId = -1L;
    public Date createdAt;
    public String category;

    public static final Parcelable.Creator<EventLogger> CREATOR = new Parcelable.Creator<EventLogger>() {
        @Override
        public EventLogger createFromParcel(Parcel source) {
            return new EventLogger(source);
        }

        @Override
        public EventLogger[] newArray(int size) {
            return new EventLogger[size];
        }
    };

    public EventLogger(long connectionId, String category) {
        this.connectionId = connectionId;
        this.category = category;
        this.createdAt = new Date();
    }

    /** A row of EventLogStore. */
    public EventLogger(Cursor cursor) {
        this.localId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        this.connectionId = cursor.getLong(cursor.getColumnIndexOrThrow("connection_id"));
        this.createdAt = new Date(cursor.getLong(cursor.getColumnIndexOrThrow("created_at")));
        this.category = cursor.getString(cursor.getColumnIndexOrThrow("category"));
    }

    private EventLogger(Parcel source) {
        this.localId = source.readLong();
        this.connectionId = source.readLong();
        this.createdAt = new Date(source.readLong());
        this.category = source.readString();
    }

    private static long currentAccountId() {
        OfficeSelector selector = OfficeSelector.getInstance(AppContext.getInstance());
        return selector.currentUser != null ? selector.currentUser.id : -1L;
    }

    /** Adds the text to the signed-in account's log (-1 when nobody is signed in); returns the row id. */
    public static long saveNamed(String text) {
        return EventLogStore.getInstance(AppContext.getInstance()).insert(new EventLogger(currentAccountId(), text));
    }

    /** Adds the string resource's text to the log. */
    public static long findByResource(int resId) {
        return saveNamed(AppContext.getInstance().getString(resId));
    }

    /** The account's log entry with this row id, or null. */
    public static EventLogger save(long connectionId, long localId) {
        return EventLogStore.getInstance(AppContext.getInstance()).find(connectionId, localId);
    }

    /** The account's log, newest first; the caller closes it. */
    public static CursorHolder getQuery(long connectionId) {
        return EventLogStore.getInstance(AppContext.getInstance()).queryAll(connectionId);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.localId);
        dest.writeLong(this.connectionId);
        dest.writeLong(this.createdAt.getTime());
        dest.writeString(this.category);
    }
}
