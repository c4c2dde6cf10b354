/*
 * Writes a SaveRequest into a Parcel and reads it back as a header, a size and tagged fields: the
 * credential under id 1 and the version under id 1000.
 */
package app.driver;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.ActionBarDrawerToggle$1;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.internal.SaveRequest;
import com.google.android.gms.common.internal.safeparcel.zza$zza;

public final class SaveRequestCreator implements Parcelable.Creator {
   public static void writeToParcel(SaveRequest request, Parcel parcel, int flags) {
      // object header followed by a size placeholder that is patched at the end
      parcel.writeInt(-45243);
      parcel.writeInt(0);
      // start is the first byte after the placeholder. Once the fields are written, size = end -
      // start is written at start - 4 and the position returns to end; e.g. start 8 and end 40 put
      // 32 at position 4.
      int start = parcel.dataPosition();
      ActionBarDrawerToggle$1.ˊ(parcel, 1, request.getCredential(), flags);
      int version = request.zzCY;
      ActionBarDrawerToggle$1.ˋ(parcel, 1000, 4);
      parcel.writeInt(version);
      int end;
      int size = (end = parcel.dataPosition()) - start;
      parcel.setDataPosition(start - 4);
      parcel.writeInt(size);
      parcel.setDataPosition(end);
   }

   public final Object[] newArray(int size) {
      return new SaveRequest[size];
   }

   public final Object createFromParcel(Parcel parcel) {
      // The helper's result is used as the end of this object's data, and the loop reads field
      // headers until that position.
      int end = ActionBarDrawerToggle$1.ˊ(parcel);
      Credential credential = null;
      int version = 0;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         // The field id is the header's low 16 bits; any id other than 1 or 1000 is handed to the
         // helper together with the header.
         switch(65535 & header) {
         case 1:
            credential = ActionBarDrawerToggle$1.ˊ(parcel, header, Credential.CREATOR);
            break;
         case 1000:
            ActionBarDrawerToggle$1.ˊ(parcel, header, 4);
            version = parcel.readInt();
            break;
         default:
            ActionBarDrawerToggle$1.ˊ(parcel, header);
         }
      }

      // Finishing past end means a field read beyond the stated size, so an exception is thrown
      // instead of returning a request.
      if(parcel.dataPosition() != end) {
         StringBuilder message = new StringBuilder("Overread allowed size end=");
         throw new zza$zza(message.append(end).toString(), parcel);
      } else {
         return new SaveRequest(version, credential);
      }
   }
}
