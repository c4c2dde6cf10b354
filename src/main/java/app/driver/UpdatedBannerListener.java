package app.driver;

import android.view.View;
import android.view.animation.Animation;

import com.mowasalat.android.driver.R;

/**
 * Ends BookingActivity's "booking updated" banner: when FadeOutRunnable's fade-out is over, the
 * banner is hidden.
 */
final class UpdatedBannerListener implements Animation.AnimationListener {
    private BookingActivity activity;

    UpdatedBannerListener(BookingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.activity.findViewById(R.id.booking_updated_container).setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
