package app.driver;

/**
 * The main screen's driver status listener: when the status change it asked for has been
 * answered, the pending flag is cleared and its progress report ends.
 */
final class DriverStatusListener implements OnChangeListener {
    private BookingDetailsActivity activity;

    DriverStatusListener(BookingDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChange(int status, boolean changed) {
        if (BookingDetailsActivity.isStatusChangePending(this.activity)) {
            BookingDetailsActivity.clearStatusChangePending(this.activity);
            this.activity.onRetry();
        }
    }
}
