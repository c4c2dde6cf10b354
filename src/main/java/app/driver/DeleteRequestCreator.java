/*
 * Writes and reads DeleteRequest in a parcel layout of a length-prefixed block holding field 1,
 * the Credential, and field 1000, a 4-byte version code. writeDeleteRequest writes a zero length,
 * the fields, and then patches the length. createFromParcel reads headers until the end position
 * and requires it to stop exactly there.
 */
package app.driver;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.ActionBarDrawerToggle$1;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.internal.DeleteRequest;
import com.google.android.gms.common.internal.safeparcel.zza$zza;

public final class DeleteRequestCreator implements Parcelable.Creator {
     
    public static void writeDeleteRequest(final DeleteRequest deleteRequest, final Parcel parcel, final int flags) {
        // Object header with a length placeholder, filled in after the fields are written
        parcel.writeInt(-45243);
        // start marks the first byte after this placeholder.
        parcel.writeInt(0);
        final int start = parcel.dataPosition();
        ActionBarDrawerToggle$1.ˊ(parcel, 1, deleteRequest.getCredential(), flags);
        final int versionCode = deleteRequest.zzCY;
        ActionBarDrawerToggle$1.ˋ(parcel, 1000, 4);
        parcel.writeInt(versionCode);
        final int end = parcel.dataPosition();
        // start - 4 is the placeholder; on an empty parcel start is 8, and 24 bytes of fields give
        // end 32 and length 24. Restoring end lets later writes append.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }
    
    @Override
    public final Object createFromParcel(final Parcel source) {
        int versionCode = 0;
        final int end = ActionBarDrawerToggle$1.ˊ(source);
        Credential credentials = null;
        while (source.dataPosition() < end) {
            final int header = source.readInt();
            // The low 16 bits of the header hold the field id; other ids go to the default branch.
            switch (0xFFFF & header) {
                default:
                    ActionBarDrawerToggle$1.ˊ(source, header);
                    continue;
                case 1:
                    credentials = ActionBarDrawerToggle$1.ˊ(source, header, Credential.CREATOR);
                    continue;
                case 1000:
                    ActionBarDrawerToggle$1.ˊ(source, header, 4);
                    versionCode = source.readInt();
                    continue;
            }
        }
        // Reading past end raises an error that reports end.
        if (source.dataPosition() != end) {
            throw new zza$zza("Overread allowed size end=" + end, source);
        }
        // Absent fields leave versionCode 0 and the credential null.
        return new DeleteRequest(versionCode, credentials);
    }
     
    @Override
    public final Object[] newArray(final int n) {
        return new DeleteRequest[n];
    }
}
