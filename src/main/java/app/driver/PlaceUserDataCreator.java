package app.driver;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.ActionBarDrawerToggle$1;

import com.google.android.gms.common.internal.safeparcel.zza$zza;
import com.google.android.gms.location.places.personalized.HereContent;
import com.google.android.gms.location.places.personalized.PlaceAlias;
import com.google.android.gms.location.places.personalized.PlaceUserData;
import com.google.android.gms.location.places.personalized.internal.TestDataImpl;

import java.util.ArrayList;

public final class PlaceUserDataCreator implements Parcelable.Creator {
    public static void writePlaceUserData(PlaceUserData data, Parcel out) {
        // Object header with a length placeholder, patched once the fields are written.
        out.writeInt(-45243);
        out.writeInt(0);
        int start = out.dataPosition();
        // Field ids must match the cases in createFromParcel: 1 user account, 2 place id, 5 to 7
        // the three lists, and 1000 the version. Write order does not matter, only the ids.
        ActionBarDrawerToggle$1.ˊ(out, 1, data.zzvb());
        int versionCode = data.zzCY;
        ActionBarDrawerToggle$1.ˋ(out, 1000, 4);
        out.writeInt(versionCode);
        ActionBarDrawerToggle$1.ˊ(out, 2, data.getPlaceId());
        ActionBarDrawerToggle$1.ˎ(out, 5, data.zzve());
        ActionBarDrawerToggle$1.ˎ(out, 6, data.zzvc());
        ActionBarDrawerToggle$1.ˎ(out, 7, data.zzvd());
        int end = out.dataPosition();
        int length = end - start;
        // Patch the length placeholder, for example start 8 and end 120 writes 112 at position 4,
        // then seek back to end.
        out.setDataPosition(start - 4);
        out.writeInt(length);
        out.setDataPosition(end);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PlaceUserData[size];
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        int end = ActionBarDrawerToggle$1.ˊ(in);
        int versionCode = 0;
        String userAccount = null;
        String placeId = null;
        // List fields that are absent stay null rather than empty.
        ArrayList testData = null;
        ArrayList placeAliases = null;
        ArrayList hereContents = null;

        while (in.dataPosition() < end) {
            int header;
            // The low 16 bits of the header select the field. Ids 3 and 4, like any other unknown
            // id, fall to default and are skipped.
            switch ((header = in.readInt()) & 0xffff) {
                case 1:
                    userAccount = ActionBarDrawerToggle$1.ˏ(in, header);
                    continue;
                case 2:
                    placeId = ActionBarDrawerToggle$1.ˏ(in, header);
                    continue;
                case 5:
                    testData = ActionBarDrawerToggle$1.ˎ(in, header, TestDataImpl.CREATOR);
                    continue;
                case 6:
                    placeAliases = ActionBarDrawerToggle$1.ˎ(in, header, PlaceAlias.CREATOR);
                    continue;
                case 7:
                    hereContents = ActionBarDrawerToggle$1.ˎ(in, header, HereContent.CREATOR);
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
        return new PlaceUserData(versionCode, userAccount, placeId, testData, placeAliases, hereContents);
    }
}
