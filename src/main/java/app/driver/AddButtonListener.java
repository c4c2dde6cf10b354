/*
 * Handles the add button on the extras screen. It checks the item selected in the activity against
 * a 25-entry cap and a duplicate rule, and when the price is editable it reads the price from the
 * value field. If every check passes it inserts a new ExtraItem built from the selection at the
 * top of the activity's list adapter. The activity's selected item, item list and adapter are read
 * and written through ExtrasActivity's static accessors, and each rejected case shows an error
 * toast.
 */
package app.driver;

import android.view.View;

import com.mowasalat.android.driver.R;

import java.util.Locale;

final class AddButtonListener implements View.OnClickListener {
    /**
     * The activity whose selection, list and adapter each click reads and changes.
     */
    private ExtrasActivity activity;

    AddButtonListener(ExtrasActivity extrasActivity) {
        this.activity = extrasActivity;
    }

    @Override
    public final void onClick(View view) {
        boolean valid = true;
        Double number;
        // With no selection, list or adapter the click only logs and returns, and the user sees
        // nothing.
        if (this.activity.selectedItem == null || ExtrasActivity.getExtraItems(this.activity) == null || ExtrasActivity.getListAdapter(this.activity) == null) {
            AppLog.logDebug(decode(60, -encodedBytes[5], -encodedBytes[76]));
            return;
        }
        AppLog.logDebug(decode(77, encodedBytes[34], encodedBytes[9]) + this.activity.selectedItem.description + decode(encodedBytes[34], -encodedBytes[5], -encodedBytes[1]) + this.activity.selectedItem.price);
        // The list is capped at 25 entries, so at 25 or more the add is refused with a toast that
        // names the cap.
        boolean limitReached = ExtrasActivity.getExtraItems(this.activity).size() >= 25;
        // An item counts as a duplicate only when it is unverified and its id is already in the
        // list, so a verified item can be added again.
        boolean duplicate = (this.activity.selectedItem.verified == null || !this.activity.selectedItem.verified.booleanValue()) && ExtrasActivity.containsItem(this.activity, this.activity.selectedItem.id);
        // Example: with 24 items and an unverified item whose id is absent, the add goes ahead.
        // The same item with its id already present gets the multiple-not-allowed toast instead.
        if (!limitReached && ((this.activity.selectedItem.verified != null && this.activity.selectedItem.verified.booleanValue()) || !duplicate)) {
            // Starts from the item's stored price, which is replaced only when the price is
            // editable.
            number = this.activity.selectedItem.price;
            if (this.activity.selectedItem.priceEditable != null && this.activity.selectedItem.priceEditable.booleanValue()) {
                // Parses the typed text in the device locale. A null result means the text was not
                // a number.
                number = CrashReporter.parseRoundedNumber(Locale.getDefault(), this.activity.valueEdit.getText().toString());
                // Negative values are rejected, but zero passes.
                if (number != null && number.doubleValue() < 0.0d) {
                    ToastUtils.showError(R.string.extras_negative_value_not_allowed);
                    valid = false;
                }
            }
            // Reached both for unparsable input and for a non-editable item whose stored price is
            // null.
            if (number == null) {
                ToastUtils.showError(R.string.extras_invalid_value);
                valid = false;
            }
            if (valid) {
                // The accepted price is written onto the selected item before the new ExtraItem is
                // built from it.
                this.activity.selectedItem.price = number;
                // On the first insert the empty placeholder is hidden and the list view shown.
                if (ExtrasActivity.getExtraItems(this.activity).size() == 0) {
                    ExtrasActivity.hideView(this.activity, R.id.extrasListEmpty);
                    ExtrasActivity.showView(this.activity, R.id.extrasListView);
                }
                // Inserting at position 0 puts the newest item first.
                ExtrasActivity.getListAdapter(this.activity).insert(new ExtraItem(this.activity.selectedItem), 0);
                ExtrasActivity.markExtrasChanged(this.activity);
                ExtrasActivity.getListAdapter(this.activity).notifyDataSetChanged();
                AppLog.logDebug(decode(62, 14, encodedBytes[34]) + this.activity.selectedItem.description + decode(encodedBytes[34], encodedBytes[20], encodedBytes[20] | 24) + this.activity.selectedItem.price + decode(encodedBytes[45] - 1, mask & 0x3f, -encodedBytes[76]));
                return;
            }
            // An invalid value leaves the list and the selection unchanged. Its toast has already
            // been shown.
            return;
        }
        // When the cap is reached, that toast is shown even if the item is also a duplicate.
        if (limitReached) {
            ToastUtils.showError(String.format(this.activity.getString(R.string.extras_max_allowed_amount_reached_fmt), new Object[]{Integer.valueOf(25)}));
        } else {
            ToastUtils.showError(R.string.extras_multiple_not_allowed);
        }
    }

    /**
     * Table that decode reads to build the log messages at run time.
     */
    private static final byte[] encodedBytes = new byte[]{(byte) 1, (byte) -59, (byte) -73, (byte) -51, (byte) 18, (byte) -5, (byte) -3, (byte) -18, (byte) -66, (byte) 6, (byte) -3, (byte) 6, (byte) -17, (byte) 4, (byte) -8, (byte) -72, (byte) 83, (byte) -6, (byte) -80, (byte) 64, (byte) 2, (byte) -1, (byte) -69, (byte) 68, (byte) 18, (byte) -5, (byte) -3, (byte) -18, (byte) -66, (byte) 6, (byte) -8, (byte) 64, (byte) 2, (byte) -1, (byte) 0, (byte) -2, (byte) -69, (byte) 86, (byte) -15, (byte) 10, (byte) -13, (byte) -73, (byte) 85, (byte) -22, (byte) 10, (byte) 8, (byte) -17, (byte) -70, (byte) -3, (byte) 12, (byte) -1, (byte) 0, (byte) 4, (byte) -85, (byte) 64, (byte) 2, (byte) -1, (byte) -69, (byte) 68, (byte) 18, (byte) -5, (byte) -3, (byte) -18, (byte) -8, (byte) 86, (byte) -15, (byte) 10, (byte) -13, (byte) -73, (byte) 64, (byte) -66, (byte) 85, (byte) -22, (byte) 10, (byte) 8, (byte) -17, (byte) -44, (byte) -27};
    private static int mask = 212;

    // Builds a string from the encoded byte table.
    private static String decode(int first, int count, int position) {
        // Reading starts at position + 4. The first output byte is first + 39, and each later byte
        // is the previous one plus the next table entry plus one.
        int index = position + 4;
        int out = 0;
        // count must be below 21, or the result array is empty or has a negative size.
        int length = 21 - count;
        byte[] source = encodedBytes;
        int value = first + 39;
        byte[] result = new byte[length];
        int last = length - 1;
        while (true) {
            result[out] = (byte) value;
            if (out == last) {
                // The hibyte String constructor with 0 maps each byte to one char, and the result
                // is interned.
                return new String(result, 0).intern();
            }
            out++;
            value = (source[index] + value) + 1;
            index++;
        }
    }
}
