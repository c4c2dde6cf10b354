package app.driver;

final class FlushRunnable implements Runnable {
    private BookingManager dispatcher;

    FlushRunnable(BookingManager bookingManager) {
        dispatcher = bookingManager;
    }

    @Override
    public final void run() {
        // Each run tells the same manager's phase listeners the phase after the clear.
        dispatcher.notifyPhaseChanged();
    }
}
