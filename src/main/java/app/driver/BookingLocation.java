package app.driver;

import android.location.Location;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One stop of a booking (pickup, drop-off or a way point).
 */
public final class BookingLocation {
    public String name;
    public String address;
    public String postcode = "";
    public double latitude;
    public double longitude;

    public BookingLocation() {
    }

    public BookingLocation(JSONObject json) {
        this.name = JsonUtils.optString(json, "name", null);
        this.address = JsonUtils.optString(json, "address", null);
        String zip = JsonUtils.optString(json, "postcode", null);
        this.postcode = zip != null ? zip : "";
        this.latitude = JsonUtils.optDouble(json, "latitude", 0.0);
        this.longitude = JsonUtils.optDouble(json, "longitude", 0.0);
    }

    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("name", this.name);
            json.put("address", this.address);
            json.put("postcode", this.postcode);
            json.put("latitude", this.latitude);
            json.put("longitude", this.longitude);
        } catch (JSONException e) {
            AppLog.logInfo(e.getMessage());
        }
        return json;
    }

    public final Location toLocation() {
        Location location = new Location("booking");
        location.setLatitude(this.latitude);
        location.setLongitude(this.longitude);
        return location;
    }
}
