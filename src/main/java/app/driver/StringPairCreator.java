/*
 * Parcelable creator that rebuilds a StringPair from a parcel through its package-level
 * constructor and allocates StringPair arrays.
 */
package app.driver;

import android.os.Parcel;

final class StringPairCreator
    implements android.os.Parcelable.Creator
{

    StringPairCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new StringPair(parcel, (byte)0);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new StringPair[i];
    }
}
