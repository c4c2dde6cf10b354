package app.driver;

import com.mowasalat.android.driver.R;

public final class DeallocateReasonDialog extends BookingReasonSelectFragment {

    @Override
    public final void loadReasons() {
        // Reasons are listed in insertion order, so code 1000 comes last even though its number is
        // lowest.
        reasons.add(new ReasonItem(1001,	getString(R.string.booking_deallocate_reason_1)));
        reasons.add(new ReasonItem(1002,	getString(R.string.booking_deallocate_reason_2)));
        reasons.add(new ReasonItem(1000,	getString(R.string.booking_deallocate_reason_0)));
    }

    @Override
    public final String getHeaderTitle() {
        return getString(R.string.booking_deallocate_header_title);
    }

    @Override
    public final String getAbortButtonText() {
        return getString(R.string.booking_deallocate_button_abort);
    }
}
