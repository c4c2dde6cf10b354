/*
 * Holds a vehicle color as a lowercase name plus a ColorEntry that pairs an index from 0 to 12
 * with a color resource. The String constructor fills the shared map with 13 name entries and then
 * looks up the given name. Only the name is written to a Parcel. Reading one back runs the same
 * constructor, so the entry is derived again.
 */
package app.driver;

import android.os.Parcel;
import android.os.Parcelable;

import com.mowasalat.android.driver.R;

import java.util.HashMap;
import java.util.Locale;

public final class VehicleColor
  implements Parcelable
{
  /**
   * Parcelable needs this field. VehicleColorCreator builds instances from a Parcel.
   */
  public static final Parcelable.Creator<VehicleColor> CREATOR = new VehicleColorCreator();
  /**
   * Shared by all instances and filled only by the String constructor, which an object read from
   * a Parcel also runs before it looks up its color entry.
   */
  private static HashMap<String, ColorEntry> colorsByName = new HashMap();
  private static final byte[] encodedStrings = { 66, 31, 20, -35, 22, -5, 2, -1, -6, -8, 13, 0, -6, -6, 5, 10, -9, 15, 2, -7, 15, 3, -1, 19, -11, 9, 4, 17, 1, -9, 17, -3, 14, 5, -11, -1, -2, 4, 4, 12, -1, -8, 19, -11, -9, 19, -22, -8, -7, 18, -14, 5, -6, 11 };
  /**
   * Replaced by selectColor in every constructor path.
   */
  public ColorEntry color = new ColorEntry(0, R.color.vehicleOther);
  private String colorName;
  
  /**
   * The byte only gives VehicleColorCreator a separate package-visible signature, and its value is
   * ignored.
   */
  VehicleColor(Parcel paramParcel, byte paramByte)
  {
    this(paramParcel);
  }
  
  private VehicleColor(Parcel paramParcel)
  {
    this(paramParcel.readString());
  }
  
  /**
   * paramString must not be null, because selectColor calls toLowerCase on it.
   */
  public VehicleColor(String paramString)
  {
    // Every construction puts all 13 keys again, replacing earlier values. As inner-class objects,
    // the new entries belong to the instance being built.
    colorsByName.put(decryptString(encodedStrings[6], encodedStrings[23], encodedStrings[15]), new ColorEntry(0, R.color.vehicleOther));
    colorsByName.put(decryptString(encodedStrings[21], encodedStrings[53], -encodedStrings[8]), new ColorEntry(1, R.color.vehicleSilver));
    colorsByName.put(decryptString(encodedStrings[6], 41, encodedStrings[4] + 1), new ColorEntry(2, R.color.vehicleBlack));
    colorsByName.put(decryptString(encodedStrings[6], encodedStrings[6] | 0x15, encodedStrings[6]), new ColorEntry(3, R.color.vehicleWhite));
    colorsByName.put(decryptString(encodedStrings[28], -encodedStrings[8], encodedStrings[49]), new ColorEntry(4, R.color.vehicleGray));
    colorsByName.put(decryptString(encodedStrings[11], encodedStrings[11] | 0x1E, -encodedStrings[19]), new ColorEntry(5, R.color.vehicleRed));
    colorsByName.put(decryptString(encodedStrings[28], encodedStrings[21], encodedStrings[21] | 0x14), new ColorEntry(6, R.color.vehicleBlue));
    colorsByName.put(decryptString(encodedStrings[6], encodedStrings[17], encodedStrings[4] + 1), new ColorEntry(7, R.color.vehicleBeige));
    colorsByName.put(decryptString(encodedStrings[6], encodedStrings[11], encodedStrings[11] | 0x17), new ColorEntry(8, R.color.vehicleBrown));
    colorsByName.put(decryptString(encodedStrings[21], 46, encodedStrings[11]), new ColorEntry(9, R.color.vehicleYellow));
    colorsByName.put(decryptString(encodedStrings[28], encodedStrings[28] | 0x24, encodedStrings[49]), new ColorEntry(10, R.color.vehicleGold));
    colorsByName.put(decryptString(encodedStrings[6], encodedStrings[6] | 0x20, encodedStrings[49]), new ColorEntry(11, R.color.vehicleGreen));
    colorsByName.put(decryptString(encodedStrings[21], 28, encodedStrings[15]), new ColorEntry(12, R.color.vehicleOrange));
    selectColor(paramString);
  }
  
  private VehicleColor selectColor(String paramString)
  {
    // Input is lowercased with Locale.US before the lookup, so casing is ignored and
    // locale-specific case rules do not apply.
    this.colorName = paramString.toLowerCase(Locale.US);
    ColorEntry localColorEntry = (ColorEntry)colorsByName.get(this.colorName);
    // An unknown name gets a new index 0 entry with vehicleOther, the same as the field default.
    if (localColorEntry == null) {
      localColorEntry = new ColorEntry(0, R.color.vehicleOther);
    }
    this.color = localColorEntry;
    return this;
  }
  
  @Override
  public final int describeContents()
  {
    return 0;
  }
  
  @Override
  public final void writeToParcel(Parcel paramParcel, int paramInt)
  {
    // Only the name is written, so its order must match the single readString in the Parcel
    // constructor.
    paramParcel.writeString(this.colorName);
  }
  
  // Decodes an obfuscated string from the encoded byte table.
  private static String decryptString(int paramInt1, int paramInt2, int paramInt3)
  {
    // Output length is paramInt1 + 3 and the first byte is 121 - paramInt3. Each later byte is the
    // previous value minus the table entry plus 2, reading from 50 - paramInt2 onward. The result
    // is interned.
    int value = 121 - paramInt3;
    int index = 0;
    int position = 50 - paramInt2;
    int size = paramInt1 + 3;
    byte[] source = encodedStrings;
    byte[] result = new byte[size];
    for (;;)
    {
      result[index++] = (byte)value;
      if (index == size) {
        return new String(result, 0).intern();
      }
      int delta = -source[position];
      position++;
      value = delta + value + 2;
    }
  }
  
  /**
   * Pairs an index with a color resource id. As an inner class, each entry is tied to the
   * VehicleColor that created it.
   */
  public final class ColorEntry
  {
    public int resId;
    private int index;
    private VehicleColor owner = VehicleColor.this;
    
    public ColorEntry(int paramInt1, int paramInt2)
    {
      this.index = paramInt1;
      this.resId = paramInt2;
    }
  }
}
