/*
 * Converts TileOverlayOptions to and from a parcel as a length-prefixed record of numbered fields.
 * writeToParcel writes the version, a binder from zzvL, visibility, z-index and fade-in under ids
 * 1 to 5, then backpatches the length. readFromParcel walks the record until its end offset,
 * dispatching on each field id and keeping defaults for absent fields. createFromParcel delegates
 * to it, so both directions must agree on the id of each field.
 */
package app.driver;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.ActionBarDrawerToggle$1;

import com.google.android.gms.common.internal.safeparcel.zza$zza;
import com.google.android.gms.maps.model.TileOverlayOptions;

public final class TileOverlayOptionsCreator
implements Parcelable.Creator
{
  public static void writeToParcel(TileOverlayOptions obj, Parcel dest) {
    // object header and a length placeholder, filled in once all fields are written
    dest.writeInt(-45243);
    dest.writeInt(0);
    // pos marks the start of the field data; the length written at the end counts only bytes after
    // this point.
    int pos = dest.dataPosition();

    int versionCode = obj.getVersionCode();
    ActionBarDrawerToggle$1.ˋ(dest, 1, 4);
    dest.writeInt(versionCode);

    ActionBarDrawerToggle$1.ˊ(dest, 2, obj.zzvL());
    boolean isVisible = obj.isVisible();
    ActionBarDrawerToggle$1.ˋ(dest, 3, 4);
    // Booleans travel as int 1 or 0; the reader treats any nonzero int as true.
    dest.writeInt(isVisible ? 1 : 0);
    float zIndex = obj.getZIndex();
    ActionBarDrawerToggle$1.ˋ(dest, 4, 4);
    dest.writeFloat(zIndex);
    boolean fadeIn = obj.getFadeIn();
    ActionBarDrawerToggle$1.ˋ(dest, 5, 4);
    dest.writeInt(fadeIn ? 1 : 0);

    int end = dest.dataPosition();
    int length = end - pos;
    // Seeks back over the 4-byte placeholder just before pos, overwrites it with the length, then
    // returns to end so later writes append; for example pos 8 and end 48 give 40.
    dest.setDataPosition(pos - 4);
    dest.writeInt(length);
    dest.setDataPosition(end);
  }

  public static TileOverlayOptions readFromParcel(Parcel in) {
    // size is compared with dataPosition, so it serves as the absolute end offset of this object's
    // fields.
    int size = ActionBarDrawerToggle$1.ˊ(in);
    int versionCode = 0;
    IBinder zzvL = null;
    boolean isVisible = false;
    float zIndex = 0.0F;
    // Defaults used when a field is absent: fadeIn true, everything else zero, false or null.
    boolean fadeIn = true;

    while (in.dataPosition() < size) {
      int fieldId = in.readInt();
      // Only the low 16 bits of the id select the case, while the full id is passed to the helper
      // calls.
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
        zzvL = ActionBarDrawerToggle$1.ᐝ(in, fieldId);
        break;
      case 3:
        ActionBarDrawerToggle$1.ˊ(in, fieldId, 4);
        isVisible = in.readInt() != 0;
        break;
      case 4:
        ActionBarDrawerToggle$1.ˊ(in, fieldId, 4);
        zIndex = in.readFloat();

        break;
      case 5:
        ActionBarDrawerToggle$1.ˊ(in, fieldId, 4);
        fadeIn = in.readInt() != 0;
      }

    }

    // Finishing past size means a field read ran beyond this object's bounds, so parsing fails
    // with zza$zza instead of returning a partial object.
    if (in.dataPosition() != size) {
      throw new zza$zza("Overread allowed size end=" + size, in);
    }

    return new TileOverlayOptions(versionCode, zzvL, isVisible, zIndex, fadeIn);
  }

  @Override
  public final Object createFromParcel(Parcel in)
  {
    return readFromParcel(in);
  }

  @Override
  public final Object[] newArray(int size) {
    return new TileOverlayOptions[size];
  }
}
