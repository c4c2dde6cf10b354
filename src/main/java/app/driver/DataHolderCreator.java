/*
 * Converts a DataHolder to and from a length-prefixed Parcel record with numbered fields: 1 for
 * column names, 2 for cursor windows, 3 for the status code, 4 for the metadata bundle and 1000
 * for the version code. readDataHolder scans the headers up to the record end and skips unknown
 * ids; createFromParcel hands off to it.
 */
package app.driver;

import android.database.CursorWindow;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.ActionBarDrawerToggle$1;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.safeparcel.zza$zza;

public final class DataHolderCreator
  implements Parcelable.Creator
{
  public static DataHolder readDataHolder(Parcel parcel)
  {
    int end = ActionBarDrawerToggle$1.ˊ(parcel);
    CursorWindow[] windows = null;
    String[] columns = null;
    Bundle metadata = null;
    int statusCode = 0;
    int versionCode = 0;
    while (parcel.dataPosition() < end)
    {
      int header = parcel.readInt();
      // The low 16 bits of each header choose the field; fields that are missing keep their null
      // or zero defaults.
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
        columns = ActionBarDrawerToggle$1.ͺ(parcel, header);
        break;
      case 2:
        windows = ActionBarDrawerToggle$1.ˋ(parcel, header, CursorWindow.CREATOR);
        break;
      case 3:
        ActionBarDrawerToggle$1.ˊ(parcel, header, 4);
        statusCode = parcel.readInt();
        break;
      case 4:
        metadata = ActionBarDrawerToggle$1.ʻ(parcel, header);
        break;
      }
    }
    // A read that ends past end throws zza$zza rather than returning a partial holder.
    if (parcel.dataPosition() != end)
      throw new zza$zza("Overread allowed size end=" + end, parcel);
    DataHolder holder = new DataHolder(versionCode, columns, windows, statusCode, metadata);
    // Each holder that is read here goes through zznf before it is returned.
    holder.zznf();
    return holder;
  }

  public static void writeToParcel(DataHolder holder, Parcel parcel, int flags)
  {
    // object header; its length is filled in once the fields are written
    parcel.writeInt(-45243);
    parcel.writeInt(0);
    int start = parcel.dataPosition();
    // Field 1 is written before version field 1000. The reader matches fields by id, so the write
    // order does not have to follow the ids.
    ActionBarDrawerToggle$1.ˊ(parcel, 1, holder.zzng());
    ActionBarDrawerToggle$1.ˋ(parcel, 1000, 4);
    parcel.writeInt(holder.getVersionCode());
    ActionBarDrawerToggle$1.ˊ(parcel, 2, holder.zznh(), flags);
    ActionBarDrawerToggle$1.ˋ(parcel, 3, 4);
    parcel.writeInt(holder.getStatusCode());
    ActionBarDrawerToggle$1.ˊ(parcel, 4, holder.zznb());
    int end = parcel.dataPosition();
    // For example, start 8 and end 100 put 92 into the placeholder at offset 4, and writing then
    // resumes at 100.
    parcel.setDataPosition(start - 4);
    parcel.writeInt(end - start);
    parcel.setDataPosition(end);
  }

  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    return readDataHolder(parcel);
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new DataHolder[size];
  }
}
