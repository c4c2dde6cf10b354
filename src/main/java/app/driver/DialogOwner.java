package app.driver;

import android.app.AlertDialog;

import com.mowasalat.android.driver.R;

import java.util.Locale;

/**
 * The price confirmation of BookingActivity2 (host): OK completes the booking with the overridden
 * price (ConfirmClickListener), Cancel leaves it open for editing (CancelClickListener).
 */
final class DialogOwner {
    final BookingActivity2 host;

    DialogOwner(BookingActivity2 host) {
        this.host = host;
    }

    final void show() {
        String price = this.host.booking.getFormattedPrice(Locale.getDefault());
        new AlertDialog.Builder(this.host)
                .setTitle(R.string.override_price_confirm_title)
                .setMessage(this.host.getString(R.string.override_price_confirm_fmt, price))
                .setPositiveButton(R.string.dialog_button_ok, new ConfirmClickListener(this))
                .setNegativeButton(R.string.dialog_button_cancel, new CancelClickListener(this))
                .setCancelable(false)
                .show();
    }
}
