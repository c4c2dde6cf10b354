/*
 * Converts UserDataType to and from a Parcel as a length-prefixed block of numbered fields: 1 is a
 * string name, 2 an integer type id and 1000 the version code. createFromParcel simply delegates
 * to readUserDataType, and writeUserDataType produces the layout with the same field numbers that
 * the reader dispatches on.
 */
package app.driver;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.ActionBarDrawerToggle$1;

import com.google.android.gms.common.internal.safeparcel.zza$zza;
import com.google.android.gms.location.places.UserDataType;

public final class UserDataTypeCreator implements Parcelable.Creator {

    public static UserDataType readUserDataType(Parcel in) {

        int end = ActionBarDrawerToggle$1.ˊ(in);
        int versionCode = 0;
        java.lang.String typeName = null;
        int typeId = 0;

        while (in.dataPosition() < end) {
            int id = in.readInt();
            // Fields may arrive in any order, since each header is dispatched on its low 16 bits;
            // unknown numbers leave the values unchanged, and missing fields keep null or 0.
            switch (id & 65535) {
                case 1:
                    typeName = ActionBarDrawerToggle$1.ˏ(in, id);
                    break;
                case 2:
                    ActionBarDrawerToggle$1.ˊ(in, id, 4);
                    typeId = in.readInt();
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

        // Reaching a position beyond end means a field overran the block, which throws zza$zza.
        if (in.dataPosition() != end) {
            throw new zza$zza(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), in);
        } else {
            return new UserDataType(versionCode, typeName, typeId);
        }
    }

    public static void writeUserDataType(UserDataType source, Parcel in) {
        // Object header; the size placeholder is filled in after the fields are written.
        in.writeInt(-45243);
        in.writeInt(0);
        int index = in.dataPosition();
        ActionBarDrawerToggle$1.ˊ(in, 1, source.zzEl);
        ActionBarDrawerToggle$1.ˋ(in, 1000, 4);
        in.writeInt(source.zzCY);
        ActionBarDrawerToggle$1.ˋ(in, 2, 4);
        in.writeInt(source.zzaAd);
        int position = in.dataPosition();
        // Stores the field byte count in the placeholder at index - 4, e.g. 20 when the fields
        // span 8 to 28, then restores the write position.
        in.setDataPosition(index - 4);
        in.writeInt(position - index);
        in.setDataPosition(position);
    }

    @Override
    public final Object[] newArray(int size){
        return new UserDataType[size];
    }

    @Override
    public final Object createFromParcel(Parcel source){
        return readUserDataType(source);
    }
}
