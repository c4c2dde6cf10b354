/*
 * A Parcelable creator for BoolFlags. It calls the package-private (Parcel, byte) constructor and
 * makes BoolFlags arrays of the requested size.
 */
package app.driver;

import android.os.Parcel;
import android.os.Parcelable;

final class BoolFlagsCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new BoolFlags(parcel, (byte) 0);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new BoolFlags[size];
    }
}
