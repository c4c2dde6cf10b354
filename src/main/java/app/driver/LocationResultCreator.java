/*
 * Converts a LocationResult to and from the tagged parcel format. The writer puts the location
 * list under id 1 and the version code under id 1000, after a header and a length slot that it
 * patches afterwards. The creator reads by id, so field 1000 may come before field 1. It returns a
 * LocationResult built from the version and the list.
 */
package app.driver;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.ActionBarDrawerToggle$1;

import com.google.android.gms.common.internal.safeparcel.zza$zza;
import com.google.android.gms.location.LocationResult;

import java.util.List;

public final class LocationResultCreator
  implements Parcelable.Creator
{
  public static void writeToParcel(LocationResult result, Parcel parcel)
  {
    // object header followed by a length placeholder that is filled in at the end
    parcel.writeInt(-45243);
    parcel.writeInt(0);
    int start = parcel.dataPosition();
    ActionBarDrawerToggle$1.ˎ(parcel, 1, result.getLocations());
    int versionCode = result.getVersionCode();
    ActionBarDrawerToggle$1.ˋ(parcel, 1000, 4);
    parcel.writeInt(versionCode);
    int end = parcel.dataPosition();
    parcel.setDataPosition(start - 4);
    // end - start counts only the two fields, not the header or the slot.
    parcel.writeInt(end - start);
    parcel.setDataPosition(end);
  }

  @Override
  public final Object createFromParcel(Parcel paramParcel)
  {
    int i = ActionBarDrawerToggle$1.ˊ(paramParcel);
    int j = 0;
    // If field 1 never appears, the result keeps LocationResult.zzaxZ as its list rather than
    // null.
    List localList = LocationResult.zzaxZ;
    while (paramParcel.dataPosition() < i)
    {
      int k = paramParcel.readInt();
      switch (0xFFFF & k)
      {
      default: 
        ActionBarDrawerToggle$1.ˊ(paramParcel, k);
        break;
      case 1000: 
        ActionBarDrawerToggle$1.ˊ(paramParcel, k, 4);
        j = paramParcel.readInt();
        break;
      case 1: 
        // Each list element is rebuilt through Location.CREATOR.
        localList = ActionBarDrawerToggle$1.ˎ(paramParcel, k, Location.CREATOR);
      }
    }
    // A final position other than i fails the read.
    if (paramParcel.dataPosition() != i)
    {
      throw new zza$zza("Overread allowed size end=" + i, paramParcel);
    }
    return new LocationResult(j, localList);
  }
  
  @Override
  public final Object[] newArray(int paramInt)
  {
    return new LocationResult[paramInt];
  }
}
