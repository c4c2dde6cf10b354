package app.driver;

import com.mowasalat.android.driver.R;
import com.dorsavia.android.driver.model.BookingData;

/**
 * The booking was given back by the driver (phase 75).
 */
public final class BookingPhase75Fragment extends BookingClosedFragment {

    public static BookingPhase75Fragment newInstance(BookingData booking) {
        return withBooking(new BookingPhase75Fragment(), booking);
    }

    @Override
    protected final int getMessageId() {
        return R.string.booking_closed_deallocated;
    }
}
