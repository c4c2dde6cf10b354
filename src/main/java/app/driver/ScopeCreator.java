package app.driver;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.ActionBarDrawerToggle$1;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.zza$zza;

/**
 * Reads and writes Scope as a header, a length and two numbered fields.
 */
public final class ScopeCreator implements Parcelable.Creator {

    public static void writeScope(Scope scope, Parcel parcel) {
        // Object header followed by a length placeholder that is filled in at the end.
        parcel.writeInt(-45243);
        parcel.writeInt(0);
        int start = parcel.dataPosition();
        int versionCode = scope.zzCY;
        ActionBarDrawerToggle$1.ˋ(parcel, 1, 4);
        parcel.writeInt(versionCode);
        ActionBarDrawerToggle$1.ˊ(parcel, 2, scope.zzmS());
        int end = parcel.dataPosition();
        int length = end - start;
        // Steps back over the placeholder and stores the body length. For example, start 8 and end
        // 40 write 32 at position 4. It then returns to the end so later writes follow this
        // object.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(length);
        parcel.setDataPosition(end);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Scope[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ActionBarDrawerToggle$1.ˊ(parcel);
        // A field absent from the parcel keeps its default here: null string and version 0.
        String str = null;
        int i = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The low 16 bits of each header hold the field id. Unknown ids are skipped, so extra
            // fields do not break reading.
            switch (65535 & readInt) {
                case 1:
                    ActionBarDrawerToggle$1.ˊ(parcel, readInt, 4);
                    i = parcel.readInt();
                    break;
                case 2:
                    str = ActionBarDrawerToggle$1.ˏ(parcel, readInt);
                    break;
                default:
                    ActionBarDrawerToggle$1.ˊ(parcel, readInt);
                    break;
            }
        }
        // A field read past the declared end leaves the position beyond it, and that is rejected.
        if (parcel.dataPosition() != end) {
            throw new zza$zza("Overread allowed size end=" + end, parcel);
        }
        return new Scope(i, str);
    }
}
