/*
 * Parcelable creator that rebuilds ExtraItemParcel objects from a Parcel and allocates typed
 * ExtraItemParcel arrays when Android unparcels them.
 */
package app.driver;

import android.os.Parcel;
import android.os.Parcelable;

final class ExtraItemParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        return new ExtraItemParcel(parcel, (byte)0);
    }
    
    @Override
    public final Object[] newArray(final int n) {
        return new ExtraItemParcel[n];
    }
}
