package app.driver;

import android.support.v4.app.Fragment;

import com.dorsavia.android.driver.model.BookingData;
import com.mowasalat.android.driver.R;

/**
 * The main screen's booking phase listener: shows progress while a phase change runs and keeps
 * the map on the active booking.
 */
final class MainPhaseListener implements BookingManager.PhaseListener {
    private BookingDetailsActivity activity;

    MainPhaseListener(BookingDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPhaseChange(int phase, BookingData booking) {
        Fragment fragment = this.activity.getSupportFragmentManager().findFragmentById(R.id.main_map_fragment);
        if (fragment instanceof BookingMapListener) {
            BookingMapListener map = (BookingMapListener) fragment;
            if (booking != null && BookingState.isActive(phase)) {
                map.setBooking(booking, phase);
            } else {
                map.clearBooking();
            }
            this.activity.dismissRetryDialog();
        }
    }

    @Override
    public final void onPhaseChangeError(BookingData booking, String errorMessage) {
    }

    @Override
    public final void onPrePhaseChange() {
        this.activity.onProgress(1000);
    }

    @Override
    public final void onPostPhaseChange() {
        this.activity.onRetry();
    }
}
