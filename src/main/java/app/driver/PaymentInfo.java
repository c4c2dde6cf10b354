/*
 * Account entry carrying a display name, a timestamp and an account id, built either from a JSON
 * string or from a Parcel. The JSON constructor reads the three fields under keys rebuilt by
 * decodeText and keeps the parsed object. Parcelling writes the name, the raw timestamp text, the
 * id and the JSON text, and the private Parcel constructor reads them back in the same order.
 */
package app.driver;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.Time;

import java.util.Date;

import org.json.JSONObject;

public final class PaymentInfo
    implements Parcelable
{

    private static final byte[] encodedBytes = {
        107, 72, 17, 119, 9, -3, 9, -13, 15, 6, 
        -17, 13, -4, 3, -25, -6, -1, 9, 3, 70, 
        -82, 7, 81, -65, -13, 15, 6, -17, 17, 71, 
        -46, -23, -3, 9, 37, -27, -17, 21, 67, -68, 
        -10, 5, 4, 79, -40, -7, 6, 3, 48, -81, 
        1, 4, 11, -3, 9, 47, 28, -5, -12, 11, 
        -11, 19, -11, 21, -15, 7
    };
    /**
     * Combined into one decodeText seed with a bitwise AND.
     */
    private static int decodeKey = 27;
    public static final android.os.Parcelable.Creator<PaymentInfo> CREATOR = new AccountInfoCreator();
    private JSONObject json;
    private Date timestamp;
    private String timestampText;
    public String displayName;
    public String accountId;

    /**
     * Package-level route for AccountInfoCreator; the unused byte only separates it from the
     * private Parcel constructor.
     */
    PaymentInfo(Parcel parcel, byte ignored)
    {
        this(parcel);
    }

    public PaymentInfo()
    {
    }

    public PaymentInfo(String s)
    {
        // The fields are set in order, so if a later step throws, the earlier fields keep their
        // values; any failure is logged together with the raw input instead of being thrown.
        try
        {
            JSONObject parsed = new JSONObject(s);
            json = parsed;
            int i = encodedBytes[34] - 1;
            int j = i | 0x19;
            displayName = JsonUtils.optString(parsed, decodeText(i, j, j & 0xf7), null);
            parseTimestamp(JsonUtils.optString(parsed, decodeText(encodedBytes[34], 60, decodeKey & 6), null));
            accountId = JsonUtils.optString(parsed, decodeText(41, encodedBytes[1] + 1, encodedBytes[16]), null);
            return;
        }
        catch(Exception exception)
        {
            int k = encodedBytes[50] - 1;
            String prefix = decodeText(k, k | 0x1f, encodedBytes[4]);
            int l = encodedBytes[50] - 1;
            AppLog.logInfo((new StringBuilder()).append(prefix).append(s).append(decodeText(44, l, l + 2)).toString());
        }
    }

    private PaymentInfo parseTimestamp(String s)
    {
        Time time = new Time();
        // Time.parse3339 throws on text that is not RFC 3339; the text is stored only after
        // parsing succeeds, so writeToParcel can send it unchanged.
        time.parse3339(s);
        timestampText = s;
        timestamp = new Date(time.toMillis(false));
        return this;
    }

    private PaymentInfo parseJson(String s)
    {
        try
        {
            // A bad JSON string is ignored and leaves the previous object in place.
            json = new JSONObject(s);
        }
        catch(Exception exception) { }
        return this;
    }

    @Override
    public final int describeContents()
    {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i)
    {
        // This order must match the reads in the private Parcel constructor.
        parcel.writeString(displayName);
        parcel.writeString(timestampText);
        parcel.writeString(accountId);
        parcel.writeString(json.toString());
    }
    private PaymentInfo(Parcel parcel)
    {
        displayName = parcel.readString();
        parseTimestamp(parcel.readString());
        accountId = parcel.readString();
        parseJson(parcel.readString());
    }

    // Rebuilds an obfuscated string from the encoded byte table.
    private static String decodeText(int i, int j, int k)
    {
        // The output length is 45 - i and the first byte is j + 39; each next byte is the previous
        // one minus the table delta plus two, reading from just after index k + 4.
        byte out[] = new byte[45 - i];
        int index = k + 4;
        int value = j + 39;
        int pos = 0;
        byte table[] = encodedBytes;
        do
        {
            out[pos] = (byte)value;
            index++;
            if (pos == out.length - 1)
            {
                break;
            }
            int delta = table[index];
            pos++;
            value = (value - delta) + 2;
        } while (true);
        return (new String(out, 0)).intern();
    }
}
