/*
 * Parcelable record of a region with a key, name and description, plus a static lookup. find picks
 * one of two maps by comparing a rebuilt string with AppConfig.getEnvironment(): on a match it
 * searches the FallbackRegionMap, otherwise the anonymous primaryMap, and any miss returns the
 * shared unknown instance rather than null. The primary map is filled at class load from strings
 * rebuilt out of delta tables, each entry keyed by the same string as its key field. Parceling
 * writes and reads key, description, name in that fixed order.
 */
package app.driver;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public final class RegionInfo implements Parcelable
{
	/**
	 * Assigned last in the static block, after unknown.
	 */
	public static final Parcelable.Creator<RegionInfo> CREATOR;

	/**
	 * Returned by find for every missing text; built in the static block, with name and
	 * description rebuilt from identical arguments.
	 */
	static private RegionInfo unknown;
	
	
	
	@Override
	public final int describeContents()
	{
		return( 0 );
	}

	
	@Override
	public final void writeToParcel(Parcel dest, int arg1)
	{
		// Order key, description, name must match the Parcel constructor's reads.
		dest.writeString( key );
		dest.writeString( description );
		dest.writeString( name );
	}
	
	/**
	 * Only forwards to the private Parcel constructor; the byte argument is ignored.
	 */
	RegionInfo(Parcel src, byte unused)
	{
		this( src );
	}

	private RegionInfo(Parcel src)
	{
		key = src.readString();
		description = src.readString();
		name = src.readString();
	}


	/**
	 * Leaves all three fields null.
	 */
	public RegionInfo()
	{
	}


	/**
	 * Argument order is key, name, description, unlike the parcel order.
	 */
	public RegionInfo(String key, String name, String description)
	{
		this.key = key;
		this.name = name;
		this.description = description;
	}


	public final static RegionInfo find(String text)
	{
		// The configured value decides which of the two region maps is searched
		RegionInfo result;
		// equals against a null environment is false, so a null environment selects primaryMap.
		if (decode(encodedBytes[18], -encodedBytes[5], -encodedBytes[5] + 5).intern().equals(AppConfig.getEnvironment())) {
			result = fallbackMap.get(text);
		} else {
			result = primaryMap.get(text);
		}
			
		// Callers never get null back; because every miss shares one unknown object with public
		// fields, a change to it shows in every later miss.
		if (result == null)
			result = unknown;
		
		return result;
	}

	
	private String key;
	public String description;
	public String name;
	
	/**
	 * Delta table for the outer decode; static initializers run in textual order, so it must stay
	 * above the static block that reads it.
	 */
	private final static byte[] encodedBytes =
	{
		  9,  121,  -48,  101,  20,  -8,  -2,  -4,  3,  -14,  2,  -14,  -5,  10,  -12,  -64,  65,  -21,  0,  5,  -8,  -20,  14,  -22,  0,  -63,  48,  7,  -7
	};
	/**
	 * Anonymous HashMap subclass whose instance initializer does the puts, so the map is already
	 * full when the field is assigned.
	 */
	private static HashMap<String, RegionInfo> primaryMap = new HashMap<String, RegionInfo>()
	{
		// Delta table for this subclass's own decode, separate from encodedBytes.
		private final static byte[] table =
		{
			  4,  54,  -61,  126,  -15,  18,  0,  -18,  19,  3,  -8,  19,  -23,  13,  6,  -11,  -8,  6,  11,  -2,  -3,  -10,  9,  -8,  4,
			 -11,  -3,  -5,  9,  43,  -51,  53,  -49,  46,  -46,  -5,  0,  51,  -1,  -41,  -2,  43,  -43,  47,  -54,  0,  0,  0,  0,  0,
			 -8,  2,  -6,  13,  -9,  -6,  11,  -11,  23,  1,  -5,  7,  46,  -46,  -6,  0,  6,  -2,  -5,  0,  51,  -1,  -41,  -8,  2,  1,
			 -4,  0,  0,  0,  0,  1,  51,  -5,  49,  -47,  5,  1,  -2,  46,  -47,  -5,  0,  51,  -1,  -41,  -2,  -7,  8,  -7,  -1,  0,  1,
			 51,  1,  -3,  -5,  49,  -47,  5,  0,  47,  -4,  -45,  -5,  0,  51,  -1,  -41,  -2,  -7,  8,  -7,  -1,  0,  1,  51,  -3,  -45,
			 -5,  52,  -1,  -49,  -1,  49,  -48,  3,  -5,  0,  51,  -1,  -41,  -7,  52,  -1,  -46,  -7,  0,  0,  4,  -1,  6,  5,  -7,  6,
			 -5,  11,  10,  -5,  7,  46,  -4,  -48,  48,  -48,  4,  -5,  0,  51,  -1,  -41,  -8,  51,  -48,  47,  -51,  0,  0,  0,  4,  45,
			 -17,  51,  -14,  13,  -9,  -4,  14,  -5,  49,  -47,  5,  1,  44,  -43,  -4,  -5,  0,  51,  -1,  -41,  -2,  -7,  8,  -7,  -1,  0,
			  1,  52,  -51,  6,  -13,  9,  -13,  20,  -9,  8,  -37,  35,  9,  -11,  18,  0,  -5,  8,  46,  0,  -51,  50,  -46,  -2,  -5,  0,
			 51,  -1,  -41,  -9,  1,  3,  -4,  0,  0,  0,  0,  50,  -47,  -5,  9,  -6,  49,  -52,  0,  9,  -4,  -5,  0,  51,  -1,  -41,  -3,
			 -6,  0,  54,  -54,  0,  0,  0,  0,  8,  -8,  13,  -15,  2,  -1,  1,  14,  -7,  -3,  -1,  8,  4,  -22,  6,  -2,  9,  -9,  -24,
			 51,  -3,  -1,  3,  2,  -52,  52,  -16,  5,  -41,  49,  4,  -20,  19,  0,  -2,  -3,  -47,  33,  20,  -1,  -5,  -1,  7,  -3,  -6,
			  6,  -8,  9,  3,  -14,  20,  -17,  5,  -5,  -18,  17,  -17,  -4,  48,  5,  -51,  49,  -52,  52,  -1,  -43,  42,  4,  -54,  7,  -5,
			 -2,  1,  3,  2,  -1,  -3,  48,  1,  0
		};
		// Mixed into several call arguments by OR or addition, so changing it changes the rebuilt
		// strings.
		private static int base = 0x12;

		{
			// Each key is decoded twice with identical arguments, once for the map key and once
			// for the record's key; decode interns, so both are the same String object.
			put( decode(196, table[0], table[0]|0x11), new RegionInfo(decode(196, table[0], table[0]|0x11), decode(table[61], -table[294], table[59]), decode(40, -table[294], -table[281]) ));
			put( decode(102, table[0], table[0]|0x11), new RegionInfo(decode(102, table[0], table[0]|0x11), decode(169, table[323], table[6]), decode(144, table[6], table[86]) ));
			put( decode(79, table[0], table[0]|0x11), new RegionInfo(decode(79, table[0], table[0]|0x11), decode(308, base, table[0]), decode(313, 39, table[9]) ));
			put( decode(base | 0xE0, table[0], table[0]|0x11), new RegionInfo(decode(base | 0xE0, table[0], table[0]|0x11), decode(308, base, table[0]), decode(table[0], table[0] | 0x23, table[51]) ));
			put( decode(298, table[0], table[0]|0x11), new RegionInfo(decode(298, table[0], table[0]|0x11), decode(316, base + 0x03, table[59]), decode(173, base | 0x0D, table[51]) ));
			put( decode(265, table[0], table[0]|0x11), new RegionInfo(decode(265, table[0], table[0]|0x11), decode(table[157], base + 0x03, table[59]), decode(270, -table[281], table[9]) ));
			put( decode(167, table[0], table[0]|0x11), new RegionInfo(decode(167, table[0], table[0]|0x11), decode(56, 28, table[86]), decode(108, table[214], table[0]) ));
			put( decode(base | 0xC9, table[0], table[0]|0x11), new RegionInfo(decode(base | 0xC9, table[0], table[0]|0x11), decode(base | 0x60, table[305], table[0]), decode(base | 0x0101, 28, table[9]) ));
			put( decode(table[6], table[0], table[0]|0x11), new RegionInfo(decode(table[6], table[0], table[0]|0x11), decode(302, 34, table[51]), decode(-table[294], -table[294] + 0x05, table[0]) ));
			put( decode(137, table[0], table[0]|0x11), new RegionInfo(decode(137, table[0], table[0]|0x11), decode(table[84], -table[217], table[61]), decode(321, base | 0x0D, table[9]) ));
		}

		// Rebuilds a string by summing the deltas stored in the table
		private static String decode(int indexOffset, int valueOffset, int length)
		{
			// Output is length plus three bytes; the value starts at valueOffset plus 0x31 and the
			// first delta added is table[325 - indexOffset], so for indexOffset 196 that is
			// table[129].
			byte bytes[] = new byte[length + 0x03];
			for (int i = 0, currentIndex = 324 - indexOffset, currentValue = valueOffset + 0x31; ; )
			{
				currentIndex++;
				bytes[i++] = (byte)currentValue;
				if (i == bytes.length)
					break;
				currentValue += table[currentIndex];
			}
			// Interned, so equal decoded strings share one object.
			return(new String( bytes, 0 ).intern() );
		}
	};

	/**
	 * Initialized after primaryMap in textual order; find chooses between the two.
	 */
	private static FallbackRegionMap fallbackMap = new FallbackRegionMap();

	// Rebuilds a string by summing the deltas stored in encodedBytes
	private static String decode(int lengthOffset, int indexOffset, int valueOffset)
	{
		// Output length is 17 minus lengthOffset, so a lengthOffset above 17 gives a negative
		// array size; the value starts at 110 minus valueOffset.
		byte bytes[] = new byte[17 - lengthOffset];
		for (int i = 0, currentIndex = indexOffset + 4, currentValue = 110 - valueOffset; ; )
		{
			bytes[i++] = (byte)currentValue;
			if (i == bytes.length)
				break;
			currentIndex++;
			// The first delta read is encodedBytes[indexOffset + 5], and five is added on top of
			// each entry.
			currentValue += encodedBytes[currentIndex] + 0x05;
		}
		return(new String( bytes, 0 ) );
	}
	
	/**
	 * Runs after encodedBytes, primaryMap and fallbackMap are set, since the decode calls below
	 * read encodedBytes.
	 */
	static
	{
		unknown = new RegionInfo(
			decode(encodedBytes[22]-0x01, encodedBytes[19], encodedBytes[18]).intern(),
			decode(encodedBytes[13], encodedBytes[18]-0x01, encodedBytes[18]-0x01 & 0x19).intern(),
			decode(encodedBytes[13], encodedBytes[18]-0x01, encodedBytes[18]-0x01 & 0x19).intern()
		);
		CREATOR = new RegionInfoCreator();
	}
}
