// Stand-in for Play Services' Credential (not served by any registry): only the members this app calls.
package com.google.android.gms.auth.api.credentials;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.ActionBarDrawerToggle$1;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.zza$zza;

/** A saved sign-in: an id, a display name, an account type and a password. */
public final class Credential implements Parcelable {
    public static final Parcelable.Creator<Credential> CREATOR = new Parcelable.Creator<Credential>() {
        @Override
        public Credential createFromParcel(Parcel parcel) {
            int end = ActionBarDrawerToggle$1.ˊ(parcel);
            int versionCode = 0;
            String id = null;
            String name = null;
            String accountType = null;
            String password = null;
            while (parcel.dataPosition() < end) {
                int header = parcel.readInt();
                switch (header & 0xFFFF) {
                    case 1:
                        id = ActionBarDrawerToggle$1.ˏ(parcel, header);
                        break;
                    case 2:
                        name = ActionBarDrawerToggle$1.ˏ(parcel, header);
                        break;
                    case 3:
                        accountType = ActionBarDrawerToggle$1.ˏ(parcel, header);
                        break;
                    case 4:
                        password = ActionBarDrawerToggle$1.ˏ(parcel, header);
                        break;
                    case 1000:
                        ActionBarDrawerToggle$1.ˊ(parcel, header, 4);
                        versionCode = parcel.readInt();
                        break;
                    default:
                        ActionBarDrawerToggle$1.ˊ(parcel, header);
                        break;
                }
            }
            if (parcel.dataPosition() != end) {
                throw new zza$zza("Overread allowed size end=" + end, parcel);
            }
            return new Credential(versionCode, id, name, accountType, password);
        }

        @Override
        public Credential[] newArray(int size) {
            return new Credential[size];
        }
    };

    private final int versionCode;
    private final String id;
    private final String name;
    private final String accountType;
    private final String password;

    public Credential(int versionCode, String id, String name, String accountType, String password) {
        this.versionCode = versionCode;
        this.id = id;
        this.name = name;
        this.accountType = accountType;
        this.password = password;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getPassword() {
        return password;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        ActionBarDrawerToggle$1.ˊ(parcel, 1, id);
        ActionBarDrawerToggle$1.ˊ(parcel, 2, name);
        ActionBarDrawerToggle$1.ˊ(parcel, 3, accountType);
        ActionBarDrawerToggle$1.ˊ(parcel, 4, password);
        ActionBarDrawerToggle$1.ˋ(parcel, 1000, 4);
        parcel.writeInt(versionCode);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
