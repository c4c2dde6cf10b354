package app.driver;

import com.jeremyfeinstein.slidingmenu.lib.CursorHolder;
import com.dorsavia.android.driver.model.BookingData;

public final class CancelledBookingList extends BookingListFragment {

    @Override
    protected final CursorHolder getCursorSource() {
        OfficeSelector selector = OfficeSelector.getInstance(context);
        // With no current user, -1L is passed as the user id instead of failing.
        return BookingData.forState(selector.currentUser != null ? selector.currentUser.id : -1L, BookingState.CANCELLED);
    }

    @Override
    protected final int getEmptyMessageResId() {
        return com.mowasalat.android.driver.R.string.active_booking_list_no_data_cancelled;
    }

}
