package app.driver;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.jeremyfeinstein.slidingmenu.lib.CursorHolder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A driver account stored on the device (AccountStore), and the signed-in one. address is the
 * session key the server hands out at sign-in and every request carries; pin is the entered PIN
 * or the fixed value that turns the PIN off. name labels the account (the account list, the
 * support mail); login is what the profile, the support mail and diagnostics show as the driver's
 * login. The JSON keys are this class's own.
 */
public final class Connection implements Parcelable {
    public long id = -1L;
    public String name;
    public String login;
    public String password;
    public String server;
    public String token;
    public String address;
    public String description;
    public String pin;
    public String note;
    public String path;
    public String sortKey;
    public String sortOrder;
    public String visibility;
    public int pageSize;
    public int displayMode;
    public int syncMode;
    public int status;

    public static final Parcelable.Creator<Connection> CREATOR = new Parcelable.Creator<Connection>() {
        @Override
        public Connection createFromParcel(Parcel source) {
            return new Connection(source);
        }

        @Override
        public Connection[] newArray(int size) {
            return new Connection[size];
        }
    };

    public Connection() {
    }

    public Connection(JSONObject json) {
        parseJson(json);
    }

    /** A row of AccountStore. */
    public Connection(Cursor cursor) {
        try {
            parseJson(new JSONObject(cursor.getString(cursor.getColumnIndexOrThrow("json"))));
        } catch (JSONException e) {
            AppLog.logInfo("Connection: stored JSON not readable: " + e.getMessage());
        }
        this.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
    }

    private Connection(Parcel source) {
        this.id = source.readLong();
        try {
            parseJson(new JSONObject(source.readString()));
        } catch (JSONException e) {
            AppLog.logInfo("Connection: " + e.getMessage());
        }
    }

    private void parseJson(JSONObject json) {
        this.name = JsonUtils.optString(json, "name", null);
        this.login = JsonUtils.optString(json, "login", null);
        this.password = JsonUtils.optString(json, "password", null);
        this.server = JsonUtils.optString(json, "server", null);
        this.token = JsonUtils.optString(json, "token", null);
        this.address = JsonUtils.optString(json, "address", null);
        this.description = JsonUtils.optString(json, "description", null);
        this.pin = JsonUtils.optString(json, "pin", null);
        this.note = JsonUtils.optString(json, "note", null);
        this.path = JsonUtils.optString(json, "path", null);
        this.sortKey = JsonUtils.optString(json, "sortKey", null);
        this.sortOrder = JsonUtils.optString(json, "sortOrder", null);
        this.visibility = JsonUtils.optString(json, "visibility", null);
        this.pageSize = JsonUtils.optInt(json, "pageSize", 0);
        this.displayMode = JsonUtils.optInt(json, "displayMode", 0);
        this.syncMode = JsonUtils.optInt(json, "syncMode", 0);
        this.status = JsonUtils.optInt(json, "status", 0);
    }

    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("name", this.name);
            json.put("login", this.login);
            json.put("password", this.password);
            json.put("server", this.server);
            json.put("token", this.token);
            json.put("address", this.address);
            json.put("description", this.description);
            json.put("pin", this.pin);
            json.put("note", this.note);
            json.put("path", this.path);
            json.put("sortKey", this.sortKey);
            json.put("sortOrder", this.sortOrder);
            json.put("visibility", this.visibility);
            json.put("pageSize", this.pageSize);
            json.put("displayMode", this.displayMode);
            json.put("syncMode", this.syncMode);
            json.put("status", this.status);
        } catch (JSONException e) {
            AppLog.logInfo("Connection: " + e.getMessage());
        }
        return json;
    }

    public final void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public final void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    /** Every stored account, by name; the caller closes it. */
    public static CursorHolder getDao() {
        return AccountStore.getInstance(AppContext.getInstance()).queryAll();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(toJson().toString());
    }
}
