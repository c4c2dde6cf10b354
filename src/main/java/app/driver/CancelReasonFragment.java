package app.driver;

import com.mowasalat.android.driver.R;

/**
 * The cancel reasons of BookingCancelReasonActivity (a booking cancelled at the pickup). Codes
 * below 1000 ask for phase 70; the header and the abort button keep the base's cancel texts.
 */
public final class CancelReasonFragment extends BookingReasonSelectFragment {

    @Override
    public final void loadReasons() {
        reasons.add(new ReasonItem(1, getString(R.string.booking_cancel_reason_1)));
        reasons.add(new ReasonItem(2, getString(R.string.booking_cancel_reason_2)));
        reasons.add(new ReasonItem(0, getString(R.string.booking_cancel_reason_0)));
    }
}
