package app.driver;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.jeremyfeinstein.slidingmenu.lib.CursorHolder;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A push message as the push log (PushLogStore) keeps it: the account it arrived for
 * (remoteId), when, its channel (title), type (status), what it was about (tag), the outcome of
 * handling it (subtitle) and its extras.
 */
public final class ServerMessage implements Parcelable {
    public long localId = -1L;
    public long remoteId = -1L;
    public Date createdAt;
    public String title;
    public String subtitle;
    public String status;
    public String tag;
    public JSONObject extras;

    public static final Parcelable.Creator<ServerMessage> CREATOR = new Parcelable.Creator<ServerMessage>() {
        @Override
        public ServerMessage createFromParcel(Parcel source) {
            return new ServerMessage(source);
        }

        @Override
        public ServerMessage[] newArray(int size) {
            return new ServerMessage[size];
        }
    };

    public ServerMessage() {
    }

    /** A row of PushLogStore. */
    public ServerMessage(Cursor cursor) {
        this.localId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        this.remoteId = cursor.getLong(cursor.getColumnIndexOrThrow("connection_id"));
        this.createdAt = new Date(cursor.getLong(cursor.getColumnIndexOrThrow("created_at")));
        this.title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
        this.subtitle = cursor.getString(cursor.getColumnIndexOrThrow("subtitle"));
        this.status = cursor.getString(cursor.getColumnIndexOrThrow("status"));
        this.tag = cursor.getString(cursor.getColumnIndexOrThrow("tag"));
        this.extras = parseExtras(cursor.getString(cursor.getColumnIndexOrThrow("extras")));
    }

    private ServerMessage(Parcel source) {
        this.localId = source.readLong();
        this.remoteId = source.readLong();
        long time = source.readLong();
        this.createdAt = time >= 0 ? new Date(time) : null;
        this.title = source.readString();
        this.subtitle = source.readString();
        this.status = source.readString();
        this.tag = source.readString();
        this.extras = parseExtras(source.readString());
    }

    private static JSONObject parseExtras(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            AppLog.logInfo("ServerMessage: extras not readable: " + text);
            return null;
        }
    }

    /** Adds the message to the push log, stamped now when it has no time yet; returns the row id. */
    public final long save() {
        if (this.createdAt == null) {
            this.createdAt = new Date();
        }
        return PushLogStore.getInstance(AppContext.getInstance()).insert(this);
    }

    /** The account's push log, newest first; the caller closes it. */
    public static CursorHolder findById(long connectionId) {
        return PushLogStore.getInstance(AppContext.getInstance()).queryAll(connectionId);
    }

    /** The account's logged message with this row id, or null. */
    public static ServerMessage findByPair(long connectionId, long localId) {
        return PushLogStore.getInstance(AppContext.getInstance()).find(connectionId, localId);
    }

    public static int delete(long connectionId) {
        return PushLogStore.getInstance(AppContext.getInstance()).deleteAll(connectionId);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.localId);
        dest.writeLong(this.remoteId);
        dest.writeLong(this.createdAt != null ? this.createdAt.getTime() : -1L);
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeString(this.status);
        dest.writeString(this.tag);
        dest.writeString(this.extras != null ? this.extras.toString() : null);
    }
}
