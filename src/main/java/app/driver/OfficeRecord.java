package app.driver;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.jeremyfeinstein.slidingmenu.lib.CursorHolder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An office (fleet) as the server lists it for an account, kept by OfficeStore: its key, name,
 * the account's membership status with it (2, 3, 4 ...), its settings, features and catalogue of
 * extras. The JSON keys are this class's own.
 */
public final class OfficeRecord implements Parcelable {
    /** Row id in OfficeStore, -1 until stored. */
    public long localId = -1L;
    public long connectionId = -1L;
    public String officePk;
    public String name;
    public int status;
    private JSONObject json = new JSONObject();
    private Office office = new Office();
    private OfficeFeatures features = new OfficeFeatures();
    private ArrayList<ExtraItem> extras = new ArrayList<ExtraItem>();

    public static final Parcelable.Creator<OfficeRecord> CREATOR = new Parcelable.Creator<OfficeRecord>() {
        @Override
        public OfficeRecord createFromParcel(Parcel source) {
            return new OfficeRecord(source);
        }

        @Override
        public OfficeRecord[] newArray(int size) {
            return new OfficeRecord[size];
        }
    };

    public OfficeRecord() {
    }

    public OfficeRecord(JSONObject json) {
        parseJson(json);
    }

    /** A row of OfficeStore. */
    public OfficeRecord(Cursor cursor) {
        try {
            parseJson(new JSONObject(cursor.getString(cursor.getColumnIndexOrThrow("json"))));
        } catch (JSONException e) {
            AppLog.logInfo("OfficeRecord: stored JSON not readable: " + e.getMessage());
        }
        this.localId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        this.connectionId = cursor.getLong(cursor.getColumnIndexOrThrow("connection_id"));
        this.status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
    }

    private OfficeRecord(Parcel source) {
        this.localId = source.readLong();
        this.connectionId = source.readLong();
        try {
            parseJson(new JSONObject(source.readString()));
        } catch (JSONException e) {
            AppLog.logInfo("OfficeRecord: " + e.getMessage());
        }
        this.status = source.readInt();
    }

    private void parseJson(JSONObject source) {
        this.json = source;
        this.officePk = JsonUtils.optString(source, "id", null);
        this.name = JsonUtils.optString(source, "name", null);
        this.status = JsonUtils.optInt(source, "status", 0);
        this.office = new Office(JsonUtils.optJSONObject(source, "settings"));
        this.features = new OfficeFeatures(JsonUtils.optJSONObject(source, "features"));
        this.extras = new ArrayList<ExtraItem>();
        JSONArray items = JsonUtils.optJSONArray(source, "extras", new JSONArray());
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item != null) {
                this.extras.add(new ExtraItem(item));
            }
        }
    }

    /** The JSON as received, with the status written over it. */
    public final JSONObject toJson() {
        JSONObject out;
        try {
            out = new JSONObject(this.json.toString());
            out.put("status", this.status);
        } catch (JSONException e) {
            out = new JSONObject();
        }
        return out;
    }

    public final Office getOffice() {
        return this.office;
    }

    public final OfficeFeatures getFeatures() {
        return this.features;
    }

    public final ArrayList<ExtraItem> getExtras() {
        return this.extras;
    }

    /** The row id once stored, -1 before. */
    public final long getRank() {
        return this.localId;
    }

    /** Stores the office as a new row; returns its row id (-1 on failure). */
    public final long save() {
        return OfficeStore.getInstance(AppContext.getInstance()).insert(this);
    }

    public static int deleteByIds(long connectionId, int[] statuses) {
        return OfficeStore.getInstance(AppContext.getInstance()).deleteInStatuses(connectionId, statuses);
    }

    public static CursorHolder listForUser(long connectionId, Integer status) {
        return OfficeStore.getInstance(AppContext.getInstance()).queryStatus(connectionId, status.intValue());
    }

    /** How many offices the account has in this status. */
    public static int findByStage(long connectionId, int status) {
        return OfficeStore.getInstance(AppContext.getInstance()).countStatus(connectionId, status);
    }

    /** The account's stored office with this key, or null. */
    public static OfficeRecord findByStage(long connectionId, String officePk) {
        return OfficeStore.getInstance(AppContext.getInstance()).findByKey(connectionId, officePk);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.localId);
        dest.writeLong(this.connectionId);
        dest.writeString(this.json.toString());
        dest.writeInt(this.status);
    }
}
