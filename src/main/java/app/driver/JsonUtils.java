package app.driver;

import com.dorsavia.android.driver.model.BookingData;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Forwards booking changes to one BookingFragment and holds static readers that fall back to
 * defaults when a JSON read fails.
 */
public final class JsonUtils implements BookingManager.BookingListener {
    private BookingFragment fragment;

    JsonUtils(BookingFragment bookingFragment) {
        this.fragment = bookingFragment;
    }

    @Override
    public final void onBookingSaved(BookingData savedBooking) {
        // Reacts only to the fragment's own booking (same pk) when its status changed, so saves
        // that keep the status don't rebuild the screen; pk must be non-null.
        if (savedBooking != null && this.fragment.booking != null && savedBooking.id.equals(this.fragment.booking.id) && savedBooking.status != this.fragment.booking.status) {
            // Each state update is bracketed by begin and end on the fragment's tracker.
            this.fragment.updateTracker.beginUpdate();
            this.fragment.updateState(savedBooking, savedBooking.status);
            this.fragment.updateTracker.endUpdate();
        }
    }

    @Override
    public final void onBookingCreated(BookingData newBooking) {
    }

    @Override
    public final void onBookingUpdated(BookingData updatedBooking) {
        // Unlike onBookingSaved, any updated booking is applied without matching pk;
        // updatedBooking must be non-null.
        this.fragment.updateTracker.beginUpdate();
        this.fragment.updateState(updatedBooking, updatedBooking.status);
        this.fragment.updateTracker.endUpdate();
    }

    @Override
    public final void onBookingListChanged() {
    }

    @Override
    public final void onBookingCleared() {
    }

    /**
     * Leaves fragment null, so onBookingSaved and onBookingUpdated need the other constructor.
     */
    public JsonUtils() {
    }

    /**
     * A null object, missing field or value getBoolean can't convert all yield defaultValue; the
     * exception is swallowed.
     */
    public static Boolean optBoolean(JSONObject object, String fieldName, Boolean defaultValue) {
        Boolean result = defaultValue;
        if (object != null) {
            try {
                result = object.getBoolean(fieldName);
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * Returns the string mapped by the given {@code fieldName}, or null if the
     * mapping is missing or null. Returns the provided {@code defaultValue}
     * if reading the field fails.
     *
     * @param jsonObject   the object containing the fields
     * @param fieldName    the name of the data field
     * @param defaultValue the value to return if reading fails
     * @return the value of the data field
     */
    public static String optString(JSONObject jsonObject, String fieldName, String defaultValue) {
        String result;
        try {
            // A null jsonObject throws inside the try and yields defaultValue; a missing field
            // counts as null, not as a failure.
            result = !jsonObject.isNull(fieldName) ? jsonObject.getString(fieldName) : null;
        } catch (Exception e) {
            result = defaultValue;
        }
        return result;
    }

    /**
     * Same fallback rules as optBoolean; the read int is boxed into the result.
     */
    public static Integer optInt(JSONObject object, String fieldName, Integer defaultValue) {
        Integer result = defaultValue;

        if (object != null) {
            try {
                result = object.getInt(fieldName);
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * Same fallback rules as optBoolean.
     */
    public static Double optDouble(JSONObject object, String fieldName, Double defaultValue) {
        Double result = defaultValue;

        if (object != null) {
            try {
                result = object.getDouble(fieldName);
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * Returns the {@link JSONObject} mapped by the given {@code fieldName}, or
     * null if the object is null or the mapping is non-existent, null,
     * or of a different type.
     *
     * @param object    the object containing the fields
     * @param fieldName the name of the data field
     * @return the value of the data field
     */
    public static JSONObject optJSONObject(JSONObject object, String fieldName) {
        JSONObject result = null;
        if (object != null) {
            try {
                result = object.getJSONObject(fieldName);
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * Returns the {@link JSONArray} mapped by the given {@code fieldName}, or
     * the provided {@code defaultValue} if the object is null or the mapping is
     * non-existent, null, or of a different type.
     *
     * @param object       the object containing the fields
     * @param fieldName    the name of the data field
     * @param defaultValue the value to return if no such field
     * @return the value of the data field
     */
    public static JSONArray optJSONArray(JSONObject object, String fieldName, JSONArray defaultValue) {
        JSONArray result = defaultValue;
        if (object != null) {
            try {
                result = object.getJSONArray(fieldName);
            } catch (Exception e) {
            }
        }
        return result;
    }

}
