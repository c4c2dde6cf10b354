package com.dorsavia.android.driver.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.Time;

import app.driver.AppContext;
import app.driver.AppLog;
import app.driver.BookingDataCreator;
import app.driver.BookingLocation;
import app.driver.BookingState;
import app.driver.BookingStore;
import app.driver.BoolFlags;
import app.driver.ExtraItem;
import app.driver.JsonUtils;

import com.jeremyfeinstein.slidingmenu.lib.CursorHolder;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A booking as the server sends it and as BookingStore keeps it. The JSON keys are this class's
 * own (the same for parsing and for toJson); keys it does not know are kept as they came.
 */
public class BookingData implements Parcelable {
    public static final Parcelable.Creator<BookingData> CREATOR = new BookingDataCreator();

    /**
     * Callers read an office-name key out of this class's string table, which the first commit
     * does not give: it stays empty, so that read fails, and nothing here decodes it.
     */
    public static final byte[] encodedBytes = {};

    public enum PAYMENT_METHOD {
        CASH, CARD, ACCOUNT, OTHER
    }

    private static final double KM_PER_MILE = 1.609344;

    /** Row id in BookingStore, -1 until stored. */
    public long localId = -1L;
    /** Id of the account the booking belongs to, -1 when not known. */
    public long connectionId = -1L;

    public String id;
    public String reference;
    public int status;
    public String officePk;
    public int offerStatus;
    public int offerTimeout;
    public String driverName;
    public long driverId = -1L;
    public long accountId = -1L;
    public String accountName;
    public boolean trackable;
    public boolean hasRating;
    public boolean hasReturn;

    public Date pickupTime;
    public BookingLocation pickupLocation;
    public BookingLocation dropoffLocation;
    public ArrayList<BookingLocation> waypoints = new ArrayList<BookingLocation>();
    public String pickupTitle;

    public String passengerName;
    public String passengerPhone;
    public int passengerCount;
    public int luggageCount;
    public String flightNumber;
    public String extraInfo;
    public BoolFlags accessibility;

    public PAYMENT_METHOD paymentMethod = PAYMENT_METHOD.OTHER;
    public String currency;
    public Double price;
    public String priceDetails;
    public Double estimatedPrice;
    public Double finalPrice;
    public Double driverPrice;
    public Double vehiclePrice;
    public Double extraCharge;
    public Integer quoteTime;
    public Double priceOverride;
    /** Kilometres. */
    public Double distance;
    public Double distanceOverride;
    /** Seconds. */
    public Integer duration;
    public Integer durationOverride;

    /** Local only: what the open screen keeps with the booking; never sent or stored. */
    public int localState;
    public String localData;
    public ArrayList<ExtraItem> localExtras;
    public boolean refreshRequested;

    private JSONObject json = new JSONObject();
    private JSONObject cabOffice;
    private ArrayList<ExtraItem> extras = new ArrayList<ExtraItem>();

    public BookingData() {
        this.accessibility = noAccessibility();
    }

    public BookingData(JSONObject json) {
        parseJson(json);
    }

    /** A row of BookingStore. */
    public BookingData(Cursor cursor) {
        String text = cursor.getString(cursor.getColumnIndexOrThrow("json"));
        try {
            parseJson(new JSONObject(text));
        } catch (JSONException e) {
            AppLog.logInfo("BookingData: stored JSON not readable: " + e.getMessage());
            this.accessibility = noAccessibility();
        }
        this.localId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        this.connectionId = cursor.getLong(cursor.getColumnIndexOrThrow("connection_id"));
    }

    public BookingData(Parcel parcel, byte ignored) {
        this(parcel);
    }

    public BookingData(Parcel parcel) {
        this.localId = parcel.readLong();
        this.connectionId = parcel.readLong();
        try {
            parseJson(new JSONObject(parcel.readString()));
        } catch (JSONException e) {
            this.accessibility = noAccessibility();
        }
        this.localState = parcel.readInt();
        this.localData = parcel.readString();
        this.localExtras = parcel.readArrayList(ExtraItem.class.getClassLoader());
        this.refreshRequested = parcel.readInt() != 0;
    }

    private static BoolFlags noAccessibility() {
        BoolFlags flags = new BoolFlags();
        flags.optionA = false;
        flags.optionB = false;
        flags.optionC = false;
        flags.optionD = false;
        return flags;
    }

    private void parseJson(JSONObject source) {
        this.json = source;
        this.id = JsonUtils.optString(source, "id", null);
        this.reference = JsonUtils.optString(source, "reference", null);
        this.status = JsonUtils.optInt(source, "status", 0);
        this.officePk = JsonUtils.optString(source, "officePk", null);
        this.offerStatus = JsonUtils.optInt(source, "offerStatus", 0);
        this.offerTimeout = JsonUtils.optInt(source, "offerTimeout", 0);
        this.driverName = JsonUtils.optString(source, "driverName", null);
        this.driverId = optLong(source, "driverId", -1L);
        this.accountId = optLong(source, "accountId", -1L);
        this.accountName = JsonUtils.optString(source, "accountName", null);
        this.trackable = JsonUtils.optBoolean(source, "trackable", false);
        this.hasRating = JsonUtils.optBoolean(source, "hasRating", false);
        this.hasReturn = JsonUtils.optBoolean(source, "hasReturn", false);
        this.pickupTime = parseTime(JsonUtils.optString(source, "pickupTime", null));
        JSONObject pickup = JsonUtils.optJSONObject(source, "pickup");
        this.pickupLocation = pickup != null ? new BookingLocation(pickup) : new BookingLocation();
        JSONObject dropoff = JsonUtils.optJSONObject(source, "dropoff");
        this.dropoffLocation = dropoff != null ? new BookingLocation(dropoff) : null;
        this.waypoints = new ArrayList<BookingLocation>();
        JSONArray points = JsonUtils.optJSONArray(source, "waypoints", new JSONArray());
        for (int i = 0; i < points.length(); i++) {
            JSONObject point = points.optJSONObject(i);
            if (point != null) {
                this.waypoints.add(new BookingLocation(point));
            }
        }
        this.pickupTitle = JsonUtils.optString(source, "pickupTitle", null);
        this.passengerName = JsonUtils.optString(source, "passengerName", null);
        this.passengerPhone = JsonUtils.optString(source, "passengerPhone", null);
        this.passengerCount = JsonUtils.optInt(source, "passengerCount", 0);
        this.luggageCount = JsonUtils.optInt(source, "luggageCount", 0);
        this.flightNumber = JsonUtils.optString(source, "flightNumber", null);
        this.extraInfo = JsonUtils.optString(source, "extraInfo", null);
        JSONObject flags = JsonUtils.optJSONObject(source, "accessibility");
        this.accessibility = flags != null ? new BoolFlags(flags) : noAccessibility();
        this.paymentMethod = parsePaymentMethod(JsonUtils.optString(source, "paymentMethod", null));
        this.currency = JsonUtils.optString(source, "currency", null);
        this.price = JsonUtils.optDouble(source, "price", null);
        this.priceDetails = JsonUtils.optString(source, "priceDetails", null);
        this.estimatedPrice = JsonUtils.optDouble(source, "estimatedPrice", null);
        this.finalPrice = JsonUtils.optDouble(source, "finalPrice", null);
        this.driverPrice = JsonUtils.optDouble(source, "driverPrice", null);
        this.vehiclePrice = JsonUtils.optDouble(source, "vehiclePrice", null);
        this.extraCharge = JsonUtils.optDouble(source, "extraCharge", null);
        this.quoteTime = JsonUtils.optInt(source, "quoteTime", null);
        this.priceOverride = JsonUtils.optDouble(source, "priceOverride", null);
        this.distance = JsonUtils.optDouble(source, "distance", null);
        this.distanceOverride = JsonUtils.optDouble(source, "distanceOverride", null);
        this.duration = JsonUtils.optInt(source, "duration", null);
        this.durationOverride = JsonUtils.optInt(source, "durationOverride", null);
        this.cabOffice = JsonUtils.optJSONObject(source, "cabOffice");
        this.extras = new ArrayList<ExtraItem>();
        JSONArray items = JsonUtils.optJSONArray(source, "extras", new JSONArray());
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item != null) {
                this.extras.add(new ExtraItem(item));
            }
        }
    }

    private static long optLong(JSONObject source, String key, long defaultValue) {
        return source != null ? source.optLong(key, defaultValue) : defaultValue;
    }

    /** RFC 3339 text, as the app's other models read times; null or unreadable gives null. */
    private static Date parseTime(String text) {
        if (text == null || text.length() == 0) {
            return null;
        }
        try {
            Time time = new Time();
            time.parse3339(text);
            return new Date(time.toMillis(false));
        } catch (RuntimeException e) {
            AppLog.logInfo("BookingData: time not readable: " + text);
            return null;
        }
    }

    private static String formatTime(Date date) {
        Time time = new Time();
        time.set(date.getTime());
        return time.format3339(false);
    }

    private static PAYMENT_METHOD parsePaymentMethod(String text) {
        if (text != null) {
            for (PAYMENT_METHOD method : PAYMENT_METHOD.values()) {
                if (method.name().equalsIgnoreCase(text)) {
                    return method;
                }
            }
        }
        return PAYMENT_METHOD.OTHER;
    }

    /** The JSON as received or last stored, with the current field values written over it. */
    public final JSONObject toJson() {
        JSONObject out = new JSONObject();
        try {
            Iterator<String> keys = this.json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                out.put(key, this.json.get(key));
            }
            out.put("id", this.id);
            out.put("reference", this.reference);
            out.put("status", this.status);
            out.put("officePk", this.officePk);
            out.put("offerStatus", this.offerStatus);
            out.put("offerTimeout", this.offerTimeout);
            out.put("driverName", this.driverName);
            out.put("driverId", this.driverId);
            out.put("accountId", this.accountId);
            out.put("accountName", this.accountName);
            out.put("trackable", this.trackable);
            out.put("hasRating", this.hasRating);
            out.put("hasReturn", this.hasReturn);
            out.put("pickupTime", this.pickupTime != null ? formatTime(this.pickupTime) : null);
            out.put("pickup", this.pickupLocation != null ? this.pickupLocation.toJson() : null);
            out.put("dropoff", this.dropoffLocation != null ? this.dropoffLocation.toJson() : null);
            JSONArray points = new JSONArray();
            for (BookingLocation point : this.waypoints) {
                points.put(point.toJson());
            }
            out.put("waypoints", points);
            out.put("pickupTitle", this.pickupTitle);
            out.put("passengerName", this.passengerName);
            out.put("passengerPhone", this.passengerPhone);
            out.put("passengerCount", this.passengerCount);
            out.put("luggageCount", this.luggageCount);
            out.put("flightNumber", this.flightNumber);
            out.put("extraInfo", this.extraInfo);
            out.put("paymentMethod", this.paymentMethod != null ? this.paymentMethod.name() : null);
            out.put("currency", this.currency);
            out.put("price", this.price);
            out.put("priceDetails", this.priceDetails);
            out.put("estimatedPrice", this.estimatedPrice);
            out.put("finalPrice", this.finalPrice);
            out.put("driverPrice", this.driverPrice);
            out.put("vehiclePrice", this.vehiclePrice);
            out.put("extraCharge", this.extraCharge);
            out.put("quoteTime", this.quoteTime);
            out.put("priceOverride", this.priceOverride);
            out.put("distance", this.distance);
            out.put("distanceOverride", this.distanceOverride);
            out.put("duration", this.duration);
            out.put("durationOverride", this.durationOverride);
            out.put("cabOffice", this.cabOffice);
            JSONArray items = new JSONArray();
            for (ExtraItem item : this.extras) {
                items.put(item.toJson());
            }
            out.put("extras", items);
        } catch (JSONException e) {
            AppLog.logInfo("BookingData: " + e.getMessage());
        }
        return out;
    }

    public final JSONObject getJson() {
        return this.json;
    }

    public final JSONObject getCabOffice() {
        return this.cabOffice;
    }

    /** The route sent to the server: pickup, way points, drop-off, each as a location object. */
    public final JSONArray toJsonArray() {
        JSONArray route = new JSONArray();
        if (this.pickupLocation != null) {
            route.put(this.pickupLocation.toJson());
        }
        for (BookingLocation point : this.waypoints) {
            route.put(point.toJson());
        }
        if (this.dropoffLocation != null) {
            route.put(this.dropoffLocation.toJson());
        }
        return route;
    }

    public final String getOfficePk() {
        return this.officePk;
    }

    public final ArrayList<ExtraItem> getExtras() {
        return this.extras;
    }

    public final void setExtras(ArrayList<ExtraItem> extras) {
        this.extras = extras != null ? extras : new ArrayList<ExtraItem>();
    }

    /** Whether the booking has an office, whose extras it may then take (even with none yet). */
    public final boolean hasExtras() {
        return this.officePk != null;
    }

    /** What the price requests carry: the price the driver set, else the booking's final price. */
    public final Double getFinalPrice() {
        return this.priceOverride != null ? this.priceOverride : this.finalPrice;
    }

    /** The distance the driver set, else the booking's: what the price requests carry and the screens show. */
    public final Double getDistance() {
        return this.distanceOverride != null ? this.distanceOverride : this.distance;
    }

    /** The price the driver set, else the booking's price, as a number with two decimals; else the price text. */
    public final String getFormattedPrice(Locale locale) {
        Double amount = this.priceOverride != null ? this.priceOverride : this.price;
        if (amount == null) {
            return this.priceDetails != null ? this.priceDetails : "";
        }
        NumberFormat format = NumberFormat.getNumberInstance(locale);
        format.setGroupingUsed(false);
        format.setMinimumFractionDigits(2);
        format.setMaximumFractionDigits(2);
        return format.format(amount.doubleValue());
    }

    /** The driver's distance, else the booking's, in kilometres when metric, else in miles. */
    public final String getFormattedDistance(Locale locale, boolean metric) {
        Double km = getDistance();
        if (km == null) {
            return "";
        }
        double value = metric ? km.doubleValue() : km.doubleValue() / KM_PER_MILE;
        NumberFormat format = NumberFormat.getNumberInstance(locale);
        format.setGroupingUsed(false);
        format.setMinimumFractionDigits(0);
        format.setMaximumFractionDigits(2);
        return format.format(value);
    }

    /** The driver's duration, else the booking's, as hours:minutes. */
    public final String getFormattedDuration() {
        Integer seconds = this.durationOverride != null ? this.durationOverride : this.duration;
        if (seconds == null) {
            return "";
        }
        int minutes = seconds.intValue() / 60;
        return String.format(Locale.US, "%d:%02d", minutes / 60, minutes % 60);
    }

    /** Callers read keys from encodedBytes with this; the table is empty and nothing decodes it. */
    public static String decodeString(int start, int length, int index) {
        throw new IllegalStateException("BookingData has no string table");
    }

    private static BookingStore store() {
        return BookingStore.getInstance(AppContext.getInstance());
    }

    /** The stored booking of the account with this booking id, or null. */
    public static BookingData find(long connectionId, String bookingId) {
        return bookingId != null ? store().findBooking(connectionId, bookingId) : null;
    }

    /** The stored booking of the account with this row id, or null. */
    public static BookingData find(long connectionId, Long localId) {
        return localId != null ? store().findByLocalId(connectionId, localId.longValue()) : null;
    }

    /** The account's stored booking that is under way, or null. */
    public static BookingData findCurrent(long connectionId) {
        return store().findInStates(connectionId, BookingState.ACTIVE_STATES);
    }

    public static CursorHolder forState(long connectionId, int[] states) {
        return forStates(connectionId, states, BookingStore.ORDER_BY_PICKUP);
    }

    public static CursorHolder forStates(long connectionId, int[] states, String orderBy) {
        return store().queryStates(connectionId, states, orderBy);
    }

    public static int clearInPhases(long connectionId, int[] phases) {
        return store().deleteInStates(connectionId, phases);
    }

    public static int clearAll(long connectionId) {
        return store().deleteAll(connectionId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.localId);
        dest.writeLong(this.connectionId);
        dest.writeString(toJson().toString());
        dest.writeInt(this.localState);
        dest.writeString(this.localData);
        dest.writeList(this.localExtras);
        dest.writeInt(this.refreshRequested ? 1 : 0);
    }
}
