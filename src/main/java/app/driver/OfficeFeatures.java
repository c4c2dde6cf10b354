package app.driver;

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
}
