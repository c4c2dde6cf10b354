/*
 * Writes and reads TestDataImpl as length-prefixed fields. writeToParcel emits a header, then
 * field 1 from zzvf() and field 1000 holding zzCY as a 4-byte int, and back-patches the size.
 * createFromParcel reads field headers up to the end position from ActionBarDrawerToggle$1.ˊ and
 * keeps fields 1 and 1000.
 */
package app.driver;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.ActionBarDrawerToggle$1;

import com.google.android.gms.common.internal.safeparcel.zza$zza;
import com.google.android.gms.location.places.personalized.internal.TestDataImpl;

public final class TestDataCreator implements Parcelable.Creator {


    public static void writeToParcel(TestDataImpl dataImpl, Parcel dest) {
        // object header with a size placeholder, patched once the fields are written
        dest.writeInt(-45243);
        dest.writeInt(0);
        // The patched size counts only bytes from here: with start 8 and end 24, size 16 is
        // written at position 4 and the position returns to 24.
        int start = dest.dataPosition();
        ActionBarDrawerToggle$1.ˊ(dest, 1, dataImpl.zzvf());
        int k = dataImpl.zzCY;
        ActionBarDrawerToggle$1.ˋ(dest, 1000, 4);
        dest.writeInt(k);
        int end = dest.dataPosition();
        int size = end - start;
        dest.setDataPosition(start - 4);
        dest.writeInt(size);
        dest.setDataPosition(end);
    }

    @Override
    public final Object[] newArray(int size) {
        return new TestDataImpl[size];
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        int end = ActionBarDrawerToggle$1.ˊ(in);
        int k = 0;
        String str = null;
        while (in.dataPosition() < end) {
            int j = in.readInt();
            // Only the low 16 bits pick the field, so header 0x000403E8 is read as id 1000.
            switch (0xFFFF & j) {
                case 1:
                    str = ActionBarDrawerToggle$1.ˏ(in, j);
                    break;
                case 1000:
                    ActionBarDrawerToggle$1.ˊ(in, j, 4);
                    k = in.readInt();
                    break;
                default:
                    ActionBarDrawerToggle$1.ˊ(in, j);
                    break;
            }
        }
        // Fields missing from the parcel leave k at 0 and str null.
        if (in.dataPosition() != end) {
            throw new zza$zza("Overread allowed size end=" + end, in);
        }
        return new TestDataImpl(k, str);
    }
}
