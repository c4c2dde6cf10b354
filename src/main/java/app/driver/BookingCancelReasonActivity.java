/*
 * Shows the cancel-reason screen by setting its layout and placing a CancelReasonFragment on first
 * creation.
 */
package app.driver;

import android.os.Bundle;

import com.mowasalat.android.driver.R;

public class BookingCancelReasonActivity extends BaseActivity {

  @Override
  public void onCreate(Bundle savedState) {
    super.onCreate(savedState);
    setContentView(R.layout.booking_active_cancel_reason_activity);
    // Only on a fresh start, so a restored activity keeps its existing fragment.
    if (savedState == null) {
      replaceFragment(new CancelReasonFragment());
    }
  }

}
