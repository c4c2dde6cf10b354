/*
 * Holds four nullable Boolean options and moves them through a Parcel as one byte each.
 * writeToParcel and the private Parcel constructor must keep the same A, B, C, D order, because
 * bytes are read back by position. The package-private (Parcel, byte) constructor exists so
 * BoolFlagsCreator can reach the private one. anyEnabled reports whether at least one option is
 * true.
 */
package app.driver;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Parcelable set of boolean flags read from a JSON object.
 */
public class BoolFlags implements Parcelable
{
    private static final byte[] EMPTY_BYTES = {};

	/**
	 * The Parcel machinery rebuilds instances through this creator, which calls the (Parcel, byte)
	 * constructor.
	 */
	public static final Parcelable.Creator<BoolFlags> CREATOR = new BoolFlagsCreator();

    /**
     * The byte argument only gives this constructor a distinct signature and is never read.
     */
    BoolFlags(Parcel in, byte ignored)
    {
        this(in);
    }

	public BoolFlags()
    {
    }

    public Boolean optionA;
    public Boolean optionB;
    public Boolean optionC;
    public Boolean optionD;

    public BoolFlags(JSONObject json)
    {
        this.optionA = JsonUtils.optBoolean(json, decode(EMPTY_BYTES[24], EMPTY_BYTES[5], EMPTY_BYTES[8] - 1).intern(), false);
        this.optionB = JsonUtils.optBoolean(json, decode(EMPTY_BYTES[9] - 1, EMPTY_BYTES[8] - 1, EMPTY_BYTES[8] - 1 + 4).intern(), false);
        this.optionC = JsonUtils.optBoolean(json, decode(EMPTY_BYTES[25], EMPTY_BYTES[33], EMPTY_BYTES[33] & 0xE).intern(), false);
        this.optionD = JsonUtils.optBoolean(json, decode(EMPTY_BYTES[8] - 1, EMPTY_BYTES[24], EMPTY_BYTES[10]).intern(), false);
    }

    /**
     * Counts the true options and returns whether the count is above zero. For example, A false, B
     * false, C true and D false gives 1, so the result is true. Each option must be non-null here,
     * because every if test unboxes it.
     */
    public final Boolean anyEnabled()
    {
        int val = 0;

        if (optionA)
            ++val;
        if (optionB)
            ++val;
        if (optionC)
            ++val;
        if (optionD)
            ++val;

        return val > 0;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeByte((byte) (this.optionA ? 1 : 0));
        dest.writeByte((byte) (this.optionB ? 1 : 0));
        dest.writeByte((byte) (this.optionC ? 1 : 0));
        dest.writeByte((byte) (this.optionD ? 1 : 0));
    }

    /**
     * Any byte other than 1 reads back as false, so both 0 and any other value yield false. The
     * read order must mirror writeToParcel.
     */
    private BoolFlags(Parcel in)
    {
        this.optionA = in.readByte() == 1;
        this.optionB = in.readByte() == 1;
        this.optionC = in.readByte() == 1;
        this.optionD = in.readByte() == 1;
    }

    // Builds a string from the encoded byte table.
    private static String decode(int offset, int seed, int length)
    {
        int state = seed + 98;
        int i = 0;
        int size = length + 6;
        int defaultOffset = 26 - offset;

        byte[] buffer = new byte[size];

        while (true)
        {
            buffer[i++] = (byte) state;
            defaultOffset++;
            if (i == size)
                break;
            state = EMPTY_BYTES[defaultOffset] + state - 10;
        }

        return new String(buffer, 0);
    }
}
