/*
 * Converts VisibleRegion to and from a parcel as a length-prefixed record of numbered fields.
 * writeToParcel stores the version under id 1, the four corner LatLng values under ids 2 to 5 and
 * the LatLngBounds under id 6, forwarding the caller's flags to each nested write, then
 * backpatches the record length. readFromParcel loops until the record's end offset, dispatching
 * on each id and rebuilding nested values with the LatLng and LatLngBounds creators.
 * createFromParcel delegates to readFromParcel, so ids on both sides must match.
 */
package app.driver;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.ActionBarDrawerToggle$1;

import com.google.android.gms.common.internal.safeparcel.zza$zza;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class VisibleRegionCreator
implements Parcelable.Creator
{
  public static void writeToParcel(VisibleRegion obj, Parcel dest, int flags)
  {
    // object header and a length placeholder, filled in once all fields are written
    dest.writeInt(-45243);
    dest.writeInt(0);
    // pos marks where field data begins; the length patched in later covers only bytes written
    // after it.
    int pos = dest.dataPosition();

    int versionCode = obj.getVersionCode();
    ActionBarDrawerToggle$1.ˋ(dest, 1, 4);
    dest.writeInt(versionCode);

    // flags are forwarded so each nested parcelable is written under the same write options as the
    // region itself.
    ActionBarDrawerToggle$1.ˊ(dest, 2, obj.nearLeft, flags);
    ActionBarDrawerToggle$1.ˊ(dest, 3, obj.nearRight, flags);
    ActionBarDrawerToggle$1.ˊ(dest, 4, obj.farLeft, flags);
    ActionBarDrawerToggle$1.ˊ(dest, 5, obj.farRight, flags);
    ActionBarDrawerToggle$1.ˊ(dest, 6, obj.latLngBounds, flags);

    int end = dest.dataPosition();
    int length = end - pos;
    // Rewinds to the 4-byte placeholder just before pos, stores end minus pos there, then restores
    // the position to end; for example pos 8 and end 120 store 112.
    dest.setDataPosition(pos - 4);
    dest.writeInt(length);
    dest.setDataPosition(end);
  }

  public static VisibleRegion readFromParcel(Parcel in) {
    // size acts as the absolute end offset of this object, since the loop compares it with
    // dataPosition.
    int size = ActionBarDrawerToggle$1.ˊ(in);
    int versionCode = 0;
    LatLng nearLeft = null;
    LatLng nearRight = null;
    LatLng farLeft = null;
    LatLng farRight = null;
    LatLngBounds latLngBounds = null;

    while (in.dataPosition() < size) {
      int fieldId = in.readInt();
      // The low 16 bits of the id choose the case; the unmasked id is handed to the helper calls.
      switch (0xFFFF & fieldId)
      {
      default:
        ActionBarDrawerToggle$1.ˊ(in, fieldId);

        break;
      case 1:
        ActionBarDrawerToggle$1.ˊ(in, fieldId, 4);
        versionCode = in.readInt();

        break;
      case 2:
        // Each corner is read with LatLng.CREATOR and cast; a corner missing from the parcel stays
        // null.
        nearLeft = (LatLng)ActionBarDrawerToggle$1.ˊ(in, fieldId, LatLng.CREATOR);
        break;
      case 3:
        nearRight = (LatLng)ActionBarDrawerToggle$1.ˊ(in, fieldId, LatLng.CREATOR);
        break;
      case 4:
        farLeft = (LatLng)ActionBarDrawerToggle$1.ˊ(in, fieldId, LatLng.CREATOR);
        break;
      case 5:
        farRight = (LatLng)ActionBarDrawerToggle$1.ˊ(in, fieldId, LatLng.CREATOR);
        break;
      case 6:
        latLngBounds = (LatLngBounds)ActionBarDrawerToggle$1.ˊ(in, fieldId, LatLngBounds.CREATOR);
      }

    }

    // A position beyond size means a read overran this object's bounds, so zza$zza is thrown
    // instead of returning a partial region.
    if (in.dataPosition() != size) {
      throw new zza$zza("Overread allowed size end=" + size, in);
    }

    return new VisibleRegion(versionCode, nearLeft, nearRight, farLeft, farRight, latLngBounds);
  }

  @Override
  public final Object createFromParcel(Parcel in)
  {
    return readFromParcel(in);
  }

  @Override
  public final Object[] newArray(int size) {
    return new VisibleRegion[size];
  }
}
