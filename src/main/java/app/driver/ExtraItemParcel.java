/*
 * Holds one record parsed from JSON and keeps the JSONObject itself alongside the fields read from
 * it. Instances are built from a JSONObject, from a Parcel carrying a row id and the JSON text, or
 * from a Cursor row with row id, server id and JSON columns, and all three paths end in
 * populateFromJson. Static helpers and saveAndClearDirty reach the MessageStore singleton to find,
 * query, delete and update records. JSON keys, column names and status values are strings decoded
 * at run time by decodeString.
 */
package app.driver;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.Time;

import com.jeremyfeinstein.slidingmenu.lib.CursorHolder;

import java.util.Date;

import org.json.JSONObject;

/**
 * Parcelable record backed by a JSON object.
 */
public final class ExtraItemParcel implements Parcelable {
    /**
     * Both ids start at -1; only the Cursor constructor sets serverId, and a parcel round trip
     * restores rowId but not serverId.
     */
    public long  rowId = -1;
    public long  serverId = -1;
    public JSONObject json;

    public String code;
    public String name;
    private Date startTime;
    public String label;
    public String description;
    private String note;
    private Date endTime;
    public VehicleColor endpoint;
    public String reference;

    public int    kind;
    public int    pageSize;
    public int    pageIndex;

    private double amount;
    private Date createdTime;
    private Date updatedTime;

    /**
     * Stays 0 unless parseStatus matches one of its two decoded values.
     */
    private int status = 0;

    public Boolean dirty = false;

    /**
     * Package-private entry to the private Parcel constructor; the byte argument is ignored.
     */
    ExtraItemParcel(Parcel source, byte b) {
        this(source);
    }

    public ExtraItemParcel(JSONObject json) {
        populateFromJson(json);
    }

    /**
     * Reads in the order writeToParcel writes: the row id first, then the JSON text.
     */
    private ExtraItemParcel(Parcel source) {
        this.rowId = source.readLong();
        String json = source.readString();
        parseJson(json);
    }

    /**
     * Only the empty string clears the field; any other value is parsed as an RFC 3339 timestamp,
     * and a malformed one throws TimeFormatException out of this method. The three parse methods
     * below apply the same rule to their own fields.
     */
    private ExtraItemParcel parseStartTime(String json) {
        if ("".equals(json)) {
            startTime = null;
        } else {
            Time t = new Time();
            t.parse3339(json);
            startTime = new Date(t.toMillis(false));
        }
        return this;
    }

    private ExtraItemParcel parseEndTime(String json) {
        if ("".equals(json)) {
            endTime = null;
        } else {
            Time t = new Time();
            t.parse3339(json);
            endTime = new Date(t.toMillis(false));
        }
        return this;
    }

    private ExtraItemParcel parseCreatedTime(String json) {
        if ("".equals(json)) {
            createdTime = null;
        } else {
            Time t = new Time();
            t.parse3339(json);
            createdTime = new Date(t.toMillis(false));
        }
        return this;
    }

    private ExtraItemParcel parseUpdatedTime(String json) {
        if ("".equals(json)) {
            updatedTime = null;
        } else {
            Time t = new Time();
            t.parse3339(json);
            updatedTime = new Date(t.toMillis(false));
        }
        return this;
    }

    /**
     * Two decoded values map to 2 and 1; anything else, including null from a missing key, gives
     * 0.
     */
    private ExtraItemParcel parseStatus(String json) {
        if (decodeString(4, 19, 183).equals(json)) {
            this.status = 2;
        } else if (decodeString(5, 21, 263).equals(json)) {
            this.status = 1;
        } else {
            this.status = 0;
        }
        return this;
    }

    /**
     * Any failure, whether invalid JSON text or an exception inside populateFromJson, is
     * swallowed, leaving the fields assigned so far and the rest at their defaults.
     */
    private ExtraItemParcel parseJson(String json) {
        try {
            populateFromJson(new JSONObject(json));
        } catch (Exception ignored) {
            // do nothing
        }
        return this;
    }

    public static final byte[] ENCODED_TABLE = new byte[] {23, -34, -41, -83, 4, 7, -1, -8, -4, 15, 7, -14, -6, 9, 12, -2, -12, -4, 10, 12, 7, -16, 6, 21, 5, -16, -4, -4, -1, 4, 18, -12, 12, -1, 7, -5, -18, 9, 8, -8, -6, 27, -4, 4, -18, 16, -1, -4, 22, -5, -18, 9, 8, -8, -6, 27, -4, 4, -18, 16, -7, 10, 10, -12, 0, 12, 0, -6, 6, -9, 6, -9, 21, -1, -1, -16, 12, -12, 18, -29, -12, 1, 0, -4, 85, -72, -4, -4, 15, -12, -1, 85, -67, 4, -18, 20, 66, -83, 13, 8, -18, 85, -71, 8, -17, 84, -64, 66, -85, 22, -10, 4, 6, 69, -75, -2, 13, 3, -10, 36, -26, 69, -82, 15, -14, 71, 4, 7, -1, -8, -4, 15, 7, -5, -18, 9, 8, -8, -6, 27, -4, 4, -18, 16, -2, 13, 3, -10, 14, -4, -13, 10, -12, 18, -12, 20, -9, 6, -14, -2, 0, 7, -8, 8, 70, -67, 4, -18, 20, 40, 27, 0, -13, 17, -14, 10, -6, -3, 12, -5, 2, -1, 12, 0, -6, 14, -16, 6, -5, 8, 1, -14, 13, -22, 26, -16, 16, -17, 1, 15, -8, 8, 3, -12, 0, 4, 15, -2, 6, -20, 20, -22, 26, -5, -18, 9, 8, -8, -6, 13, -16, 8, 3, -4, 8, 72, -79, -1, 14, -16, 14, -5, -5, 3, 84, -64, -1, -16, 12, -12, 18, 70, -85, 18, -2, 0, 7, -8, 8, 70, -72, -4, 14, -1, -16, 12, -12, 18, 70, -69, 6, -7, -2, 8, 2, -8, 5, 2, -13, 10, -12, 18, -12, -26, -7, -2, 8, 2, 69, -83, 6, 80, -66, -14, 14, 5, -18, 16, 70, -53, -14, -2, 0, 7, -8, 8, 70, -69, -11, 4, 3, 78, -41, -8, 5, 2, 47, -82, 0, 3, 10, -4, 8, 46, 27, -6, 14, -1, -1, -9, 0, 3, 18, -18, 12, -5, 2, 13, -22, 26, -12, -8, 15, 1, 7, -5, 3, -11, 4, -2, -2, -4, -4, -1, 4, 18, -12, 12, -1, 7, -16, -1, 14, -7, 5, -11, 9};
    /**
     * Public and mutable; populateFromJson masks it with 0x3CC and 0x3B4 to get two decodeString
     * offsets, which are 200 and 176 while it holds 0xFA.
     */
    public static int TABLE_KEY = 0xFA;

    /**
     * Populates fields from a JSON object.
     */
    private ExtraItemParcel populateFromJson(JSONObject json) {
        // The JSONObject is stored and logged before any field is read, so it is kept even if a
        // later step throws.
        this.json = json;
        AppLog.logDebug(decodeString(13, 35, 153) + json.toString());
        this.code = JsonUtils.optString(json, decodeString(1, 9, 63), null);
        this.label = JsonUtils.optString(json, decodeString(10, 21, 166), null);
        parseStartTime(JsonUtils.optString(json, decodeString(18, 13, 121), null));
        this.kind = JsonUtils.optInt(json, decodeString(3, 0, 18), 0);
        this.name = JsonUtils.optString(json, decodeString(11, 7, 311), null);
        // Missing keys fall back to defaults: page size 3, page index 1, kind 0, amount 0.0 and
        // dirty false.
        this.pageSize = JsonUtils.optInt(json, decodeString(13, 12, 187), 3);
        this.pageIndex = JsonUtils.optInt(json, decodeString(10, 12, 322), 1);
        String note = JsonUtils.optString(json, decodeString(13, 13, -1), null);
        // note is never null: a missing value becomes the empty string.
        this.note  = (note != null) ? note : "";
        parseUpdatedTime(JsonUtils.optString(json, decodeString(14, 7, TABLE_KEY & 0x3CC), null));
        parseEndTime(JsonUtils.optString(json, decodeString(20, 16, 21), null));
        parseCreatedTime(JsonUtils.optString(json, decodeString(14, 12, 41), null));
        this.amount = JsonUtils.optDouble(json, decodeString(16, 16, 336), 0.0);
        String source = JsonUtils.optString(json, decodeString(4, 22, 332), null);
        // endpoint is always created, even when the source string is null.
        this.endpoint = new VehicleColor(source);
        this.reference = JsonUtils.optString(json, decodeString(7, 12, TABLE_KEY & 0x3B4), null);
        this.description = JsonUtils.optString(json, decodeString(6, 5, 12), null);
        this.dirty = JsonUtils.optBoolean(json, decodeString(8, 16, 66), false);
        parseStatus(JsonUtils.optString(json, decodeString(8, 10, 55), null));
        return this;
    }

    public ExtraItemParcel() {
        // do nothing
    }

    public ExtraItemParcel(Cursor cursor) {
        // Columns are looked up by decoded name; rowId and serverId are assigned before the JSON
        // is parsed, so a parse failure still leaves them set and is only logged together with the
        // raw text.
        this.rowId = cursor.getLong(cursor.getColumnIndex(decodeString(2, 26, 64)));
        this.serverId = cursor.getLong(cursor.getColumnIndex(decodeString(14, 13, 139)));
        String json = cursor.getString(cursor.getColumnIndex(decodeString(3, 15, 260)));
        try {
            populateFromJson(new JSONObject(json));
        } catch (Exception e) {
            AppLog.logInfo(decodeString(43, 51, 268) + json + decodeString(0, 82, 41));
        }
    }

    public static ExtraItemParcel findById(Long rowId) {
        MessageStore messageStore = MessageStore.getInstance(AppContext.getInstance());
        // String.valueOf on a null Long yields the text "null" as the query argument.
        return messageStore.findFirst(MessageStore.decode(MessageStore.STRING_DATA[323], MessageStore.STRING_DATA[7], 364), new String[] {String.valueOf(rowId)});
    }

    public static CursorHolder queryById(long rowId) {
        MessageStore messageStore = MessageStore.getInstance(AppContext.getInstance());
        return messageStore.findById(rowId);
    }

    /**
     * Clears the dirty flag on the record the store finds for rowId, then stores this record flagged dirty.
     */
    public final boolean saveAndClearDirty(long rowId) {
        final MessageStore messageStore = MessageStore.getInstance(AppContext.getInstance());
        boolean success;

        // Locking on the shared store instance keeps the clear and the save below from
        // interleaving with another call of this method.
        synchronized (messageStore) {
            ExtraItemParcel dirtyBooking = messageStore.findFirst(MessageStore.decode(MessageStore.STRING_DATA[1] - 1, MessageStore.STRING_DATA[5], MessageStore.STRING_DATA[5] + 2), new String[] {String.valueOf(rowId), "1"});
            if (dirtyBooking != null) {
                dirtyBooking.dirty = false;
                // A failed clear is only logged; the save below still runs.
                if (!MessageStore.getInstance(AppContext.getInstance()).update(dirtyBooking)) {
                    AppLog.logInfo(decodeString(46, 12, 214));
                }
            }
            this.dirty = true;
            // The return value reflects only this save, not the clear above.
            success = MessageStore.getInstance(AppContext.getInstance()).update(this);
        }

        return success;
    }

    public static boolean deleteById(long rowId) {
        MessageStore messageStore = MessageStore.getInstance(AppContext.getInstance());
        return messageStore.deleteById(rowId);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.rowId);
        // Only the row id and the JSON text are written; every other field is rebuilt by reparsing
        // when the parcel is read.
        dest.writeString(this.json.toString());
    }

    public static final Parcelable.Creator<ExtraItemParcel> CREATOR = new ExtraItemParcelCreator();

   /**
     * Decodes an encoded string using the given size, key, and offset.
     *
     * @param size   one less than the length of the returned string.
     * @param key    subtracted from 121 to give the first character.
     * @param offset encoded data is read starting at offset + 5.
     * @return decoded string.
     */
    public static String decodeString(int size, int key, int offset) {
        // Length is size + 1, so size 4 gives five characters; the first character is 121 - key,
        // and reading starts at table index offset + 5, e.g. 188 for offset 183.
        byte[] buffer = new byte[size + 1];
        int last = buffer.length - 1;
        for (int i = 0, position = offset + 5, result = 121 - key; ; position++) {
            buffer[i] = (byte) result;
            if (i++ == last) break;
            // Each further character is the previous one minus the table byte at the running
            // position plus one, so exactly size table bytes are read.
            result = result - ENCODED_TABLE[position] + 1;
        }
        return new String(buffer, 0).intern();
    }

}
