/*
 * Forwards each click on the view to a static member of BookingDetailsActivity, passing the
 * activity given to the constructor.
 */
package app.driver;

import android.view.View;

final class ButtonClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        BookingDetailsActivity.access$2500(currentActivity);
    }

    ButtonClickListener(BookingDetailsActivity bookingdetailsactivity) {
        currentActivity = bookingdetailsactivity;
    }

    private BookingDetailsActivity currentActivity;
}
