/*
 * Writes and reads NearbyAlertRequest objects in a parcel as a header, a size and a run of
 * id-tagged fields. Writing reserves the size slot, writes fields 1, 1000, 2, 3 and 4, then
 * patches the size in. Reading walks tagged fields up to an end position, keeps the last value
 * seen per id, and fails if it stops anywhere but exactly at the end.
 */
package app.driver;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.ActionBarDrawerToggle$1;

import com.google.android.gms.common.internal.safeparcel.zza$zza;
import com.google.android.gms.location.places.NearbyAlertFilter;
import com.google.android.gms.location.places.NearbyAlertRequest;
import com.google.android.gms.location.places.PlaceFilter;

public final class NearbyAlertRequestCreator
    implements Parcelable.Creator
{
    public static void writeRequest(NearbyAlertRequest request, Parcel parcel, int flags)
    {
        // object header with a size placeholder
        parcel.writeInt(-45243);
        // Placeholder for the byte size, overwritten once all fields are written.
        parcel.writeInt(0);
        int start = parcel.dataPosition();
        int zzuC = request.zzuC();
        ActionBarDrawerToggle$1.ˋ(parcel, 1, 4);
        parcel.writeInt(zzuC);
        int versionCode = request.getVersionCode();
        ActionBarDrawerToggle$1.ˋ(parcel, 1000, 4);
        parcel.writeInt(versionCode);
        int zzuF = request.zzuF();
        ActionBarDrawerToggle$1.ˋ(parcel, 2, 4);
        parcel.writeInt(zzuF);
        ActionBarDrawerToggle$1.ˊ(parcel, 3, request.zzuG(), flags);
        ActionBarDrawerToggle$1.ˊ(parcel, 4, request.zzuH(), flags);
        // patch the object size into the header
        int end = parcel.dataPosition();
        int size = end - start;
        // The size slot is the int just before start, e.g. start 8 and end 48 write 40 at position
        // 4; the position is then restored to end.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(size);
        parcel.setDataPosition(end);
    }

    public static NearbyAlertRequest readRequest(Parcel parcel)
    {
        int end;
        end = ActionBarDrawerToggle$1.ˊ(parcel);
        int versionCode = 0;
        int zzuC = 0;
        // Defaults used when a field is absent; field 2 falls back to -1, the others to 0 or null.
        int zzuF = -1;
        PlaceFilter placefilter = null;
        NearbyAlertFilter nearbyalertfilter = null;
        do
        {
            // The loop stops once the read position reaches the end position obtained above.
            if (parcel.dataPosition() >= end)
            {
                break;
            }
            int header = parcel.readInt();
            // Only the low 16 bits of the header pick the field id, so ids 1 to 4 and 1000 select
            // a case and any other id goes to the default branch.
            switch ('\uFFFF' & header)
            {
            default:
                ActionBarDrawerToggle$1.ˊ(parcel, header);
                break;

            case 1: // '\001'
                ActionBarDrawerToggle$1.ˊ(parcel, header, 4);
                zzuC = parcel.readInt();
                break;
            case 2: // '\002'
                ActionBarDrawerToggle$1.ˊ(parcel, header, 4);
                zzuF = parcel.readInt();
                break;
            case 3: // '\003'
                placefilter = ActionBarDrawerToggle$1.ˊ(parcel, header, PlaceFilter.CREATOR);
                break;

            case 4: // '\004'
                nearbyalertfilter = ActionBarDrawerToggle$1.ˊ(parcel, header, NearbyAlertFilter.CREATOR);
                break;

            case 1000: 
                ActionBarDrawerToggle$1.ˊ(parcel, header, 4);
                versionCode = parcel.readInt();
                break;
            }
        } while (true);
        // Reading past the end throws zza$zza with the end position in its message.
        if (parcel.dataPosition() != end)
        {
            throw new zza$zza((new StringBuilder()).append("Overread allowed size end=").append(end).toString(), parcel);
        } else
        {
            // Argument order is versionCode, zzuC, zzuF, then the two filters.
            return new NearbyAlertRequest(versionCode, zzuC, zzuF, placefilter, nearbyalertfilter);
        }
    }

    @Override
    public Object createFromParcel(Parcel parcel)
    {
        return readRequest(parcel);
    }

    @Override
    public Object[] newArray(int size)
    {
        return new NearbyAlertRequest[size];
    }

    public NearbyAlertRequestCreator()
    {
    }
}
