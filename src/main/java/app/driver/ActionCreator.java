package app.driver;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.ActionBarDrawerToggle$1;

import com.google.android.gms.common.internal.safeparcel.zza$zza;
import com.google.android.gms.location.places.personalized.HereContent;

public final class ActionCreator implements Parcelable.Creator {
   public static void writeAction(HereContent.Action target, Parcel parcel) {
      parcel.writeInt(-45243);
      parcel.writeInt(0);
      int start = parcel.dataPosition();
      ActionBarDrawerToggle$1.ˊ(parcel, 1, target.getTitle());
      int priority = target.zzCY;
      ActionBarDrawerToggle$1.ˋ(parcel, '\u03e8', 4);
      parcel.writeInt(priority);
      ActionBarDrawerToggle$1.ˊ(parcel, 2, target.getUri());
      int end = parcel.dataPosition();
      int length = end - start;
      // Go back and fill in the size placeholder written before the fields.
      parcel.setDataPosition(start - 4);
      parcel.writeInt(length);
      parcel.setDataPosition(end);
   }

   @Override
   public final Object[] newArray(int size) {
      return new HereContent.Action[size];
   }

   @Override
   public final Object createFromParcel(Parcel parcel) {
      int endPos = ActionBarDrawerToggle$1.ˊ(parcel);
      String text = null;
      String uri = null;
      int priority = 0;

      while(parcel.dataPosition() < endPos) {
         int header = parcel.readInt();
         switch(65535 & header) {
         case '\u03e8':
            ActionBarDrawerToggle$1.ˊ(parcel, header, 4);
            priority = parcel.readInt();
            break;
         case '\u0001':
            text = ActionBarDrawerToggle$1.ˏ(parcel, header);
            break;
         case '\u0002':
            uri = ActionBarDrawerToggle$1.ˏ(parcel, header);
            break;
         default:
            ActionBarDrawerToggle$1.ˊ(parcel, header);
         }
      }

      if(parcel.dataPosition() != endPos) {
         throw new zza$zza("Overread allowed size end=" + endPos, parcel);
      } else {
         return new HereContent.Action(priority, text, uri);
      }
   }
}
