package app.driver;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A key, a value and a count, as a push message or an office-stage request carries them.
 */
public final class KeyValueCount implements Parcelable {
    public static final Parcelable.Creator<KeyValueCount> CREATOR = new ParcelableObjectCreator();
    public String key;
    public String value;
    public Integer count;

    public KeyValueCount() {
    }

    KeyValueCount(Parcel source, byte ignored) {
        this.key = source.readString();
        this.value = source.readString();
        this.count = (Integer) source.readValue(Integer.class.getClassLoader());
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        dest.writeString(this.value);
        dest.writeValue(this.count);
    }
}
