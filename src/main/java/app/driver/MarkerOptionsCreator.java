/*
 * Serializes and rebuilds MarkerOptionsParcelable in the same length-prefixed field layout: field
 * 1 is the version code, and field 2 is a BitmapDescriptorParcelable written with the caller's
 * flags. The writer back-fills the record size after both fields. The reader consumes headers
 * until the recorded end, keeps fields 1 and 2, steps over others, and throws when the final
 * position differs from end.
 */
package app.driver;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.ActionBarDrawerToggle$1;

import com.google.android.gms.common.internal.safeparcel.zza$zza;
import com.google.android.gms.maps.model.internal.BitmapDescriptorParcelable;
import com.google.android.gms.maps.model.internal.MarkerOptionsParcelable;

public final class MarkerOptionsCreator implements Parcelable.Creator {
    public static void writeToParcel(MarkerOptionsParcelable markerOptionsParcelable, Parcel parcel, int i) {
        // object header; the size is patched in once all fields are written
        parcel.writeInt(-45243);
        parcel.writeInt(0);
        // The length slot is the four bytes just before start.
        int start = parcel.dataPosition();
        int versionCode = markerOptionsParcelable.getVersionCode();
        ActionBarDrawerToggle$1.ˋ(parcel, 1, 4);
        parcel.writeInt(versionCode);
        ActionBarDrawerToggle$1.ˊ(parcel, 2, markerOptionsParcelable.zzvO(), i);
        int end = parcel.dataPosition();
        // For instance, start 16 and end 40 store 24 at position 12, and the cursor is restored to
        // 40.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static MarkerOptionsParcelable readFromParcel(Parcel parcel) {
        int end = ActionBarDrawerToggle$1.ˊ(parcel);
        int versionCode = 0;
        // The version defaults to 0 and the descriptor to null when their fields are absent.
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
                // Any other field number is skipped whole, so unexpected fields are tolerated.
                default:
                    ActionBarDrawerToggle$1.ˊ(parcel, header);
                    break;
            }
        }
        // Landing anywhere other than end means a field overran the record, and the read fails
        // with an exception.
        if (parcel.dataPosition() == end) {
            return new MarkerOptionsParcelable(versionCode, bitmapDescriptorParcelable);
        }
        throw new zza$zza("Overread allowed size end=" + end, parcel);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new MarkerOptionsParcelable[i];
    }
}
