package app.driver;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

/**
 * Takes the picked duration as BookingActivity2's duration override (in seconds), shows it and
 * submits it like an edited distance.
 */
final class DurationPickerCallback implements TimePickerDialog.OnTimeSetListener {
    private BookingActivity2 activity;

    DurationPickerCallback(BookingActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onTimeSet(TimePicker view, int hours, int minutes) {
        if (this.activity.booking == null) {
            return;
        }
        this.activity.booking.durationOverride = Integer.valueOf(hours * 3600 + minutes * 60);
        BookingActivity2.access$4500(this.activity);
        this.activity.durationView.setText(this.activity.booking.getFormattedDuration());
        this.activity.dismissRetryDialog();
    }
}
