package app.driver;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a RegionInfo from the key, description and name writeToParcel wrote.
 */
final class RegionInfoCreator
  implements Parcelable.Creator
{
  @Override
  public final Object createFromParcel(Parcel paramParcel)
  {
    return new RegionInfo(paramParcel, (byte)0);
  }

  @Override
  public final Object[] newArray(int paramInt)
  {
    return new RegionInfo[paramInt];
  }
}
