/*
 * Parcelable holder of two strings; the Creator rebuilds it through the package-level constructor,
 * and the fields travel in the order second, then first.
 */
package app.driver;

import android.os.Parcel;
import android.os.Parcelable;

public final class StringPair
    implements Parcelable
{

    public static final android.os.Parcelable.Creator<StringPair> CREATOR = new StringPairCreator();
    public String second;
    public String first;

    StringPair(Parcel parcel, byte ignored)
    {
        this(parcel);
    }

    public StringPair()
    {
    }

    public StringPair(String first, String second)
    {
        this.second = second;
        this.first = first;
    }

    @Override
    public final int describeContents()
    {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i)
    {
        // The reads in the private constructor follow the same second-then-first order; reversing
        // only one side would exchange the two values.
        parcel.writeString(second);
        parcel.writeString(first);
    }

    private StringPair(Parcel parcel)
    {
        second = parcel.readString();
        first = parcel.readString();
    }
}
