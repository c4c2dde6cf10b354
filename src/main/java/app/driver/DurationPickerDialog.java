package app.driver;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * BookingActivity2's duration picker: hours and minutes of the trip, handed to the callback.
 */
public final class DurationPickerDialog extends DialogFragment {
    private TimePickerDialog.OnTimeSetListener callback;
    private int hours;
    private int minutes;

    public DurationPickerDialog() {
    }

    DurationPickerDialog(BookingActivity2 activity, TimePickerDialog.OnTimeSetListener callback, int hours, int minutes) {
        this.callback = callback;
        this.hours = hours;
        this.minutes = minutes;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Made again through the empty constructor when the screen is recreated: the picked time
        // goes to the new screen, and the dialog restores the time it showed.
        if (this.callback == null) {
            this.callback = new DurationPickerCallback((BookingActivity2) getActivity());
        }
        return new TimePickerDialog(getActivity(), this.callback, this.hours, this.minutes, true);
    }
}
