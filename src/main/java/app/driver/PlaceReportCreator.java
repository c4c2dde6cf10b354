/*
 * Writes and reads PlaceReport in the length-prefixed safe-parcel layout. The writer emits a
 * header with a placeholder length, then the version code as field 1 and the place id, tag and
 * source as string fields 2 to 4. It then seeks back to fill in the body length. The reader loops
 * over tagged fields until the end offset from the header, skips unknown ids, and rejects a parcel
 * read past that offset. Missing fields stay 0 or null.
 */
package app.driver;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.ActionBarDrawerToggle$1;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.location.places.PlaceReport;

public final class PlaceReportCreator implements Parcelable.Creator {
    public static void writeToParcel(PlaceReport report, Parcel parcel) {
        // Object header with a placeholder length, patched once all fields are written.
        parcel.writeInt(-45243);
        parcel.writeInt(0);
        // Body start; the length placeholder sits in the 4 bytes just before this position.
        int dataPosition = parcel.dataPosition();
        int versionCode = report.mVersionCode;
        // Field 1 holds the version code and is declared with a fixed 4-byte size.
        ActionBarDrawerToggle$1.writeHeader(parcel, 1, 4);
        parcel.writeInt(versionCode);
        ActionBarDrawerToggle$1.writeString(parcel, 2, report.getPlaceId());
        ActionBarDrawerToggle$1.writeString(parcel, 3, report.getTag());
        ActionBarDrawerToggle$1.writeString(parcel, 4, report.getSource());
        int endPosition;
        // Body length is end minus start; for a body from 8 to 36, 28 is patched into the slot at
        // 4.
        int length = (endPosition = parcel.dataPosition()) - dataPosition;
        parcel.setDataPosition(dataPosition - 4);
        parcel.writeInt(length);
        // Returns to the end so any following data is appended after this object.
        parcel.setDataPosition(endPosition);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PlaceReport[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Reads the header and gives back the absolute end offset of the body.
        int end = ActionBarDrawerToggle$1.readObjectHeader(parcel);
        int versionCode = 0;
        String placeId = null;
        String tag = null;
        String source = null;

        while(parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Field ids are the header's low 16 bits, and the upper bits carry the size.
            switch(header & 0xffff) {
                case 1:
                    ActionBarDrawerToggle$1.validateFieldSize(parcel, header, 4);
                    versionCode = parcel.readInt();
                    break;
                case 2:
                    placeId = ActionBarDrawerToggle$1.readString(parcel, header);
                    break;
                case 3:
                    tag = ActionBarDrawerToggle$1.readString(parcel, header);
                    break;
                case 4:
                    source = ActionBarDrawerToggle$1.readString(parcel, header);
                    break;
                default:
                    // Skipping unknown ids keeps reading compatible with parcels that carry extra
                    // fields.
                    ActionBarDrawerToggle$1.skipUnknownField(parcel, header);
            }
        }

        // Stopping short of the end or overrunning it both raise a ParseException.
        if(parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        } else {
            return new PlaceReport(versionCode, placeId, tag, source);
        }
    }
}
