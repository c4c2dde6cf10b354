/*
 * Runs a follow-up for a booking action. When the shared office selector is in state 2, it starts
 * an async FetchBookingByIdTask with the stored text and the current user's id.
 */
package app.driver;

final class PostEventRunnable implements Runnable {
    private BookingManager.BookingActionTask source;
    private String text;
    private String label;

    PostEventRunnable(BookingManager.BookingActionTask bookingActionTask, String str, String str2) {
        source = bookingActionTask;
        text = str;
        label = str2;
    }

    @Override
    public final void run() {
        BookingManager bookingManager = source.outer;
        String str = text;
        long userId;
        AppLog.logDebug("");
        OfficeSelector officeSelector = OfficeSelector.getInstance(bookingManager.service);
        // In any other selector state the run only writes the empty debug log.
        if (officeSelector.state == 2) {
            if (officeSelector.currentUser != null) {
                userId = officeSelector.currentUser.id;
            } else {
                // With no current user, -1 is passed as the user id.
                userId = -1L;
            }
            CrashReporter.executeAsync(bookingManager.new FetchBookingByIdTask(str, userId, false));
        }
    }
}
