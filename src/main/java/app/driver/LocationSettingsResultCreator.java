/*
 * Writes a LocationSettingsResult to a Parcel and rebuilds it from one. write emits a fixed marker
 * int and a length slot, then the status, version code and settings states as numbered fields, and
 * then fills the slot with the byte count. createFromParcel reads numbered fields in any order
 * until the recorded end and builds the result.
 */
package app.driver;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.ActionBarDrawerToggle$1;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.zza$zza;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;

public final class LocationSettingsResultCreator implements android.os.Parcelable.Creator
{

    public LocationSettingsResultCreator()
    {
    }

    public static void write(LocationSettingsResult result, Parcel parcel, int flags)
    {
        // Object header; the length is patched in after the fields are written.
        parcel.writeInt(-45243);
        // Length placeholder; it is rewritten at start - 4 once the fields are written.
        parcel.writeInt(0);
        int start = parcel.dataPosition();
        ActionBarDrawerToggle$1.ˊ(parcel, 1, result.getStatus(), flags);
        int versionCode = result.getVersionCode();
        ActionBarDrawerToggle$1.ˋ(parcel, 1000, 4);
        parcel.writeInt(versionCode);
        ActionBarDrawerToggle$1.ˊ(parcel, 2, result.getLocationSettingsStates(), flags);
        int end = parcel.dataPosition();
        int size = end - start;
        // Example: writing from position 0 gives start 8. If the fields end at 48, 40 is stored at
        // position 4 and the position returns to 48, so later writes append.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(size);
        parcel.setDataPosition(end);
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        int versionCode = 0;
        LocationSettingsStates states = null;
        int end = ActionBarDrawerToggle$1.ˊ(parcel);
        Status status = null;
        while(parcel.dataPosition() < end) 
        {
            int header = parcel.readInt();
            // Only the low 16 bits of the header pick the field, so 0x000403E8 selects 1000;
            // unknown ids go to the default branch.
            switch((char)header)
            {
            default:
                ActionBarDrawerToggle$1.ˊ(parcel, header);
                break;

            case 1000: 
                ActionBarDrawerToggle$1.ˊ(parcel, header, 4);
                versionCode = parcel.readInt();
                break;

            case 1:
                status = ActionBarDrawerToggle$1.ˊ(parcel, header, Status.CREATOR);
                break;

            case 2:
                states = ActionBarDrawerToggle$1.ˊ(parcel, header, LocationSettingsStates.CREATOR);
                break;
            }
        }
        // Fields absent from the parcel keep their defaults: version 0 and null status and states.
        if(parcel.dataPosition() != end)
        {
            throw new zza$zza((new StringBuilder("Overread allowed size end=")).append(end).toString(), parcel);
        } else
        {
            return new LocationSettingsResult(versionCode, status, states);
        }
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new LocationSettingsResult[i];
    }
}
