package app.driver;

import com.dorsavia.android.driver.model.BookingData;

/**
 * The booking was completed by the office (phase 81): BookingCompletedByCabOfficeFragment's screen
 * with its own layout.
 */
public final class BookingPhase81Fragment extends BookingCompletedByCabOfficeFragment {

    public static BookingPhase81Fragment newInstance(BookingData booking) {
        BookingPhase81Fragment fragment = new BookingPhase81Fragment();
        // The base reads the booking under the argument key that PostPaymentFailedFragment, its
        // other subclass, writes.
        fragment.setArguments(PostPaymentFailedFragment.newInstance(booking).getArguments());
        return fragment;
    }
}
