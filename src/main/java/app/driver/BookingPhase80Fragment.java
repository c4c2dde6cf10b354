package app.driver;

import com.mowasalat.android.driver.R;
import com.dorsavia.android.driver.model.BookingData;

/**
 * The booking was cancelled by the office (phase 80).
 */
public final class BookingPhase80Fragment extends BookingClosedFragment {

    public static BookingPhase80Fragment newInstance(BookingData booking) {
        return withBooking(new BookingPhase80Fragment(), booking);
    }

    @Override
    protected final int getMessageId() {
        return R.string.booking_closed_cancelled_by_office;
    }
}
