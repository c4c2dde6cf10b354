/*
 * Copies a Location, adds its own provider string and timestamp, and serializes the result to JSON
 * in toJson. Latitude and longitude are always written. Accuracy, speed, altitude and bearing are
 * written only when the Location reports them, and the provider only when it is non-null. The
 * timestamp comes from the time field as RFC 3339 text. Key strings are built from STRING_BYTES by
 * decodeString.
 */
package app.driver;

import android.location.Location;
import android.text.format.Time;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonLocation extends Location {
  private static final byte[] STRING_BYTES = {53, 29, 6, -20, 4, 13, -12, 1, 4, -2, 83, -72, -4, 79, -66, -11, 2, -7, 18, -12, -1, 12, -4, 8, 72, -75, -2, 13, 3, -18, 12, -5, 2, 79, -83, 6, 80, -73, -8, 5, 2, 67, 13, -68, 70, -28, -6, -9, -1, 8, -2, 5, 2, 16, 12, -18, -1, -17};
  /**
   * Kept apart from Location's own provider: toJson writes getProvider(), not this field.
   */
  public String provider;
  /**
   * Milliseconds since the epoch, passed to Time.set; toJson uses this value instead of
   * Location.getTime().
   */
  public long time;

  public JsonLocation(Location location, long time, String provider) {
    super(location);
    this.provider = provider;
    this.time = time;
  }

  /**
   * Location's copy constructor copies the base fields; the two extra fields are copied here.
   */
  public JsonLocation(JsonLocation other) {
    super(other);
    this.provider = other.provider;
    this.time = other.time;
  }

  public final JSONObject toJson() {
    JSONObject json = new JSONObject();

    String key;
    // Any put can throw JSONException, for example on a NaN coordinate; the catch then logs it and
    // the partly filled object is still returned.
    try {
      // lengthOffset 19 gives 41 - 38 = 3 bytes; most keys here use that length.
      key = decodeString(-STRING_BYTES[15], 49, STRING_BYTES[18] + 1);
      double value = this.getLatitude();
      json.put(key, value);
      int longitudeStart = -STRING_BYTES[15];
      key = decodeString(longitudeStart, longitudeStart | 32, STRING_BYTES[18] + 1);
      value = this.getLongitude();
      json.put(key, value);
      if(this.hasAccuracy()) {
        key = decodeString(STRING_BYTES[7] - 1, 51, 51 & 95);
        value = this.getAccuracy();
        json.put(key, value);
      }

      if(this.hasSpeed()) {
        key = decodeString(STRING_BYTES[18], STRING_BYTES[20], STRING_BYTES[20] & 19);
        value = (double) this.getSpeed();
        json.put(key, value);
      }

      if(this.hasAltitude()) {
        key = decodeString(STRING_BYTES[4], 41, STRING_BYTES[18] + 1);
        value = this.getAltitude();
        json.put(key, value);
      }

      if(this.hasBearing()) {
        key = decodeString(STRING_BYTES[7], STRING_BYTES[7] | 44, STRING_BYTES[18] + 1);
        value = (double) this.getBearing();
        json.put(key, value);
      }

      String locationProvider = this.getProvider();
      if(locationProvider != null) {
        key = decodeString(STRING_BYTES[18], 47, STRING_BYTES[18] + 1);
        json.put(key, locationProvider);
      }

      // A new Time uses the default time zone, so format3339(false) renders the local date and
      // time with its offset.
      Time recordedAt = new Time();
      recordedAt.set(this.time);
      String timeKey = decodeString(STRING_BYTES[18] + 1, 49, -STRING_BYTES[3]);
      json.put(timeKey, recordedAt.format3339(false));
    } catch (JSONException e) {
      key = decodeString(STRING_BYTES[4], STRING_BYTES[7], STRING_BYTES[7] - 1);
      AppLog.logInfo(key + e.getMessage());
    }

    return json;
  }

  /**
   * Byte 0 is start + 97, and byte k is byte k - 1 minus STRING_BYTES[index + 4 + k] plus 1. The
   * result is interned, so repeated keys share one instance.
   */
  private static String decodeString(int start, int index, int lengthOffset) {
    byte baseLength = 41;
    index = index + 4;
    int value = start + 97;
    int position = 0;
    byte[] result = new byte[baseLength - (lengthOffset << 1)];
    int last = result.length - 1;

    while (true) {
      result[position] = (byte) value;
      ++index;
      if (position == last) {
        return (new String(result, 0)).intern();
      }

      ++position;
      value = value - STRING_BYTES[index] + 1;
    }
  }
}
