/*
 * Writes and reads ProxyRequest objects in a Parcel as a header followed by id-tagged fields.
 * writeProxyRequest emits a header with a zero size placeholder, then fields 1, 1000, 2, 3, 4 and
 * 5, then patches the size. createFromParcel walks fields by id until the end position, keeps
 * defaults for missing fields and skips unknown ids, then builds the request. newArray supplies
 * typed arrays for the framework.
 */
package app.driver;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.ActionBarDrawerToggle$1;

import com.google.android.gms.auth.api.proxy.ProxyRequest;
import com.google.android.gms.common.internal.safeparcel.zza$zza;

public final class ProxyRequestCreator implements Parcelable.Creator {
  public static void writeProxyRequest(ProxyRequest request, Parcel parcel) {
    // object header; the size slot is filled in after all fields are written
    parcel.writeInt(-45243);
    // Placeholder for the body length, replaced at start - 4 after the last field.
    parcel.writeInt(0);
    int start = parcel.dataPosition();
    ActionBarDrawerToggle$1.ˊ(parcel, 1, request.zzzf);
    int versionCode = request.versionCode;
    ActionBarDrawerToggle$1.ˋ(parcel, 1000, 4);
    parcel.writeInt(versionCode);
    int method = request.zzPq;
    // Fixed-size fields declare their width in the header: 4 bytes for the int method and 8 for
    // the long timeout below.
    ActionBarDrawerToggle$1.ˋ(parcel, 2, 4);
    parcel.writeInt(method);
    long timeoutMillis = request.zzPr;
    ActionBarDrawerToggle$1.ˋ(parcel, 3, 8);
    parcel.writeLong(timeoutMillis);
    ActionBarDrawerToggle$1.ˊ(parcel, 4, request.zzPs);
    ActionBarDrawerToggle$1.ˊ(parcel, 5, request.zzPt);
    int end = parcel.dataPosition();
    // Only bytes after the placeholder count: fields from 8 to 72 store 64.
    int size = end - start;
    parcel.setDataPosition(start - 4);
    parcel.writeInt(size);
    // Moving back to end keeps later writes from landing inside this object.
    parcel.setDataPosition(end);
  }

  @Override
  public Object[] newArray(int size) {
    return new ProxyRequest[size];
  }

  @Override
  public Object createFromParcel(Parcel source) {
    int end = ActionBarDrawerToggle$1.ˊ(source);
    // Absent fields keep these defaults: version 0, method 0, timeout 0, and null url, body and
    // headers.
    int versionCode = 0;
    String url = null;
    int method = 0;
    long timeoutMillis = 0L;
    byte[] body = null;
    Bundle headers = null;
    while (source.dataPosition() < end) {
      int header = source.readInt();
      // The low 16 bits of the header pick the field id; the helpers receive the full header.
      switch (header & 0xffff) {
        case 1:
          url = ActionBarDrawerToggle$1.ˏ(source, header);
          break;
        case 2:
          // The size check on the header must pass before the raw read, so a field with the wrong
          // declared width is rejected here instead of being misread.
          ActionBarDrawerToggle$1.ˊ(source, header, 4);
          method = source.readInt();
          break;
        case 3:
          ActionBarDrawerToggle$1.ˊ(source, header, 8);
          timeoutMillis = source.readLong();
          break;
        case 4:
          body = ActionBarDrawerToggle$1.ʼ(source, header);
          break;
        case 5:
          headers = ActionBarDrawerToggle$1.ʻ(source, header);
          break;
        case 1000:
          ActionBarDrawerToggle$1.ˊ(source, header, 4);
          versionCode = source.readInt();
          break;
        default:
          ActionBarDrawerToggle$1.ˊ(source, header);
          break;
      }
    }
    // Ending past end means a field overran the object's declared size, so the parse fails.
    if (source.dataPosition() != end) {
      throw new zza$zza("Overread allowed size end=" + end, source);
    }
    return new ProxyRequest(versionCode, url, method, timeoutMillis, body, headers);
  }
}
