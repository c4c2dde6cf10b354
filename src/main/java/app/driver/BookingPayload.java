package app.driver;

import org.json.JSONObject;

/**
 * A push message about one booking: the booking id it names, and the id of the account it was
 * received for (set by the receiver). The JSON key is this class's own.
 */
public class BookingPayload {
    public String id;
    public long bookingId = -1L;

    public BookingPayload() {
    }

    /** A text that is not a JSON object is logged and leaves id null. */
    public BookingPayload(String text) {
        try {
            this.id = JsonUtils.optString(new JSONObject(text), "id", null);
        } catch (Exception e) {
            AppLog.logInfo("BookingPayload: not readable: " + text);
        }
    }
}
