/*
 * Reads and writes HereContent as a sequence of tagged fields. createFromParcel reads header ints
 * until the parcel reaches the end position returned by the first helper call, dispatching on the
 * header's low 16 bits: 1 is the data string, 2 the action list and 1000 the version code.
 * writeToParcel writes a header and a zero size slot, then the fields, and finally goes back to
 * store the byte size of the field section in that slot.
 */
package app.driver;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.ActionBarDrawerToggle$1;

import com.google.android.gms.common.internal.safeparcel.zza$zza;
import com.google.android.gms.location.places.personalized.HereContent;

import java.util.ArrayList;

public final class HereContentCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = ActionBarDrawerToggle$1.ˊ(parcel);
      int versionCode = 0;
      String data = null;
      ArrayList actions = null;

      while(parcel.dataPosition() < end) {
         int header;
         // Only the low 16 bits identify the field; the whole header is still passed to the
         // helpers.
         switch(65535 & (header = parcel.readInt())) {
         case 1:
            data = ActionBarDrawerToggle$1.ˏ(parcel, header);
            break;
         case 2:
            actions = ActionBarDrawerToggle$1.ˎ(parcel, header, HereContent.Action.CREATOR);
            break;
         case 1000:
            // The helper is given the header and 4 before the version is read as a single int.
            ActionBarDrawerToggle$1.ˊ(parcel, header, 4);
            versionCode = parcel.readInt();
            break;
         default:
            ActionBarDrawerToggle$1.ˊ(parcel, header);
         }
      }

      // Ending past the end position makes the read invalid, so an exception carrying the parcel
      // is thrown instead of building an object.
      if(parcel.dataPosition() != end) {
         StringBuilder message = new StringBuilder("Overread allowed size end=");
         message.append(end);
         throw new zza$zza(message.toString(), parcel);
      } else {
         return new HereContent(versionCode, data, actions);
      }
   }

   @Override
   public final Object[] newArray(int size) {
      return new HereContent[size];
   }

   public static void writeToParcel(HereContent content, Parcel parcel) {
      parcel.writeInt(-45243);
      parcel.writeInt(0);
      // start is the position just after the zero slot, so start - 4 is that slot.
      int start = parcel.dataPosition();
      ActionBarDrawerToggle$1.ˊ(parcel, 1, content.getData());
      int versionCode = content.zzCY;
      ActionBarDrawerToggle$1.ˋ(parcel, 1000, 4);
      parcel.writeInt(versionCode);
      ActionBarDrawerToggle$1.ˎ(parcel, 2, content.getActions());
      int end = parcel.dataPosition();
      // Go back and fill in the object size written as a placeholder above
      parcel.setDataPosition(start - 4);
      // For example, if the fields take 40 bytes, 40 overwrites the zero.
      parcel.writeInt(end - start);
      parcel.setDataPosition(end);
   }
}
