/*
 * Converts a PlaceFilter to and from a length-prefixed Parcel record with numbered fields: 1 for
 * an integer list, 3 for a flag, 4 for user data types, 6 for a string list and 1000 for the
 * version code. readPlaceFilter scans the headers until the record end and skips unknown ids such
 * as 2 or 5; createFromParcel delegates to it.
 */
package app.driver;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.ActionBarDrawerToggle$1;

import com.google.android.gms.common.internal.safeparcel.zza$zza;
import com.google.android.gms.location.places.PlaceFilter;
import com.google.android.gms.location.places.UserDataType;

import java.util.ArrayList;

public final class PlaceFilterCreator
  implements Parcelable.Creator
{
  public static PlaceFilter readPlaceFilter(Parcel parcel)
  {
    int end = ActionBarDrawerToggle$1.ˊ(parcel);
    int versionCode = 0;
    ArrayList<Integer> intList = null;
    boolean flag = false;
    ArrayList<String> stringList = null;
    ArrayList userDataTypes = null;
    while (parcel.dataPosition() < end)
    {
      int header = parcel.readInt();
      // The low 16 bits select the field, so 0x000C0006 lands in case 6; absent fields stay null,
      // false or 0.
      switch (0xFFFF & header)
      {
      default:
        ActionBarDrawerToggle$1.ˊ(parcel, header);
        break;
      case 1000:
        ActionBarDrawerToggle$1.ˊ(parcel, header, 4);
        versionCode = parcel.readInt();
        break;
      case 1:
        intList = ActionBarDrawerToggle$1.ι(parcel, header);
        break;
      case 3:
        ActionBarDrawerToggle$1.ˊ(parcel, header, 4);
        // Any nonzero int reads as true, which matches the 1 or 0 the writer stores.
        flag = parcel.readInt() != 0;
        break;
      case 4:
        userDataTypes = ActionBarDrawerToggle$1.ˎ(parcel, header, UserDataType.CREATOR);
        break;
      case 6:
        stringList = ActionBarDrawerToggle$1.ʾ(parcel, header);
        break;
      }
    }
    // A read that ends past end throws zza$zza instead of building a filter.
    if (parcel.dataPosition() != end)
      throw new zza$zza("Overread allowed size end=" + end, parcel);
    return new PlaceFilter(versionCode, intList, flag, stringList, userDataTypes);
  }

  public static void writePlaceFilter(PlaceFilter filter, Parcel parcel)
  {
    // object header; its length is filled in once the fields are written
    parcel.writeInt(-45243);
    parcel.writeInt(0);
    // For example, start 8 and end 60 write 52 into the placeholder at offset 4, and writing then
    // resumes at 60.
    int start = parcel.dataPosition();
    ActionBarDrawerToggle$1.ˊ(parcel, 1, filter.zzazs);
    ActionBarDrawerToggle$1.ˋ(parcel, 1000, 4);
    parcel.writeInt(filter.zzCY);
    ActionBarDrawerToggle$1.ˋ(parcel, 3, 4);
    parcel.writeInt(filter.zzazC ? 1 : 0);
    ActionBarDrawerToggle$1.ˎ(parcel, 4, filter.zzazv);
    ActionBarDrawerToggle$1.ˋ(parcel, 6, filter.zzazu);
    int end = parcel.dataPosition();
    parcel.setDataPosition(start - 4);
    parcel.writeInt(end - start);
    parcel.setDataPosition(end);
  }

  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    return readPlaceFilter(parcel);
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new PlaceFilter[size];
  }
}
