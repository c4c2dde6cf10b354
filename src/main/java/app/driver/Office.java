package app.driver;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An office's settings for its bookings: what the driver may change and what the screens show.
 */
public final class Office implements Parcelable {
    public boolean active;
    public boolean extrasAllowed;
    public boolean priceOverrideAllowed;
    public boolean distanceOverrideAllowed;
    public boolean durationOverrideAllowed;
    public boolean showDistanceAndDuration;
    public boolean allowTolls;
    public boolean refreshOnOpen;
    public boolean forceRefresh;

    public static final Parcelable.Creator<Office> CREATOR = new Parcelable.Creator<Office>() {
        @Override
        public Office createFromParcel(Parcel source) {
            try {
                return new Office(new JSONObject(source.readString()));
            } catch (JSONException e) {
                return new Office();
            }
        }

        @Override
        public Office[] newArray(int size) {
            return new Office[size];
        }
    };

    public Office() {
    }

    public Office(JSONObject json) {
        this.active = JsonUtils.optBoolean(json, "active", false);
        this.extrasAllowed = JsonUtils.optBoolean(json, "extrasAllowed", false);
        this.priceOverrideAllowed = JsonUtils.optBoolean(json, "priceOverrideAllowed", false);
        this.distanceOverrideAllowed = JsonUtils.optBoolean(json, "distanceOverrideAllowed", false);
        this.durationOverrideAllowed = JsonUtils.optBoolean(json, "durationOverrideAllowed", false);
        this.showDistanceAndDuration = JsonUtils.optBoolean(json, "showDistanceAndDuration", false);
        this.allowTolls = JsonUtils.optBoolean(json, "allowTolls", false);
        this.refreshOnOpen = JsonUtils.optBoolean(json, "refreshOnOpen", false);
        this.forceRefresh = JsonUtils.optBoolean(json, "forceRefresh", false);
    }

    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("active", this.active);
            json.put("extrasAllowed", this.extrasAllowed);
            json.put("priceOverrideAllowed", this.priceOverrideAllowed);
            json.put("distanceOverrideAllowed", this.distanceOverrideAllowed);
            json.put("durationOverrideAllowed", this.durationOverrideAllowed);
            json.put("showDistanceAndDuration", this.showDistanceAndDuration);
            json.put("allowTolls", this.allowTolls);
            json.put("refreshOnOpen", this.refreshOnOpen);
            json.put("forceRefresh", this.forceRefresh);
        } catch (JSONException e) {
            AppLog.logInfo(e.getMessage());
        }
        return json;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(toJson().toString());
    }
}
