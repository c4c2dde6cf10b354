/*
 * Parcelable creator that rebuilds a MessengerCompat from a strong binder in the parcel, returning
 * null when the binder read is null.
 */
package app.driver;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.iid.MessengerCompat;

public final class MessengerCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        IBinder binder = parcel.readStrongBinder();
        return binder != null ? new MessengerCompat(binder) : null;
    }

    @Override
    public final Object[] newArray(int i) {
        return new MessengerCompat[i];
    }
}
