/*
 * Serializes FieldMappingDictionary to and from a Parcel. It writes a header int, a size patched
 * in after the fields, and id-tagged fields. writeToParcel stores the version code, zzoB() and
 * zzoC() as fields 1, 2 and 3. createFromParcel reads them back by id into the version, an
 * ArrayList of Entry objects and a String.
 */
package app.driver;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.ActionBarDrawerToggle$1;

import com.google.android.gms.common.internal.safeparcel.zza$zza;
import com.google.android.gms.common.server.response.FieldMappingDictionary;

import java.util.ArrayList;

public final class FieldMappingDictionaryCreator
  implements Parcelable.Creator
{
  public static void writeToParcel(FieldMappingDictionary this_dict, Parcel out)
  {
    // Object header; the size placeholder is patched once all fields are written
    out.writeInt(-45243);
    out.writeInt(0);
    int start = out.dataPosition();
  
    int versionCode = this_dict.getVersionCode();
    ActionBarDrawerToggle$1.ˋ(out, 1, 4);
    out.writeInt(versionCode);
    ActionBarDrawerToggle$1.ˎ(out, 2, this_dict.zzoB());
    ActionBarDrawerToggle$1.ˊ(out, 3, this_dict.zzoC());
    int end = out.dataPosition();
    int size = end - start;
    // Seeks back to the 0 written at start - 4, overwrites it with the byte count of the fields,
    // then returns to end.
    out.setDataPosition(start - 4);
    out.writeInt(size);
    out.setDataPosition(end);
  }

  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    int until = ActionBarDrawerToggle$1.ˊ(parcel);
    int versionCode = 0;
    ArrayList entryList = null;
    String str = null;

    while (parcel.dataPosition() < until) {
      int header = parcel.readInt();
      switch (65535 & header) {
      default:
          ActionBarDrawerToggle$1.ˊ(parcel, header);
          break;
      case 1:
          ActionBarDrawerToggle$1.ˊ(parcel, header, 4);
          versionCode = parcel.readInt();
          break;
      case 2:
          entryList = ActionBarDrawerToggle$1.ˎ(parcel, header, FieldMappingDictionary.Entry.CREATOR);
          break;
      case 3:
          str = ActionBarDrawerToggle$1.ˏ(parcel, header);
          break;
  }

  }
  // The loop exits only once the position reaches until, so a mismatch means an overread and
  // throws zza$zza. Fields never seen still reach the constructor as 0 or null.
  if (parcel.dataPosition() != until) {
        throw new zza$zza("Overread allowed size end=" + until, parcel);
  }           

    return new FieldMappingDictionary(versionCode, entryList, str);
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new FieldMappingDictionary[size];
  }
}
