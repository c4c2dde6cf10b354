/*
 * Writes a LocationSettingsStates to a Parcel and rebuilds it from one, using a marker int, a
 * length slot filled in after writing, and numbered fields. Ids 1 to 7 hold the seven flags as
 * ints and id 1000 holds the version code. write emits them in the order 1, 1000, then 2 to 7, but
 * createFromParcel matches on id, so the order does not matter.
 */
package app.driver;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.ActionBarDrawerToggle$1;

import com.google.android.gms.common.internal.safeparcel.zza$zza;
import com.google.android.gms.location.LocationSettingsStates;

public final class LocationSettingsStatesCreator implements android.os.Parcelable.Creator
{

    public LocationSettingsStatesCreator()
    {
    }

    public static void write(LocationSettingsStates states, Parcel parcel)
    {
        // Object header; the length is patched in after the fields are written.
        parcel.writeInt(-45243);
        // Placeholder for the field byte count, filled in once all fields are written.
        parcel.writeInt(0);
        int start = parcel.dataPosition();
        boolean gpsUsable = states.isGpsUsable();
        ActionBarDrawerToggle$1.ˋ(parcel, 1, 4);
        // Flags travel as 1 or 0; the reader treats any nonzero int as true.
        parcel.writeInt(gpsUsable ? 1 : 0);
        int versionCode = states.getVersionCode();
        ActionBarDrawerToggle$1.ˋ(parcel, 1000, 4);
        parcel.writeInt(versionCode);
        boolean networkLocationUsable = states.isNetworkLocationUsable();
        ActionBarDrawerToggle$1.ˋ(parcel, 2, 4);
        parcel.writeInt(networkLocationUsable ? 1 : 0);
        boolean bleUsable = states.isBleUsable();
        ActionBarDrawerToggle$1.ˋ(parcel, 3, 4);
        parcel.writeInt(bleUsable ? 1 : 0);
        boolean gpsPresent = states.isGpsPresent();
        ActionBarDrawerToggle$1.ˋ(parcel, 4, 4);
        parcel.writeInt(gpsPresent ? 1 : 0);
        boolean networkLocationPresent = states.isNetworkLocationPresent();
        ActionBarDrawerToggle$1.ˋ(parcel, 5, 4);
        parcel.writeInt(networkLocationPresent ? 1 : 0);
        boolean blePresent = states.isBlePresent();
        ActionBarDrawerToggle$1.ˋ(parcel, 6, 4);
        parcel.writeInt(blePresent ? 1 : 0);
        // Field 7 carries the value of zzus and is read back into the last constructor argument.
        boolean extraFlag = states.zzus();
        ActionBarDrawerToggle$1.ˋ(parcel, 7, 4);
        parcel.writeInt(extraFlag ? 1 : 0);
        int end = parcel.dataPosition();
        int size = end - start;
        // The slot sits four bytes before start. After it is written the position returns to end,
        // so the parcel continues after this object.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(size);
        parcel.setDataPosition(end);
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        boolean gpsUsable = false;
        boolean extraFlag = false;
        // Reading stops at this end position. Each flag starts false and the version at 0, which
        // is what a field missing from the parcel yields.
        int end = ActionBarDrawerToggle$1.ˊ(parcel);
        int versionCode = 0;
        boolean networkLocationUsable = false;
        boolean bleUsable = false;
        boolean gpsPresent = false;
        boolean networkLocationPresent = false;
        boolean blePresent = false;
        while(parcel.dataPosition() < end) 
        {
            int header = parcel.readInt();
            // The char cast keeps the low 16 bits of the header as the field id; any id not listed
            // falls to the default branch.
            switch((char)header)
            {
            default:
                ActionBarDrawerToggle$1.ˊ(parcel, header);
                break;

            case 1:
                ActionBarDrawerToggle$1.ˊ(parcel, header, 4);
                gpsUsable = parcel.readInt() != 0;
                break;

            case 2:
                ActionBarDrawerToggle$1.ˊ(parcel, header, 4);
                networkLocationUsable = parcel.readInt() != 0;
                break;

            case 3:
                ActionBarDrawerToggle$1.ˊ(parcel, header, 4);
                bleUsable = parcel.readInt() != 0;
                break;

            case 4:
                ActionBarDrawerToggle$1.ˊ(parcel, header, 4);
                gpsPresent = parcel.readInt() != 0;
                break;

            case 5:
                ActionBarDrawerToggle$1.ˊ(parcel, header, 4);
                networkLocationPresent = parcel.readInt() != 0;
                break;

            case 6:
                ActionBarDrawerToggle$1.ˊ(parcel, header, 4);
                blePresent = parcel.readInt() != 0;
                break;

            case 7:
                ActionBarDrawerToggle$1.ˊ(parcel, header, 4);
                extraFlag = parcel.readInt() != 0;
                break;

            case 1000: 
                ActionBarDrawerToggle$1.ˊ(parcel, header, 4);
                versionCode = parcel.readInt();
                break;
            }
        }
        // Reading past end throws with end in the message, instead of returning a partial object.
        if(parcel.dataPosition() != end)
        {
            throw new zza$zza((new StringBuilder("Overread allowed size end=")).append(end).toString(), parcel);
        } else
        {
            // Argument order must match the constructor: version, then the usable flags for GPS,
            // network and BLE, then the present flags, then field 7.
            return new LocationSettingsStates(versionCode, gpsUsable, networkLocationUsable, bleUsable, gpsPresent, networkLocationPresent, blePresent, extraFlag);
        }
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new LocationSettingsStates[i];
    }
}
