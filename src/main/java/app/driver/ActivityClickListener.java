/*
 * A click listener that, on each click, passes its BookingActivity2 to
 * BookingActivity2.access$4400 and ignores the clicked view.
 */
package app.driver;

import android.view.View;

final class ActivityClickListener implements View.OnClickListener
{
    private BookingActivity2 activity;

    ActivityClickListener(BookingActivity2 arg)
    {
        activity = arg;
    }

    @Override
    public final void onClick(View view)
    {
        BookingActivity2.access$4400(activity);
    }
}
