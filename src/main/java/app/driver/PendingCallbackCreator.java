package app.driver;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.gcm.PendingCallback;

/**
 * A {@link Parcelable.Creator} used to create {@link PendingCallback} from parcels.
 */
public final class PendingCallbackCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {
        // Reads through the PendingCallback(Parcel) constructor, which must read fields in the
        // order they were written.
        return new PendingCallback(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PendingCallback[size];
    }
}
