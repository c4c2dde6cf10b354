/*
 * Converts PlacePhotoMetadataResult to and from a Parcel using a header int, a size patched in
 * after writing, and id-tagged fields. writeToParcel emits the status as field 1, zzCY as field
 * 1000 and zzazH as field 2. createFromParcel dispatches on the id, so write order does not matter
 * for reading, and passes version, status and data holder to the constructor.
 */
package app.driver;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.ActionBarDrawerToggle$1;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.safeparcel.zza$zza;
import com.google.android.gms.location.places.PlacePhotoMetadataResult;

public final class PlacePhotoMetadataResultCreator implements Parcelable.Creator {
    public static void writeToParcel(PlacePhotoMetadataResult this_result, Parcel out, int flags) {
        // Object header; the size placeholder is patched once all fields are written
        out.writeInt(-45243);
        out.writeInt(0);
        int start = out.dataPosition();
        // Ids, not positions, identify each value, which is why field 1000 can be written between
        // fields 1 and 2.
        ActionBarDrawerToggle$1.ˊ(out, 1, this_result.getStatus(), flags);
        int versionCode = this_result.zzCY;
        ActionBarDrawerToggle$1.ˋ(out, 1000, 4);
        out.writeInt(versionCode);
        ActionBarDrawerToggle$1.ˊ(out, 2, this_result.zzazH, flags);
        int end = out.dataPosition();
        int size = end - start;
        out.setDataPosition(start - 4);
        out.writeInt(size);
        out.setDataPosition(end);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int until = ActionBarDrawerToggle$1.ˊ(parcel);
        int versionCode = 0;
        Status status = null;
        DataHolder dataHolder = null;
        while (parcel.dataPosition() < until) {
            int header = parcel.readInt();
            // The low 16 bits of each header are the id. For example, a header of 0x00100001 reads
            // a Status, and 0x000403E8 (id 1000) reads the version code.
            switch (65535 & header) {
                default:
                    ActionBarDrawerToggle$1.ˊ(parcel, header);
                    break;
                case 1:
                    status = ActionBarDrawerToggle$1.ˊ(parcel, header, Status.CREATOR);
                    break;
                case 2:
                    dataHolder = ActionBarDrawerToggle$1.ˊ(parcel, header, DataHolder.CREATOR);
                    break;
                case 1000:
                    ActionBarDrawerToggle$1.ˊ(parcel, header, 4);
                    versionCode = parcel.readInt();
                    break;
            }

        }
        // The loop ends only once the position reaches until, so a mismatch means it read past the
        // block and throws zza$zza. Missing fields stay 0 or null.
        if (parcel.dataPosition() != until) {

            throw new zza$zza("Overread allowed size end=" + until, parcel);
        } else {

            return new PlacePhotoMetadataResult(versionCode, status, dataHolder);
        }

    }

    @Override
    public final Object[] newArray(int size) {
        return new PlacePhotoMetadataResult[size];
    }
}
