/*
 * Converts a LocationSettingsRequest to and from the tagged parcel format. The writer stores the
 * LocationRequest list from zzrj under id 1, the version code under 1000, and the results of zzup,
 * zzuq and zzur as ints under ids 2, 3 and 4, then patches the length slot. The creator reads
 * fields by id until its end position. It passes the version, the list and the three flags to the
 * constructor in that order.
 */
package app.driver;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.ActionBarDrawerToggle$1;

import com.google.android.gms.common.internal.safeparcel.zza$zza;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;

import java.util.ArrayList;

public final class LocationSettingsRequestCreator
  implements Parcelable.Creator
{
  public static void writeToParcel(LocationSettingsRequest request, Parcel parcel)
  {
    // object header followed by a length placeholder that is filled in at the end
    parcel.writeInt(-45243);
    parcel.writeInt(0);
    int start = parcel.dataPosition();
    ActionBarDrawerToggle$1.ˎ(parcel, 1, request.zzrj());
    int versionCode = request.getVersionCode();
    ActionBarDrawerToggle$1.ˋ(parcel, 1000, 4);
    parcel.writeInt(versionCode);
    // Each boolean is written as a 4-byte int holding 1 or 0.
    boolean first = request.zzup();
    ActionBarDrawerToggle$1.ˋ(parcel, 2, 4);
    parcel.writeInt(first ? 1 : 0);
    boolean second = request.zzuq();
    ActionBarDrawerToggle$1.ˋ(parcel, 3, 4);
    parcel.writeInt(second ? 1 : 0);
    boolean third = request.zzur();
    ActionBarDrawerToggle$1.ˋ(parcel, 4, 4);
    parcel.writeInt(third ? 1 : 0);
    int end = parcel.dataPosition();
    parcel.setDataPosition(start - 4);
    parcel.writeInt(end - start);
    parcel.setDataPosition(end);
  }

  @Override
  public final Object createFromParcel(Parcel paramParcel)
  {
    int i = ActionBarDrawerToggle$1.ˊ(paramParcel);
    int j = 0;
    // Without field 1 the list stays null; unlike LocationResult, no default list is put in its
    // place.
    ArrayList localArrayList = null;
    boolean bool1 = false;
    boolean bool2 = false;
    boolean bool3 = false;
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
        // Each list element is rebuilt through LocationRequest.CREATOR.
        localArrayList = ActionBarDrawerToggle$1.ˎ(paramParcel, k, LocationRequest.CREATOR);
        break;
      case 2: 
        ActionBarDrawerToggle$1.ˊ(paramParcel, k, 4);
        // Any nonzero int reads as true, so both 1 and 2 give true; an absent field leaves false.
        bool1 = paramParcel.readInt() != 0;
        break;
      case 3: 
        ActionBarDrawerToggle$1.ˊ(paramParcel, k, 4);
        bool2 = paramParcel.readInt() != 0;
        break;
      case 4: 
        ActionBarDrawerToggle$1.ˊ(paramParcel, k, 4);
        bool3 = paramParcel.readInt() != 0;
        break;
      }
    }
    // A final position other than i fails the read, with i in the message.
    if (paramParcel.dataPosition() != i)
    {
      throw new zza$zza("Overread allowed size end=" + i, paramParcel);
    }
    return new LocationSettingsRequest(j, localArrayList, bool1, bool2, bool3);
  }
  
  @Override
  public final Object[] newArray(int paramInt)
  {
    return new LocationSettingsRequest[paramInt];
  }
}
