/*
 * Opens the duration picker for the activity's booking, pre-filled from the duration override when
 * one is set and otherwise from the booking's duration. The dialog reports the chosen value
 * through a DurationPickerCallback bound to the same activity, and is shown as a fragment under a
 * tag built from stringBytes.
 */
package app.driver;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.dorsavia.android.driver.model.BookingData;

final class DurationPickerClickListener
    implements View.OnClickListener
{

    private static final byte stringBytes[] = {
        58, 17, 117, -125, -13, 2, -10, -23, 23, -8, 
        6, -8, 11
    };
    private BookingActivity2 activity;

    DurationPickerClickListener(BookingActivity2 bookingActivity)
    {
        activity = bookingActivity;
    }

    @Override
    public final void onClick(View view)
    {
        int hours = 0;
        int minutes = 0;
        BookingData booking = activity.booking;
        // With no duration and no override the picker opens at 0 hours 0 minutes.
        if (booking.duration != null || booking.durationOverride != null)
        {
            BookingData current = activity.booking;
            Integer duration = current.duration;
            // Seconds are rounded to the nearest minute: 5430 gives 1 hour, (5430 - 3600) / 60 =
            // 30 minutes, and 5430 % 60 = 30 adds one, so 1:31.
            int seconds = current.durationOverride != null ? current.durationOverride : duration;
            hours = seconds / 3600;
            minutes = (seconds - hours * 3600) / 60;
            if (seconds % 60 >= 30)
            {
                minutes++;
            }
        }
        DialogFragment dialog = new DurationPickerDialog(activity, new DurationPickerCallback(activity), hours, minutes);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // Decode the fragment tag from stringBytes
        int index = 0;
        // The tag has 10 chars: the first is 116, and each next adds stringBytes[offset] + 2,
        // reading from index 4 onward.
        int offset = 0 + 4;
        int value = 116;
        byte[] encoded = stringBytes;
        byte[] decoded = new byte[10];
        while (true)
        {
            decoded[index] = (byte)value;
            if (index++ == 9)
            {
                dialog.show(fragmentManager, new String(decoded, 0).intern());
                return;
            }
            int next = encoded[offset] + value;
            offset++;
            value = next + 2;
        }
    }
}
