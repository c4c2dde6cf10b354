/*
 * Serialises and rebuilds AutocompletePredictionEntity objects in a tagged Parcel layout.
 * writeEntity writes a header int and a length slot, then each field under its id (1 to 5, and
 * 1000 for the version code), and finally patches the length in. createFromParcel reads field
 * headers up to the end position, picks the field from the id in each header's low 16 bits, and
 * rejects a parcel whose reads pass that end.
 */
package app.driver;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.ActionBarDrawerToggle$1;

import com.google.android.gms.common.internal.safeparcel.zza$zza;
import com.google.android.gms.location.places.internal.AutocompletePredictionEntity;

import java.util.ArrayList;

public final class PredictionEntityCreator implements Parcelable.Creator {

    public static void writeEntity(AutocompletePredictionEntity target, Parcel dest) {
        dest.writeInt(-45243);
        dest.writeInt(0);
        // start is the position right after the placeholder length written above.
        int start = dest.dataPosition();
        ActionBarDrawerToggle$1.ˊ(dest, 1, target.zzakM);
        int versionCode = target.zzCY;
        // Fields 1000 and 5 carry plain ints: each writeInt follows a helper call given the field
        // id and 4.
        ActionBarDrawerToggle$1.ˋ(dest, 1000, 4);
        dest.writeInt(versionCode);
        ActionBarDrawerToggle$1.ˊ(dest, 2, target.zzazK);
        ActionBarDrawerToggle$1.ˊ(dest, 3, target.zzazo);
        ActionBarDrawerToggle$1.ˎ(dest, 4, target.zzaAe);
        int lastValue = target.zzaAf;
        ActionBarDrawerToggle$1.ˋ(dest, 5, 4);
        dest.writeInt(lastValue);
        int end = dest.dataPosition();
        int length = end - start;
        // write the total length into the header slot before the data
        dest.setDataPosition(start - 4);
        dest.writeInt(length);
        dest.setDataPosition(end);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AutocompletePredictionEntity[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ActionBarDrawerToggle$1.ˊ(parcel);
        int versionCode = 0;
        String firstText = null;
        String secondText = null;
        ArrayList<Integer> intList = null;
        ArrayList substrings = null;
        int lastValue = 0;
        while (parcel.dataPosition() < end) {
            int elementType = parcel.readInt();
            // The low 16 bits of each header int hold the field id; ids not listed go to the
            // default branch and set no value.
            switch (elementType & 0xffff) {
                case 1:
                    firstText = ActionBarDrawerToggle$1.ˏ(parcel, elementType);
                    break;
                case 2:
                    secondText = ActionBarDrawerToggle$1.ˏ(parcel, elementType);
                    break;
                case 3:
                    intList = ActionBarDrawerToggle$1.ι(parcel, elementType);
                    break;
                case 4:
                    substrings = ActionBarDrawerToggle$1.ˎ(parcel, elementType, AutocompletePredictionEntity.SubstringEntity.CREATOR);
                    break;
                case 5:
                    ActionBarDrawerToggle$1.ˊ(parcel, elementType, 4);
                    lastValue = parcel.readInt();
                    break;
                case 1000:
                    ActionBarDrawerToggle$1.ˊ(parcel, elementType, 4);
                    versionCode = parcel.readInt();
                    break;
                default:
                    ActionBarDrawerToggle$1.ˊ(parcel, elementType);
                    break;
            }
        }
        // Reading must stop exactly at end; a position past it means a field read beyond the
        // entity, and zza$zza is thrown.
        if (parcel.dataPosition() == end) {
            return new AutocompletePredictionEntity(versionCode, firstText, secondText, intList, substrings, lastValue);
        }
        throw new zza$zza("Overread allowed size end=" + end, parcel);
    }
}
