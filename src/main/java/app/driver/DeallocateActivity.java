package app.driver;

import android.os.Bundle;

import com.mowasalat.android.driver.R;

/**
 * Lets the driver give a booking back with a reason (DeallocateReasonDialog). The result carries
 * the reason's code (1000 and up, phase 75) the same way as BookingCancelReasonActivity's.
 */
public class DeallocateActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        setContentView(R.layout.booking_active_cancel_reason_activity);
        if (savedState == null) {
            replaceFragment(new DeallocateReasonDialog());
        }
    }
}
