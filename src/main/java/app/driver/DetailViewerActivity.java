/*
 * Hosts a details screen chosen by an integer extra: value 1 shows PushLogDetailsFragment and 2
 * shows EventLogDetailsFragment, each given the parcelable from the launching intent under the
 * same key. Any other value, or an intent with no extras, shows an error toast and closes the
 * activity. Extra keys and messages are rebuilt from data by decodeText.
 */
package app.driver;

import android.os.Bundle;

import com.mowasalat.android.driver.R;

public class DetailViewerActivity extends BaseActivity {

    private static final byte[] data = { 20, 54,
        -80, 4, 26, -2, 4, 2, 9, -8, -77, 85, 6, -8, -10, 34,
        16, -18, 9, 4, 8, -82, 55, 20, -3, 19, -17, 14, -55, -25, 86, -6,
        -2, 4, 2, 9, -86, 69, -2, 20, -18, -64, 85, 6, -8, -10,
        6, -8, -10, -7, 15, 1, -17, 7, -1, 18, -16, 10, 7 };

    /**
     * Non-final seed for decodeText arguments: with 33, keyOffset | 8 is 41, 41 + 4 is 45 and
     * keyOffset | 18 is 51, so changing it changes every key derived from it.
     */
    private static int keyOffset = 33;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_viewer_activity);
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            // A missing type key reads as 0, which falls to the error branch.
            switch(bundle.getInt(decodeText(48, 42, keyOffset - 5))) {
                case 1:
                    PushLogDetailsFragment pushFragment = new PushLogDetailsFragment();
                    Bundle bArgs = new Bundle();
                    // The same decoded key is used to read and to write, so the fragment finds the
                    // parcelable under the name the caller used.
                    bArgs.putParcelable(decodeText(keyOffset | 8, (keyOffset | 8) + 4, -data[29]), bundle.getParcelable(decodeText(keyOffset | 8, (keyOffset | 8) + 4, -data[29])));
                    pushFragment.setArguments(bArgs);
                    replaceFragment(pushFragment);
                    break;
                case 2:
                    EventLogDetailsFragment eventFragment = new EventLogDetailsFragment();
                    Bundle fArgs = new Bundle();
                    fArgs.putParcelable(decodeText(keyOffset,keyOffset | 18, data[4] + 1), bundle.getParcelable(decodeText(keyOffset,keyOffset | 18, data[4] + 1)));
                    eventFragment.setArguments(fArgs);
                    replaceFragment(eventFragment);
                    break;
                default:
                    int i = data[51] - 1;
                    ToastUtils.showError(decodeText(i, i | 11, data[51] - 1));
                    finish();
                    break;
            }
        }
        else
        {
            ToastUtils.showError(decodeText(-data[26], data[51] - 1, data[0]));
            finish();
        }
    }

    // Decodes one of the strings stored in data.
    private static String decodeText(int first, int second, int third) {
        int value = first + 68;
        int pos = 0;
        int length = 32 - third;
        byte[] bytes = data;
        int index = second + 4;
        byte[] chars = new byte[length];
        int last = length - 1;
        while (true) {
            chars[pos] = (byte) value;
            if (pos == last) {
                return new String(chars, 0).intern();
            }
            // Each step adds the next stored delta minus 1; reading begins at index second + 4 and
            // the string has 32 - third characters, so third must be at most 31.
            value = bytes[index] + value - 1;
            pos++;
            index++;
        }
    }

}
