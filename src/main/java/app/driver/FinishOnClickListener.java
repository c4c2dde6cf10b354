/*
 * A click listener that finishes the BookingActivity2 it was built with on every click, whichever
 * view was clicked.
 */
package app.driver;

import android.view.View;

final class FinishOnClickListener implements View.OnClickListener
{
    private BookingActivity2 activity;

    FinishOnClickListener(BookingActivity2 arg)
    {
        activity = arg;
    }

    @Override
    public final void onClick(View view)
    {
        activity.finish();
    }
}
