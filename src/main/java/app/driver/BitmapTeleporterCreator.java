/*
 * Writes and reads a BitmapTeleporter as a length-prefixed Parcel record with three numbered
 * fields: 1 for the version code, 2 for the file descriptor and 3 for the type. The reader walks
 * field headers until the recorded end, so the order of fields does not matter and unknown ids are
 * skipped. A field that is absent keeps its zero or null default.
 */
package app.driver;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.support.v4.app.ActionBarDrawerToggle$1;

import com.google.android.gms.common.data.BitmapTeleporter;
import com.google.android.gms.common.internal.safeparcel.zza$zza;

public final class BitmapTeleporterCreator
  implements Parcelable.Creator
{
  public static void writeToParcel(BitmapTeleporter teleporter, Parcel parcel, int flags)
  {
    // object header; its length is filled in once the fields are written
    parcel.writeInt(-45243);
    parcel.writeInt(0);
    // start is the first byte past the zero placeholder, so writing end - start at start - 4 fills
    // that placeholder; for example, start 8 and end 36 store 28 at offset 4, and writing then
    // resumes at 36.
    int start = parcel.dataPosition();
    ActionBarDrawerToggle$1.ˋ(parcel, 1, 4);
    parcel.writeInt(teleporter.zzCY);
    ActionBarDrawerToggle$1.ˊ(parcel, 2, teleporter.zzCZ, flags);
    ActionBarDrawerToggle$1.ˋ(parcel, 3, 4);
    parcel.writeInt(teleporter.zzSq);
    int end = parcel.dataPosition();
    parcel.setDataPosition(start - 4);
    parcel.writeInt(end - start);
    parcel.setDataPosition(end);
  }

  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    int end = ActionBarDrawerToggle$1.ˊ(parcel);
    int versionCode = 0;
    ParcelFileDescriptor descriptor = null;
    int type = 0;
    while (parcel.dataPosition() < end)
    {
      int header = parcel.readInt();
      // Only the low 16 bits choose the field, so a header of 0x00050003 lands in case 3.
      switch (0xFFFF & header)
      {
      default:
        ActionBarDrawerToggle$1.ˊ(parcel, header);
        break;
      case 1:
        ActionBarDrawerToggle$1.ˊ(parcel, header, 4);
        versionCode = parcel.readInt();
        break;
      case 2:
        descriptor = ActionBarDrawerToggle$1.ˊ(parcel, header, ParcelFileDescriptor.CREATOR);
        break;
      case 3:
        ActionBarDrawerToggle$1.ˊ(parcel, header, 4);
        type = parcel.readInt();
        break;
      }
    }
    // A read that finishes past end throws zza$zza instead of returning a teleporter.
    if (parcel.dataPosition() != end)
      throw new zza$zza("Overread allowed size end=" + end, parcel);
    return new BitmapTeleporter(versionCode, descriptor, type);
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new BitmapTeleporter[size];
  }
}
