// Stand-in for Play Services' FastJsonResponse (not served by any registry): only the members this app calls.
package com.google.android.gms.common.server.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.ActionBarDrawerToggle$1;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.zza$zza;

public abstract class FastJsonResponse {

    /** How one JSON field maps to a Java field: its types in and out and its JSON name. */
    public static class Field implements Parcelable {
        public static final Parcelable.Creator<Field> CREATOR = new Parcelable.Creator<Field>() {
            @Override
            public Field createFromParcel(Parcel parcel) {
                int end = ActionBarDrawerToggle$1.ˊ(parcel);
                int versionCode = 0;
                int typeIn = 0;
                int typeOut = 0;
                String outputFieldName = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch (header & 0xFFFF) {
                        case 1:
                            ActionBarDrawerToggle$1.ˊ(parcel, header, 4);
                            versionCode = parcel.readInt();
                            break;
                        case 2:
                            ActionBarDrawerToggle$1.ˊ(parcel, header, 4);
                            typeIn = parcel.readInt();
                            break;
                        case 3:
                            ActionBarDrawerToggle$1.ˊ(parcel, header, 4);
                            typeOut = parcel.readInt();
                            break;
                        case 4:
                            outputFieldName = ActionBarDrawerToggle$1.ˏ(parcel, header);
                            break;
                        default:
                            ActionBarDrawerToggle$1.ˊ(parcel, header);
                            break;
                    }
                }
                if (parcel.dataPosition() != end) {
                    throw new zza$zza("Overread allowed size end=" + end, parcel);
                }
                return new Field(versionCode, typeIn, typeOut, outputFieldName);
            }

            @Override
            public Field[] newArray(int size) {
                return new Field[size];
            }
        };

        private final int versionCode;
        private final int typeIn;
        private final int typeOut;
        private final String outputFieldName;

        Field(int versionCode, int typeIn, int typeOut, String outputFieldName) {
            this.versionCode = versionCode;
            this.typeIn = typeIn;
            this.typeOut = typeOut;
            this.outputFieldName = outputFieldName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            int start = SafeParcelWriter.beginObjectHeader(parcel);
            ActionBarDrawerToggle$1.ˋ(parcel, 1, 4);
            parcel.writeInt(versionCode);
            ActionBarDrawerToggle$1.ˋ(parcel, 2, 4);
            parcel.writeInt(typeIn);
            ActionBarDrawerToggle$1.ˋ(parcel, 3, 4);
            parcel.writeInt(typeOut);
            ActionBarDrawerToggle$1.ˊ(parcel, 4, outputFieldName);
            SafeParcelWriter.finishObjectHeader(parcel, start);
        }
    }
}
