/*
 * Returns a choice from the SMS screen to its caller: returnIndex sends type 0 with an index,
 * returnText sends type 1 with non-empty text, and both finish the activity. cancel only sets
 * result 0 and leaves the activity open. Extra keys are rebuilt from data by decodeText.
 */
package app.driver;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mowasalat.android.driver.R;

public class SendSmsActivity extends BaseActivity implements SmsResultListener {

    private static final byte[] data = { 47, -26,
            -8, 100, -6, 16, 2, -16, 8, 0, -4, 12, -3, 7,
            -7, -9, -6, 16, 2, -16, 8, 0 };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.booking_send_sms_activity);
    }

    @Override
    public final void cancel() {
            setResult(0);
    }

    @Override
    public final void returnIndex(int index)
    {
        Bundle bundle = new Bundle();
        bundle.putInt(decodeText(-data[12], data[9], data[9]).intern(), 0);
        bundle.putInt(decodeText(data[9], data[6], data[6] - 1).intern(), index);
        setResult(Activity.RESULT_OK, new Intent().putExtras(bundle));
        finish();
    }

    @Override
    public final void returnText(String text)
    {
        // Empty text gives result 0 (canceled) rather than an empty message.
        if (text.length() > 0) {
            Bundle bundle = new Bundle();
            bundle.putInt(decodeText(-data[12], data[9], data[9]).intern(), 1);
            bundle.putString(decodeText(-data[10], -data[10] - 3, -data[10] - 3).intern(), text);
            setResult(Activity.RESULT_OK, new Intent().putExtras(bundle));
        }
        else {
            setResult(0);
        }
        finish();
    }

    // Decodes one of the strings stored in data.
    private static String decodeText(int first, int second, int third) {
        // Lengths come in steps of three: second 0 gives 4 characters and second 2 gives 10;
        // reading starts at first * 3 + 4, and the first code is 116 - third * 7.
        int size = second * 3 + 4;
        int index = first * 3 + 4;
        int value = 116 - third * 7;
        int pos = -1;
        byte[] bytes = data;
        byte[] chars = new byte[size];
        int last = size - 1;
        while (true) {
            chars[++pos] = (byte) value;
            if (pos == last) {
                return new String(chars, 0);
            }
            byte b = bytes[index];
            index++;
            // Each next code adds the stored byte minus 2.
            value = b + value - 2;
        }
    }

}
