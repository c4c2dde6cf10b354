package app.driver;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Which of a booking's price details an office lets the driver see.
 */
public final class OfficeFeatures {
    public boolean showDriverPrice;
    public boolean showQuoteTime;
    public boolean showExtraCharge;

    public OfficeFeatures() {
    }

    public OfficeFeatures(JSONObject json) {
        this.showDriverPrice = JsonUtils.optBoolean(json, "showDriverPrice", false);
        this.showQuoteTime = JsonUtils.optBoolean(json, "showQuoteTime", false);
        this.showExtraCharge = JsonUtils.optBoolean(json, "showExtraCharge", false);
    }

    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("showDriverPrice", this.showDriverPrice);
            json.put("showQuoteTime", this.showQuoteTime);
            json.put("showExtraCharge", this.showExtraCharge);
        } catch (JSONException e) {
            AppLog.logInfo(e.getMessage());
        }
        return json;
    }
}
