/*
 * Shows toasts with custom layouts using the app-wide context: showError and showSuccess resolve
 * the text, then showToast inflates the given layout, puts the text into its toast_body view and
 * shows it; errors stay long, successes short.
 */
package app.driver;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mowasalat.android.driver.R;

public final class ToastUtils {

    /**
     * A key for all the obfuscated text sequences
     */
    private final static byte[] key = { 82, 14, 126, 90, -29, -10, -5, 5, -1, 66, -86, 3, 77, -72, -5, -7, 8, 66, -86, 3,
                                        12, -20, -3, 19, -5, -15, 9, -23, 86 };

    private static void showToast(String msg, int duration, int styleResId) {

        AppContext context = AppContext.getInstance();

        // Build the toast layout
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the layout's root becomes the toast's whole view.
        View errorLayout = inflater.inflate(styleResId, null);

        TextView tv = (TextView) errorLayout.findViewById(R.id.toast_body);

        if(tv != null)
            tv.setText(msg);
        else
            AppLog.logInfo(obfuscate(key[8] + 1));

        // Show the toast
        Toast toast = new Toast(context);
        toast.setDuration(duration);
        toast.setView(errorLayout);
        toast.show();
    }

    /**
     * Decodes a text sequence from the key.
     */
    private static String obfuscate(int keySeed) {

        // From showToast the seed is key[8] + 1 = -1 + 1 = 0, giving 26 bytes that start at 70
        // with steps read from key[4] onward.
        byte[] text = new byte[keySeed * 2 + 26];
        byte next = (byte) (70 - keySeed * 3);
        int i = 0;
        int j = 4 - keySeed * 4;
        while (true) {
            text[i] = next;
            if (i == text.length - 1) {
                break;
            }
            byte step = key[j];
            i++;
            j++;
            // Each byte is the previous one minus the step minus 2, wrapping within byte range.
            next = (byte) (next - step - 2);
        }
        // With high byte 0 each char takes the byte's unsigned value; intern returns the pooled
        // instance.
        return new String(text, 0).intern();
    }

    public static void showError(int resId){
        AppContext context = AppContext.getInstance();
        showToast(context.getResources().getString(resId), Toast.LENGTH_LONG, R.layout.toast_error);
    }

    public static void showError(String msg){
        showToast(msg, Toast.LENGTH_LONG, R.layout.toast_error);
    }

    public static void showSuccess(int resId){
        AppContext context = AppContext.getInstance();
        showToast(context.getResources().getString(resId), Toast.LENGTH_SHORT, R.layout.toast_ok);
    }

}
