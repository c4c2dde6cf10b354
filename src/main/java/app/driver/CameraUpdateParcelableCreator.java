/*
 * Serializes and rebuilds CameraUpdateParcelable as a length-prefixed record of numbered fields.
 * The writer puts down a header with a zero length, writes field 1 (version code), field 2 (type)
 * and field 3 (parameter bundle), then goes back and fills in the length. The reader loops over
 * field headers until the recorded end and fills whichever fields it finds. It skips unknown field
 * numbers and throws if reading did not stop exactly at the end.
 */
package app.driver;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.ActionBarDrawerToggle$1;

import com.google.android.gms.common.internal.safeparcel.zza$zza;
import com.google.android.gms.maps.model.internal.CameraUpdateParcelable;

public final class CameraUpdateParcelableCreator implements Parcelable.Creator {
    public static void writeToParcel(CameraUpdateParcelable cameraUpdateParcelable, Parcel parcel) {
        // object header; the size is patched in once all fields are written
        parcel.writeInt(-45243);
        parcel.writeInt(0);
        // start is taken after the placeholder, so the placeholder sits at start - 4.
        int start = parcel.dataPosition();
        int versionCode = cameraUpdateParcelable.getVersionCode();
        ActionBarDrawerToggle$1.ˋ(parcel, 1, 4);
        parcel.writeInt(versionCode);
        int type = cameraUpdateParcelable.getType();
        ActionBarDrawerToggle$1.ˋ(parcel, 2, 4);
        parcel.writeInt(type);
        ActionBarDrawerToggle$1.ˊ(parcel, 3, cameraUpdateParcelable.getParameters());
        int end = parcel.dataPosition();
        // For example, start 8 and end 36 write 28 at position 4. The position then returns to 36,
        // so any later writes follow this record.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    @Override
    public final Object[] newArray(int i) {
        return new CameraUpdateParcelable[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    public static CameraUpdateParcelable readFromParcel(Parcel parcel) {
        int end = ActionBarDrawerToggle$1.ˊ(parcel);
        int type = 0;
        Bundle bundle = null;
        int versionCode = 0;
        // Fields absent from the parcel keep their defaults: 0 for version and type, null for the
        // bundle.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Only the low 16 bits pick the field number. The full header is passed to the helper
            // calls unchanged.
            switch (header & 0xffff) {
                case 1:
                    ActionBarDrawerToggle$1.ˊ(parcel, header, 4);
                    versionCode = parcel.readInt();
                    break;
                case 2:
                    ActionBarDrawerToggle$1.ˊ(parcel, header, 4);
                    type = parcel.readInt();
                    break;
                case 3:
                    bundle = ActionBarDrawerToggle$1.ʻ(parcel, header);
                    break;
                default:
                    ActionBarDrawerToggle$1.ˊ(parcel, header);
                    break;
            }
        }
        // Stopping short of end is prevented by the loop, so any mismatch here means reading ran
        // past the record.
        if (parcel.dataPosition() == end) {
            return new CameraUpdateParcelable(versionCode, type, bundle);
        }
        throw new zza$zza("Overread allowed size end=" + end, parcel);
    }
}
