/*
 * Rebuilds VehicleColor objects from a Parcel by calling the package-visible constructor, whose
 * byte argument 0 is ignored. newArray supplies typed arrays.
 */
package app.driver;

import android.os.Parcel;
import android.os.Parcelable;

final class VehicleColorCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel paramParcel)
  {
    return new VehicleColor(paramParcel, (byte)0);
  }
  
  @Override
  public final Object[] newArray(int paramInt)
  {
    return new VehicleColor[paramInt];
  }
}
