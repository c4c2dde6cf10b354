/*
 * Writes and reads FieldMappingDictionary.FieldMapPair as a framed block of numbered fields in a
 * Parcel. writeToParcel stores versionCode, zzaC and zzabU as fields 1, 2 and 3. createFromParcel
 * reads fields by id up to the block's end and builds the pair from them.
 */
package app.driver;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.ActionBarDrawerToggle$1;

import com.google.android.gms.common.internal.safeparcel.zza$zza;
import com.google.android.gms.common.server.response.FastJsonResponse;
import com.google.android.gms.common.server.response.FieldMappingDictionary;

public final class FieldMapPairCreator implements Parcelable.Creator {
  public static void writeToParcel(FieldMappingDictionary.FieldMapPair this_object, Parcel out, int flags) {
    // Object header; the size placeholder is patched once all fields are written
    out.writeInt(-45243);
    out.writeInt(0);
    int start = out.dataPosition();
    int versionCode = this_object.versionCode;
    ActionBarDrawerToggle$1.ˋ(out, 1, 4);
    out.writeInt(versionCode);
    ActionBarDrawerToggle$1.ˊ(out, 2, this_object.zzaC);
    ActionBarDrawerToggle$1.ˊ(out, 3, this_object.zzabU, flags);
    int end = out.dataPosition();
    int size = end - start;
    // For example, with start at 8 and 20 bytes of fields, end is 28. The value 20 then overwrites
    // the placeholder at offset 4, and the position goes back to 28 for later writes.
    out.setDataPosition(start - 4);
    out.writeInt(size);
    out.setDataPosition(end);
  }

  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = ActionBarDrawerToggle$1.ˊ(parcel);
    int versionCode = 0;
    String str = null;
    FastJsonResponse.Field field = null;
    while (parcel.dataPosition() < end) {
        int header = parcel.readInt();
        // The low 16 bits of a header are the field id, so a header of 0x00080002 selects case 2.
        // Ids not listed go to the default branch and are not stored.
        switch (65535 & header) {
            default:
                ActionBarDrawerToggle$1.ˊ(parcel, header);
                break;
            case 1:
                ActionBarDrawerToggle$1.ˊ(parcel, header, 4);
                versionCode = parcel.readInt();
                break;
            case 2:
                str = ActionBarDrawerToggle$1.ˏ(parcel, header);
                break;
            case 3:
                field = ActionBarDrawerToggle$1.ˊ(parcel, header, FastJsonResponse.Field.CREATOR);
                break;
        }

    }

    // The loop stops once the position reaches end, so inequality here means it read past end.
    // Fields never seen stay 0 or null.
    if (parcel.dataPosition() != end) {

      throw new zza$zza("Overread allowed size end=" + end, parcel);
    } else {

      return new FieldMappingDictionary.FieldMapPair(versionCode, str, field);
    }

  }

  @Override
  public final Object[] newArray(int size) {
    return new FieldMappingDictionary.FieldMapPair[size];
  }
}
