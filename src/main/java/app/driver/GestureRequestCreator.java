/*
 * Writes and reads GestureRequest objects in a Parcel as a header followed by id-tagged fields.
 * writeGestureRequest emits a header with a zero size placeholder, field 1 and field 1000 (the
 * version code), then patches the size. readGestureRequest walks fields by id up to the end
 * position and skips ids it does not know. createFromParcel delegates to the reader, and newArray
 * supplies typed arrays.
 */
package app.driver;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.ActionBarDrawerToggle$1;

import com.google.android.gms.common.internal.safeparcel.zza$zza;
import com.google.android.gms.location.GestureRequest;

import java.util.ArrayList;

public final class GestureRequestCreator implements Parcelable.Creator {
  public static void writeGestureRequest(GestureRequest request, Parcel parcel) {
    // object header; the size slot is filled in after all fields are written
    parcel.writeInt(-45243);
    // Placeholder for the body length; it is overwritten at start - 4 once all fields are written.
    parcel.writeInt(0);
    int start = parcel.dataPosition();
    ActionBarDrawerToggle$1.ˊ(parcel, 1, request.zzuo());
    int versionCode = request.getVersionCode();
    ActionBarDrawerToggle$1.ˋ(parcel, 1000, 4);
    parcel.writeInt(versionCode);
    int end = parcel.dataPosition();
    // Only bytes after the placeholder count: fields spanning positions 8 to 40 store a size of
    // 32.
    int size = end - start;
    parcel.setDataPosition(start - 4);
    parcel.writeInt(size);
    // Moving back to end makes later writes append after this object instead of overwriting field
    // data.
    parcel.setDataPosition(end);
  }

  @Override
  public Object[] newArray(int size) {
    return new GestureRequest[size];
  }

  @Override
  public Object createFromParcel(Parcel source) {
    return readGestureRequest(source);
  }

  public static GestureRequest readGestureRequest(Parcel parcel) {
    int end = ActionBarDrawerToggle$1.ˊ(parcel);
    // These defaults survive when a field is absent: version 0 and a null gesture list.
    int versionCode = 0;
    ArrayList<Integer> gestures = null;
    while (parcel.dataPosition() < end) {
      int header = parcel.readInt();
      // The low 16 bits of each header select the field id, and the full header is still passed to
      // the helpers.
      switch (header & 0xffff) {
        case 1:
          gestures = ActionBarDrawerToggle$1.ι(parcel, header);
          break;
        case 1000:
          ActionBarDrawerToggle$1.ˊ(parcel, header, 4);
          versionCode = parcel.readInt();
          break;
        default:
          ActionBarDrawerToggle$1.ˊ(parcel, header);
          break;
      }
    }
    // A position past end means a field claimed more bytes than the object holds, so the parse is
    // rejected.
    if (parcel.dataPosition() != end) {
      throw new zza$zza("Overread allowed size end=" + end, parcel);
    }
    return new GestureRequest(versionCode, gestures);
  }
}
