package app.driver;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.ActionBarDrawerToggle$1;

import com.google.android.gms.common.internal.safeparcel.zza$zza;
import com.google.android.gms.maps.internal.Point;

/**
 * Parcelable.Creator for Point. Each field is preceded by a header int whose low 16 bits give the
 * field id.
 */
public final class PointCreator
  implements Parcelable.Creator
{
  public static Point readPoint(Parcel parcel)
  {
    // end is the data position where this object stops. Fields are read until that position is
    // reached.
    int end = ActionBarDrawerToggle$1.ˊ(parcel);
    int versionCode = 0;
    android.graphics.Point point = null;
    while (parcel.dataPosition() < end)
    {
      int header = parcel.readInt();
      switch (header & 0xFFFF)
      {
      case 1:
        ActionBarDrawerToggle$1.ˊ(parcel, header, 4);
        versionCode = parcel.readInt();
        break;
      case 2:
        point = ActionBarDrawerToggle$1.ˊ(parcel, header, android.graphics.Point.CREATOR);
        break;
      default:
        // Unknown field ids are skipped, so extra fields do not break reading.
        ActionBarDrawerToggle$1.ˊ(parcel, header);
        break;
      }
    }
    // Ending past end means a field length was wrong. Throwing stops later reads from starting out
    // of alignment.
    if (parcel.dataPosition() != end)
      throw new zza$zza("Overread allowed size end=" + end, parcel);
    return new Point(versionCode, point);
  }

  public static void writePoint(Point point, Parcel parcel, int flags)
  {
    // object header with a length placeholder, patched once the fields are written
    parcel.writeInt(-45243);
    parcel.writeInt(0);
    int start = parcel.dataPosition();
    int versionCode = point.getVersionCode();
    ActionBarDrawerToggle$1.ˋ(parcel, 1, 4);
    parcel.writeInt(versionCode);
    ActionBarDrawerToggle$1.ˊ(parcel, 2, point.zzvG(), flags);
    // Patches the placeholder with the byte count written after it. For example, start 8 and end
    // 40 write 32 at position 4, then the position returns to 40 so later writes follow on.
    int end = parcel.dataPosition();
    int length = end - start;
    parcel.setDataPosition(start - 4);
    parcel.writeInt(length);
    parcel.setDataPosition(end);
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new Point[size];
  }

  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    return PointCreator.readPoint(parcel);
  }
}
