/*
 * Serializes and rebuilds GroundOverlayOptionsParcelable as a length-prefixed record. The record
 * holds field 1, the version code, and field 2, a BitmapDescriptorParcelable written with the
 * caller's parcel flags. The length slot starts as zero and is overwritten once both fields are
 * written. The reader walks the headers up to the recorded end and rejects a parcel whose fields
 * run past it.
 */
package app.driver;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.ActionBarDrawerToggle$1;

import com.google.android.gms.common.internal.safeparcel.zza$zza;
import com.google.android.gms.maps.model.internal.BitmapDescriptorParcelable;
import com.google.android.gms.maps.model.internal.GroundOverlayOptionsParcelable;

public final class GroundOverlayOptionsCreator implements Parcelable.Creator {
    public static void writeToParcel(GroundOverlayOptionsParcelable groundOverlayOptionsParcelable, Parcel parcel, int i) {
        // object header; the size is patched in once all fields are written
        parcel.writeInt(-45243);
        parcel.writeInt(0);
        // Recorded after the zero placeholder, so start - 4 is where the length goes.
        int start = parcel.dataPosition();
        int versionCode = groundOverlayOptionsParcelable.getVersionCode();
        ActionBarDrawerToggle$1.ˋ(parcel, 1, 4);
        parcel.writeInt(versionCode);
        ActionBarDrawerToggle$1.ˊ(parcel, 2, groundOverlayOptionsParcelable.zzvM(), i);
        int end = parcel.dataPosition();
        // With start 12 and end 60, the value 48 goes into position 8. The cursor then moves back
        // to 60 for whatever the caller writes next.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static GroundOverlayOptionsParcelable readFromParcel(Parcel parcel) {
        int end = ActionBarDrawerToggle$1.ˊ(parcel);
        int versionCode = 0;
        // Stays null if field 2 is missing, and is passed to the constructor as null.
        BitmapDescriptorParcelable bitmapDescriptorParcelable = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch (header & 0xffff) {
                case 1:
                    ActionBarDrawerToggle$1.ˊ(parcel, header, 4);
                    versionCode = parcel.readInt();
                    break;
                case 2:
                    bitmapDescriptorParcelable = ActionBarDrawerToggle$1.ˊ(parcel, header, BitmapDescriptorParcelable.CREATOR);
                    break;
                // Unrecognized field numbers are skipped rather than rejected, so extra fields do
                // not stop the read.
                default:
                    ActionBarDrawerToggle$1.ˊ(parcel, header);
                    break;
            }
        }
        // The exact-end check catches a field whose content ran beyond the declared record size.
        if (parcel.dataPosition() == end) {
            return new GroundOverlayOptionsParcelable(versionCode, bitmapDescriptorParcelable);
        }
        throw new zza$zza("Overread allowed size end=" + end, parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new GroundOverlayOptionsParcelable[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }
}
