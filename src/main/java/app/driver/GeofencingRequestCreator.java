/*
 * Reads and writes GeofencingRequest objects in a Parcel as numbered fields inside a
 * length-prefixed block. createFromParcel loops over field headers until the position reaches the
 * block end, keeping the geofence list (field 1), initial trigger (field 2) and version code
 * (field 1000), and fails if reading passed the end. writeGeofencingRequest emits the same field
 * numbers and then backfills the block length.
 */
package app.driver;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.ActionBarDrawerToggle$1;

import com.google.android.gms.common.internal.safeparcel.zza$zza;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.internal.ParcelableGeofence;

import java.util.ArrayList;

public final class GeofencingRequestCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {

        int end = ActionBarDrawerToggle$1.ˊ(in);
        int versionCode = 0;
        int initialTrigger = 0;

        ArrayList<ParcelableGeofence> geofences = null;
        while (in.dataPosition() < end) {
            int id = in.readInt();
            // The low 16 bits of the header select the field, so 0x00040002 means field 2; other
            // field numbers leave every value unchanged, and absent fields keep 0 or null.
            switch (id & '\uffff') {
                case 1:
                    geofences = ActionBarDrawerToggle$1.ˎ(in, id, ParcelableGeofence.CREATOR);
                    break;

                case 2:
                    ActionBarDrawerToggle$1.ˊ(in, id, 4);
                    initialTrigger = in.readInt();
                    break;
                case 1000:
                    ActionBarDrawerToggle$1.ˊ(in, id, 4);
                    versionCode = in.readInt();
                    break;

                default:
                    ActionBarDrawerToggle$1.ˊ(in, id);
                    break;
            }
        }

        // The loop stops at or past end, so a different position means a field ran beyond the
        // block.
        if (in.dataPosition() != end) {
            throw new zza$zza("Overread allowed size end=" + end, in);
        } else {
            return new GeofencingRequest(versionCode, geofences, initialTrigger);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        return new GeofencingRequest[size];
    }

    public static void writeGeofencingRequest(GeofencingRequest source, Parcel in) {
        // Object header; the size placeholder is filled in after the fields are written.
        in.writeInt(-45243);
        in.writeInt(0);
        int index = in.dataPosition();
        ActionBarDrawerToggle$1.ˎ(in, 1, source.zzun());
        ActionBarDrawerToggle$1.ˋ(in, 1000, 4);
        in.writeInt(source.getVersionCode());
        ActionBarDrawerToggle$1.ˋ(in, 2, 4);
        in.writeInt(source.getInitialTrigger());
        int position = in.dataPosition();
        // Backfills the placeholder written just before index: if the fields start at 8 and end at
        // 40, 32 is stored at position 4 and the position returns to 40.
        in.setDataPosition(index - 4);
        in.writeInt(position - index);
        in.setDataPosition(position);
    }
}
