/*
 * Fades out the BookingActivity's booking_updated_container view with the fade_out animation,
 * sending the animation's callbacks to that activity's actionHandler.
 */
package app.driver;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.mowasalat.android.driver.R;

final class FadeOutRunnable implements Runnable { 
    FadeOutRunnable(BookingActivity bookingDetailsActivity) {
		this.bookingDetailsActivity = bookingDetailsActivity;
	}
	private BookingActivity bookingDetailsActivity;

	@Override
	public final void run() {

        // Set up the animation
        Animation fadeOut = AnimationUtils.loadAnimation(bookingDetailsActivity, R.anim.fade_out);
        // Set before startAnimation, so the listener also receives the start callback.
        fadeOut.setAnimationListener(bookingDetailsActivity.actionHandler);
        View dialog = bookingDetailsActivity.findViewById(R.id.booking_updated_container);

        dialog.startAnimation(fadeOut);

    }

}
