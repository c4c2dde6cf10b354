package app.driver;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An extra of a booking or of an office's catalogue: its id, name and price, and whether the
 * driver may change the price (priceEditable) or add it again under the same id (verified).
 */
public final class ExtraItem implements Parcelable {
    public String id;
    public String description;
    public Double price;
    public Boolean priceEditable;
    public Boolean verified;

    public static final Parcelable.Creator<ExtraItem> CREATOR = new Parcelable.Creator<ExtraItem>() {
        @Override
        public ExtraItem createFromParcel(Parcel source) {
            return new ExtraItem(source);
        }

        @Override
        public ExtraItem[] newArray(int size) {
            return new ExtraItem[size];
        }
    };

    public ExtraItem() {
    }

    public ExtraItem(ExtraItem other) {
        this.id = other.id;
        this.description = other.description;
        this.price = other.price;
        this.priceEditable = other.priceEditable;
        this.verified = other.verified;
    }

    public ExtraItem(JSONObject json) {
        this.id = JsonUtils.optString(json, "id", null);
        this.description = JsonUtils.optString(json, "name", null);
        this.price = JsonUtils.optDouble(json, "price", null);
        this.priceEditable = JsonUtils.optBoolean(json, "priceEditable", false);
        this.verified = JsonUtils.optBoolean(json, "verified", false);
    }

    private ExtraItem(Parcel source) {
        this.id = source.readString();
        this.description = source.readString();
        this.price = (Double) source.readValue(Double.class.getClassLoader());
        this.priceEditable = (Boolean) source.readValue(Boolean.class.getClassLoader());
        this.verified = (Boolean) source.readValue(Boolean.class.getClassLoader());
    }

    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("id", this.id);
            json.put("name", this.description);
            json.put("price", this.price);
            json.put("priceEditable", this.priceEditable);
            json.put("verified", this.verified);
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
        dest.writeString(this.id);
        dest.writeString(this.description);
        dest.writeValue(this.price);
        dest.writeValue(this.priceEditable);
        dest.writeValue(this.verified);
    }
}
