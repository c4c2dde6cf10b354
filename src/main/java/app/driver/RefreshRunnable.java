/*
 * Plays a sound, then reposts itself on the activity's handler to run again 3000 ms later.
 */
package app.driver;

final class RefreshRunnable implements Runnable {
	private BookingOfferActivity activity;

	RefreshRunnable(BookingOfferActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		AppContext.playSound(0, true);
        activity.handler.postDelayed(this, 3000L);
	}
}
