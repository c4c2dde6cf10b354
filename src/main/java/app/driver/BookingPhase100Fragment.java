package app.driver;

import com.mowasalat.android.driver.R;
import com.dorsavia.android.driver.model.BookingData;

/**
 * The booking is completed (phase 100).
 */
public final class BookingPhase100Fragment extends BookingClosedFragment {

    public static BookingPhase100Fragment newInstance(BookingData booking) {
        return withBooking(new BookingPhase100Fragment(), booking);
    }

    @Override
    protected final int getMessageId() {
        return R.string.booking_closed_done;
    }
}
