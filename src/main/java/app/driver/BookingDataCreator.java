/*
 * A Parcelable creator for BookingData. It rebuilds each object through the BookingData
 * constructor that takes a Parcel and a byte, and it allocates typed arrays.
 */
package app.driver;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorsavia.android.driver.model.BookingData;

public final class BookingDataCreator implements Parcelable.Creator
{
    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new BookingData(parcel, (byte) 0);
    }

    @Override
    public final Object[] newArray(int size)
    {
        return new BookingData[size];
    }
}
