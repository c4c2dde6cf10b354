/*
 * Converts a WebImage to and from a length-prefixed Parcel record with numbered fields: 1 for the
 * version code, 2 for the URL, 3 for the width and 4 for the height. The reader scans the headers
 * until the record end and skips unknown ids. A record that lacks width or height yields 0 for
 * that value, and one without a URL yields a null Uri.
 */
package app.driver;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.ActionBarDrawerToggle$1;

import com.google.android.gms.common.images.WebImage;
import com.google.android.gms.common.internal.safeparcel.zza$zza;

public final class WebImageCreator
  implements Parcelable.Creator
{
  public static void writeToParcel(WebImage image, Parcel parcel, int flags)
  {
    // object header; its length is filled in once the fields are written
    parcel.writeInt(-45243);
    parcel.writeInt(0);
    // start is the first byte past the zero placeholder; for example, start 8 and end 40 write 32
    // at offset 4, and writing then resumes at 40.
    int start = parcel.dataPosition();
    ActionBarDrawerToggle$1.ˋ(parcel, 1, 4);
    parcel.writeInt(image.getVersionCode());
    ActionBarDrawerToggle$1.ˊ(parcel, 2, image.getUrl(), flags);
    ActionBarDrawerToggle$1.ˋ(parcel, 3, 4);
    parcel.writeInt(image.getWidth());
    ActionBarDrawerToggle$1.ˋ(parcel, 4, 4);
    parcel.writeInt(image.getHeight());
    int end = parcel.dataPosition();
    parcel.setDataPosition(start - 4);
    parcel.writeInt(end - start);
    parcel.setDataPosition(end);
  }

  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    int versionCode = 0;
    int end = ActionBarDrawerToggle$1.ˊ(parcel);
    Uri uri = null;
    int width = 0;
    int height = 0;
    while (parcel.dataPosition() < end)
    {
      int header = parcel.readInt();
      // Only the low 16 bits choose the case, so 0x00040004 is read as the height.
      switch (0xFFFF & header)
      {
      default:
        ActionBarDrawerToggle$1.ˊ(parcel, header);
        break;
      case 1:
        ActionBarDrawerToggle$1.ˊ(parcel, header, 4);
        versionCode = parcel.readInt();
        break;
      case 2:
        uri = ActionBarDrawerToggle$1.ˊ(parcel, header, Uri.CREATOR);
        break;
      case 3:
        ActionBarDrawerToggle$1.ˊ(parcel, header, 4);
        width = parcel.readInt();
        break;
      case 4:
        ActionBarDrawerToggle$1.ˊ(parcel, header, 4);
        height = parcel.readInt();
        break;
      }
    }
    // A read that ends past end throws zza$zza instead of returning an image.
    if (parcel.dataPosition() != end)
      throw new zza$zza("Overread allowed size end=" + end, parcel);
    return new WebImage(versionCode, uri, width, height);
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new WebImage[size];
  }
}
