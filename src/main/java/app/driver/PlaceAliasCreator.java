package app.driver;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.ActionBarDrawerToggle$1;

import com.google.android.gms.common.internal.safeparcel.zza$zza;
import com.google.android.gms.location.places.personalized.PlaceAlias;

public final class PlaceAliasCreator implements Parcelable.Creator {
    public static void writePlaceAlias(PlaceAlias alias, Parcel out) {
        // Object header with a length placeholder, patched once the fields are written.
        out.writeInt(-45243);
        out.writeInt(0);
        int start = out.dataPosition();
        ActionBarDrawerToggle$1.ˊ(out, 1, alias.zzva());
        int versionCode = alias.zzCY;
        // Field 1000 carries the version code, and the reader expects exactly 4 bytes for it.
        ActionBarDrawerToggle$1.ˋ(out, 1000, 4);
        out.writeInt(versionCode);
        int end = out.dataPosition();
        int length = end - start;
        // Seek back to the placeholder just before start and write the field byte count there. For
        // example, start 8 and end 40 writes 32 at position 4. Then return to end so that later
        // writes append.
        out.setDataPosition(start - 4);
        out.writeInt(length);
        out.setDataPosition(end);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PlaceAlias[size];
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        return readPlaceAlias(in);
    }

    public static PlaceAlias readPlaceAlias(Parcel in) {
        int end = ActionBarDrawerToggle$1.ˊ(in);
        // Fields missing from the parcel keep these defaults: version 0 and a null alias.
        int versionCode = 0;
        String alias = null;

        while (in.dataPosition() < end) {
            int header;
            // Only the low 16 bits of the header name the field. Unknown ids are skipped, so extra
            // fields do not break reading.
            switch ((header = in.readInt()) & 0xffff) {
                case 1:
                    alias = ActionBarDrawerToggle$1.ˏ(in, header);
                    continue;
                case 1000:
                    ActionBarDrawerToggle$1.ˊ(in, header, 4);
                    versionCode = in.readInt();
                    continue;
                default:
                    ActionBarDrawerToggle$1.ˊ(in, header);
                    continue;
            }
        }

        // Ending past end means a field claimed more bytes than the object holds.
        if (in.dataPosition() != end) {
            throw new zza$zza("Overread allowed size end=" + end, in);
        }
        return new PlaceAlias(versionCode, alias);
    }
}
