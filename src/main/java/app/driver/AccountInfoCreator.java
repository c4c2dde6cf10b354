/*
 * Parcelable creator for PaymentInfo: rebuilds an instance from a parcel through its package-level
 * constructor and allocates PaymentInfo arrays.
 */
package app.driver;

import android.os.Parcel;

final class AccountInfoCreator
    implements android.os.Parcelable.Creator
{

    AccountInfoCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new PaymentInfo(parcel, (byte)0);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new PaymentInfo[i];
    }
}
