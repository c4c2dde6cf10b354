/*
 * Screen where the driver enters a PIN of up to four digits, started with extras that give a mode
 * and, in mode 1, a Connection parcel. Digit buttons add characters to pin, clear removes the last
 * one, and the display shows one decoded string per digit instead of the digits. OK in mode 1
 * compares pin with the Connection's pin. On a match it returns RESULT_OK with the mode and
 * Connection; on a mismatch it shows WrongPinDialog and clears pin. Cancel and back return
 * RESULT_CANCELED, and a start without extras shows an error and finishes at once.
 */
package app.driver;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.mowasalat.android.driver.R;

public class PinActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Alert dialog for a wrong PIN; its single button dismisses it through
     * WrongPinDismissListener.
     */
    public static final class WrongPinDialog extends DialogFragment {
        public static WrongPinDialog newInstance() {
            final WrongPinDialog frag = new WrongPinDialog();
            return frag;
        }

        @Override
        public final Dialog onCreateDialog(final Bundle savedInstanceState) {
            return new AlertDialog.Builder(getActivity()).setTitle(R.string.pin_wrong_pin_title)
                    .setMessage(R.string.pin_wrong_pin_message)
                    .setPositiveButton(R.string.dialog_button_ok, new WrongPinDismissListener(this)).create();
        }
    }

    /**
     * Every decode call reads its strings from this table through positions given as arguments.
     * Entries are shared across calls, so changing one changes several strings.
     */
    private static final byte[] ENCODED = {17, -51, 118, -96, -3, 12, -12, 1, 6, -77, 47, -5, -12, 23, -58, 50, -5, 5,
            -8, -11, -36, 24, -4, 2, 0, 7, -10, -79, 76, 1, -12, 0, -44, -27, -14, 11, 3, -17, 13, 0, -22, 3, 11, -12, 0,
            -15, 43, 34, -13, 7, -3, 4, -8, -72, 69, 8, 2, -83, 70, 7, -1, -12, -55, -1, -1, -1, 0, 2, -38, -15, 40,
            -42, 64, 11, -78, 77, 0, 4, -85, 82, 1, -4, -14, -70, 86, -16, -8, 18, -85, 83, -6, -80, 67, 10, -80, 67,
            10, -66, -15, 34, 46, -18, 17, -12, 0, 4, -8, -58, -1, -1, 4, -9, 10, 2, -9, 1, -4, -10, 2, 2, -8};

    /**
     * Base value for several decode arguments; for example decodeSeed >>> 1 is 35.
     */
    private static int decodeSeed = 70;

    /**
     * Read from the extras. Mode 1 is the only one in which OK can pass; 0 is used when the key is
     * absent.
     */
    private int mode = 0;

    /**
     * Stays null unless mode is 1.
     */
    private Connection appPass = null;

    private String pin = "";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            final byte modeKeySeed = ENCODED[24];
            // The same decoded key is written back in dismissRetryDialog, so the result carries
            // the mode under the key it came in with.
            this.mode = extras.getInt(decode(modeKeySeed, modeKeySeed | 0x51, ENCODED[35]), 0);
            switch (this.mode) {
            case 1:
                this.appPass = extras.getParcelable(decode(ENCODED[23], ENCODED[24], ENCODED[8]));
                break;
            default:
                break;
            }

            // The layout is set only on this branch; without extras the screen finishes before any
            // view is set.
            this.setContentView(R.layout.pin_activity);

            this.updatePinDisplay();

            int[] buttonIds = { R.id.button_0, R.id.button_1, R.id.button_2, R.id.button_3,
                    R.id.button_4, R.id.button_5, R.id.button_6, R.id.button_7,
                    R.id.button_8, R.id.button_9, R.id.button_cancel, R.id.button_clear };
            // Mode 0 only logs and leaves OK without a listener. Every other mode adds button_ok,
            // which gives 13 ids instead of 12.
            switch (this.mode) {
            case 0:
                AppLog.logInfo(decode(29, decodeSeed | 0x18, ENCODED[38]) + this.mode
                        + decode(decodeSeed - 2, decodeSeed, 20));
                break;
            default:
                final int[] buttonOK = { R.id.button_ok };
                final int[] btnAll = new int[buttonIds.length + buttonOK.length];
                System.arraycopy(buttonIds, 0, btnAll, 0, buttonIds.length);
                System.arraycopy(buttonOK, 0, btnAll, buttonIds.length, buttonOK.length);
                buttonIds = btnAll;
                break;
            }

            // Every id must be in pin_activity, because findViewById results are used without a
            // null check.
            for (final int id : buttonIds) {
                this.findViewById(id).setOnClickListener(this);
            }
        } else {
            final int messageSeed = decodeSeed >>> 1;
            final byte messageOffset = ENCODED[15];
            AppLog.logInfo(decode(messageSeed, messageOffset, messageOffset - 5));
            // The same decoded message is logged and then shown to the driver before finishing.
            ToastUtils.showError(decode(messageSeed, messageOffset, messageOffset - 5));
            this.finish();
        }
    }

    @Override
    public final void onSessionReady() {
    }

    /**
     * One decoded string is added per character, so the display grows with the PIN while its
     * digits stay hidden; an empty pin shows an empty text.
     */
    private void updatePinDisplay() {
        String dots = "";
        for (int i = 0; i < this.pin.length(); ++i) {
            final int dotSeed = -ENCODED[53];
            dots += decode(dotSeed, dotSeed | 0x16, ENCODED[24]);
        }
        ((TextView) this.findViewById(R.id.pin)).setText(dots);
    }

    /**
     * Does nothing when pin is empty.
     */
    private void deleteLastDigit() {
        final int len = this.pin.length();
        if (len > 0) {
            this.pin = this.pin.substring(0, len - 1);
            this.updatePinDisplay();
        }
    }

    /**
     * Once pin has 4 characters, more presses are ignored. Only the first character of the
     * argument is added.
     */
    private void appendDigit(final String digit) {
        if (this.pin.length() < 4) {
            this.pin += digit.substring(0, 1);
            this.updatePinDisplay();
        }
    }

    /**
     * Unlike the cancel button, back returns no result intent.
     */
    @Override
    public void onBackPressed() {
        this.setResult(Activity.RESULT_CANCELED);
        this.finish();
    }

    /**
     * Despite its name, builds the result intent with the mode and the Connection under the keys
     * read in onCreate.
     */
    private Intent dismissRetryDialog() {
        final Intent data = new Intent();
        final byte modeKeySeed = ENCODED[24];
        data.putExtra(decode(modeKeySeed, modeKeySeed | 0x51, ENCODED[35]), this.mode);
        data.putExtra(decode(ENCODED[23], ENCODED[24], ENCODED[8]), this.appPass);
        return data;
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
        case R.id.button_ok:
            Boolean passed = false;
            switch (this.mode) {
            case 1:
                passed = this.appPass.pin.equals(this.pin);
                break;
            default:
                // In any other mode, OK logs and returns without a result, so the screen stays
                // open.
                AppLog.logInfo(decode(29, decodeSeed | 0x18, ENCODED[38]) + this.mode);
                return;
            }

            if (passed) {
                this.setResult(Activity.RESULT_OK, this.dismissRetryDialog());
                this.finish();
            } else {
                final DialogFragment wrongPinDialog = WrongPinDialog.newInstance();
                // The dialog is shown under a decoded fragment tag, and pin is cleared so the next
                // attempt starts empty.
                wrongPinDialog.show(this.getSupportFragmentManager(), decode(-ENCODED[34], ENCODED[17], ENCODED[17]));
                this.pin = "";
                this.updatePinDisplay();
            }
            break;
        case R.id.button_cancel:
            // Cancel returns the mode and Connection as well, unlike the back key.
            this.setResult(Activity.RESULT_CANCELED, this.dismissRetryDialog());
            final int cancelSeed = -ENCODED[45];
            AppLog.logInfo(decode(cancelSeed, cancelSeed | 0x60, ENCODED[0]));
            this.finish();
            break;
        // Each digit button passes its own decoded string, and appendDigit keeps its first
        // character.
        case R.id.button_1:
            this.appendDigit(decode(decodeSeed - 5, ENCODED[15], ENCODED[24]));
            break;
        case R.id.button_2:
            this.appendDigit(decode(ENCODED[72], ENCODED[15], ENCODED[24]));
            break;
        case R.id.button_3:
            this.appendDigit(decode(ENCODED[72] - 1, ENCODED[15], ENCODED[24]));
            break;
        case R.id.button_4:
            this.appendDigit(decode(62, ENCODED[17], ENCODED[24]));
            break;
        case R.id.button_5:
            this.appendDigit(decode(61, ENCODED[17], ENCODED[24]));
            break;
        case R.id.button_6:
            this.appendDigit(decode(60, ENCODED[15], ENCODED[24]));
            break;
        case R.id.button_7:
            this.appendDigit(decode(59, ENCODED[15], ENCODED[24]));
            break;
        case R.id.button_8:
            this.appendDigit(decode(-ENCODED[14], ENCODED[17], ENCODED[24]));
            break;
        case R.id.button_9:
            this.appendDigit(decode(57, ENCODED[17], ENCODED[24]));
            break;
        case R.id.button_0:
            this.appendDigit(decode(-ENCODED[97], ENCODED[15], ENCODED[24]));
            break;
        case R.id.button_clear:
            this.deleteLastDigit();
            break;
        }
    }

    /**
     * Builds lengthKey + 1 bytes, so a lengthKey of 2 gives a three-byte string that reads two
     * table entries. The first byte is 114 - seed, and each later byte adds the table entry at
     * index, plus 1, to the one before; index starts at 115 - offset.
     */
    private static String decode(final int seed, final int offset, final int lengthKey) {
        int index = 115 - offset;
        final int length = lengthKey + 1;
        int position = 0;
        final byte[] data = ENCODED;
        int value = 114 - seed;
        final byte[] decoded = new byte[length];
        while (true) {
            final int current = position;
            position++;
            decoded[current] = (byte) value;
            if (position == length) {
                return new String(decoded, 0).intern();
            }
            value = data[index] + value + 1;
            index++;
        }
    }

}
