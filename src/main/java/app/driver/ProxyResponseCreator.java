/*
 * Converts a ProxyResponse to and from the tagged parcel format. After a header and a length slot,
 * the writer stores a status int (id 1), the version (1000), a PendingIntent (2, with the caller's
 * flags), a response int (3), and the zzPt and zzPs fields (4, 5), then patches the slot. The
 * creator reads by id into locals, taking field 4 back as a Bundle and field 5 as a byte array,
 * and builds the response from them.
 */
package app.driver;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.ActionBarDrawerToggle$1;

import com.google.android.gms.auth.api.proxy.ProxyResponse;
import com.google.android.gms.common.internal.safeparcel.zza$zza;

public final class ProxyResponseCreator
  implements Parcelable.Creator
{
  public static void writeToParcel(ProxyResponse response, Parcel parcel, int flags)
  {
    // object header followed by a length placeholder that is filled in at the end
    parcel.writeInt(-45243);
    parcel.writeInt(0);
    int start = parcel.dataPosition();
    int statusCode = response.zzPu;
    ActionBarDrawerToggle$1.ˋ(parcel, 1, 4);
    parcel.writeInt(statusCode);
    int versionCode = response.versionCode;
    ActionBarDrawerToggle$1.ˋ(parcel, 1000, 4);
    parcel.writeInt(versionCode);
    // The caller's flags are passed only with the nested PendingIntent.
    ActionBarDrawerToggle$1.ˊ(parcel, 2, response.zzPv, flags);
    int responseCode = response.zzPw;
    ActionBarDrawerToggle$1.ˋ(parcel, 3, 4);
    parcel.writeInt(responseCode);
    ActionBarDrawerToggle$1.ˊ(parcel, 4, response.zzPt);
    ActionBarDrawerToggle$1.ˊ(parcel, 5, response.zzPs);
    int end = parcel.dataPosition();
    parcel.setDataPosition(start - 4);
    parcel.writeInt(end - start);
    parcel.setDataPosition(end);
  }

  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    int i = ActionBarDrawerToggle$1.ˊ(parcel);
    int j = 0;
    int k = 0;
    PendingIntent localPendingIntent = null;
    int m = 0;
    Bundle localBundle = null;
    // Unread fields keep these defaults, so a parcel carrying only ids 1 and 1000 yields a null
    // intent, bundle and byte array and a zero response code.
    byte[] arrayOfByte = null;
    while (parcel.dataPosition() < i)
    {
      int n = parcel.readInt();
      // the low 16 bits of the header hold the field id
      switch (0xFFFF & n)
      {
      default: 
        ActionBarDrawerToggle$1.ˊ(parcel, n);
        break;
      case 1: 
        ActionBarDrawerToggle$1.ˊ(parcel, n, 4);
        j = parcel.readInt();
        break;
      case 1000: 
        ActionBarDrawerToggle$1.ˊ(parcel, n, 4);
        k = parcel.readInt();
        break;
      case 2: 
        // The PendingIntent is rebuilt through PendingIntent.CREATOR.
        localPendingIntent = ActionBarDrawerToggle$1.ˊ(parcel, n, PendingIntent.CREATOR);
        break;
      case 3: 
        ActionBarDrawerToggle$1.ˊ(parcel, n, 4);
        m = parcel.readInt();
        break;
      case 4: 
        localBundle = ActionBarDrawerToggle$1.ʻ(parcel, n);
        break;
      case 5: 
        arrayOfByte = ActionBarDrawerToggle$1.ʼ(parcel, n);
      }
    }
    // A final position other than i fails the read.
    if (parcel.dataPosition() != i)
    {
      throw new zza$zza("Overread allowed size end=" + i, parcel);
    }
    // The constructor takes the id 1000 value k first and the id 1 value j second, the reverse of
    // the order in which the writer emits them.
    return new ProxyResponse(k, j, localPendingIntent, m, localBundle, arrayOfByte);
  }
  
  @Override
  public final Object[] newArray(int paramInt)
  {
    return new ProxyResponse[paramInt];
  }
}
