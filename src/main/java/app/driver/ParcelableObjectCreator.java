package app.driver;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Builds KeyValueCount from a parcel, passing a zero byte as the second argument.
 */
final class ParcelableObjectCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel source) {
		return new KeyValueCount(source, (byte) 0);
	}

	@Override
	public final Object[] newArray(int size) {
		return new KeyValueCount[size];
	}
}
