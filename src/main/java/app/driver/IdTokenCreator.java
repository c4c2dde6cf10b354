/*
 * Writes an IdToken into an Android Parcel as tagged fields and reads one back. The writer emits a
 * header int and a size placeholder, then field 1 (getAccountType()), field 1000 (the version
 * code, declared as 4 bytes) and field 2 (zzlc()), and then patches in the real size. The reader
 * walks tagged fields up to the recorded end, picks each field by the low 16 bits of its header,
 * and throws if it reads past that end.
 */
package app.driver;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.ActionBarDrawerToggle$1;

import com.google.android.gms.auth.api.credentials.IdToken;
import com.google.android.gms.common.internal.safeparcel.zza$zza;

public final class IdTokenCreator implements Parcelable.Creator {
    public static void writeIdTokenToParcel(IdToken idToken, Parcel parcel) {
        // object header: marker followed by a size placeholder filled in at the end
        parcel.writeInt(-45243);
        parcel.writeInt(0);
        // start is the position just after the size placeholder, so the size counts only the field
        // bytes.
        int start = parcel.dataPosition();
        ActionBarDrawerToggle$1.ˊ(parcel, 1, idToken.getAccountType());
        int versionCode = idToken.zzCY;
        ActionBarDrawerToggle$1.ˋ(parcel, 1000, 4);
        parcel.writeInt(versionCode);
        ActionBarDrawerToggle$1.ˊ(parcel, 2, idToken.zzlc());
        int end = parcel.dataPosition();
        int size = end - start;
        // Stepping back 4 bytes lands on the placeholder. For example, with start 8 and end 40 it
        // writes 32 at position 4 and then returns to 40, so later writes append after the object.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(size);
        parcel.setDataPosition(end);
    }

    @Override
    public final Object[] newArray(int i) {
        return new IdToken[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The helper's return value is the end position of this object, and it bounds the loop
        // below.
        int end = ActionBarDrawerToggle$1.ˊ(parcel);
        // A field missing from the parcel leaves its default: 0 for the version, null for either
        // string.
        int i = 0;
        String str = null;
        String str2 = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Only the low 16 bits pick the case. A header whose low bits are 0x3E8 selects case
            // 1000, and the full readInt is passed on to the helpers.
            switch (65535 & readInt) {
                case 1:
                    str = ActionBarDrawerToggle$1.ˏ(parcel, readInt);
                    continue;
                case 2:
                    str2 = ActionBarDrawerToggle$1.ˏ(parcel, readInt);
                    continue;
                case 1000:
                    ActionBarDrawerToggle$1.ˊ(parcel, readInt, 4);
                    i = parcel.readInt();
                    continue;
                default:
                    // Any other id goes to the two-argument helper with its header, and the loop
                    // carries on from wherever that leaves the position.
                    ActionBarDrawerToggle$1.ˊ(parcel, readInt);
                    continue;
            }
        }
        // Landing exactly on end is the only accepted outcome; any overrun throws.
        if (parcel.dataPosition() == end) {
            return new IdToken(i, str, str2);
        }
        throw new zza$zza(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), parcel);
    }
}
