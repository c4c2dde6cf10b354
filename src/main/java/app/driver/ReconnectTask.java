package app.driver;

/**
 * Posted by the main screen when it resumes without a network: reads the network state again
 * and shows it in the screen's network error icon.
 */
final class ReconnectTask implements Runnable {
    private BookingDetailsActivity activity;

    ReconnectTask(BookingDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        BookingDetailsActivity.isOnline = NetworkUtils.isNetworkConnected(this.activity);
        this.activity.updateNetworkErrorIcon();
    }
}
