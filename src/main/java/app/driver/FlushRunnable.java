package app.driver;

final class FlushRunnable implements Runnable {
    private BookingManager dispatcher;

    FlushRunnable(BookingManager bookingManager) {
        dispatcher = bookingManager;
    }

    @Override
    public final void run() {
        // Each run calls access$3300 on the same manager instance.
        BookingManager.access$3300(dispatcher);
    }
}
