package app.driver;

import android.view.View;

import com.dorsavia.android.driver.model.BookingData;

/**
 * OK of the main screen's payment failed / payment delayed dialog (BookingDialogListener): the
 * dialog closes (DialogClickListener) and the driver's acknowledgement is logged.
 */
final class PaymentDialogCallback implements View.OnClickListener {
    private BookingData booking;

    PaymentDialogCallback(BookingDialogListener listener, BookingData booking) {
        this.booking = booking;
    }

    @Override
    public final void onClick(View view) {
        AppLog.logDebug("payment notice confirmed: " + this.booking.reference + " " + StatusFormatter.format(this.booking.status));
    }
}
