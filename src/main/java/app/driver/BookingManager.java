/*
 * Coordinates the driver side of bookings: it takes in offered bookings, keeps one current
 * booking, and moves bookings through numbered statuses by way of server calls. A single shared
 * instance holds the pending-offer list (guarded by its own monitor), the current booking (guarded
 * by the instance monitor), a busy flag with a FIFO queue that lets only one status change run at
 * a time, and the phase and booking listener lists. changePhase checks a requested status against
 * the booking's present one, and dispatchPhaseRequest starts a BookingActionTask. That task's
 * onPostExecute updates the stored booking, notifies listeners and pulls the next queued change.
 * Other AsyncTasks refresh, price, confirm, sync or fetch bookings, and their results flow back
 * through acceptBooking or persistBooking. Log texts, JSON keys and request codes come from
 * decodeString over per-class byte tables.
 */
package app.driver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;

import com.mowasalat.android.driver.R;
import com.dorsavia.android.driver.event.OfficeUpdatedEvent;
import com.dorsavia.android.driver.model.BookingData;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Singleton reached through getInstance. Public methods may be called from the UI thread, and the
 * nested AsyncTasks call back into them from onPostExecute. Several methods synchronize on the
 * static instance, so getInstance must have run before any of them; synchronizing on a null
 * reference throws NullPointerException.
 */
public final class BookingManager {
	/**
	 * Byte table read by the outer decodeString. Single entries are also passed directly as
	 * numeric arguments to it. Each nested task class declares its own table with the same name,
	 * which shadows this one inside that class.
	 */
	public static final byte[] uniqueToken = {102, -88, 119, 89, 20, 13, 5, -15, 15, 2, -10, 6, -6, -70, 79, -8, 19, -86, 81,
			-7, -6, 19, -13, -42, -25, 6, 79, -82, 9, 72, -2, -7, -41, -25, 6, 79, -73, 4, -11, 67, 14, 1, -3, -1, 6,
			-6, -44, -25, 6, 79, -70, -11, 81, -14, 18, -16, 13, -50, -25, 6, 79, 20, -1, 3, 5, 14, -16, 0, -67, 66,
			-64, 83, -12, -55, 56, 6, 11, -2, -14, 20, -16, 6, -2, 0, -67, 67, 14, 1, -3, -1, 6, -6, -58, -11, 67, 14,
			1, -3, -1, 6, -6, -22, 28, -74, 30, -28, 14, 1, -3, -1, 6, -6, -7, 11, -4, 46, 1, -3, -1, 6, -6, -70, 69, 2,
			13, 5, -15, 17, -15, 0, 29, -10, 25, -15, 6, -6, -70, 35, 14, 1, -3, -1, 6, -6, 25, -9, -4, -11, -2, 20,
			-14, -23, 71, -3, 7, -6, -9, 14, 1, -3, -1, 6, -6, 13, 11, 19, -4, -70, 78, -83, 66, 2, 11, -6, -68, 85, -4,
			-78, 77, 4, -13, 4, -67, 85, -11, -2, -68, 67, 14, 1, -3, -1, 6, -6, -70, 8, -13, 81, -14, 18, -16, 13, -50,
			-25, 22, 8, 7, -8, -7, 11, -70, 78, -83, 67, 4, -68, 73, -2, 14, -12, -68, 74, -2, -69, 81, -14, 25, -11,
			-7, 10, 7, -83, 74, 11, -82, 79, 2, 6, -83, 81, -10, 10, -9, 6, 6, -6, -70, 80, 4, -81, 71, -4, 9, 4, -6, 0,
			-1, 14, -10, 3, 8, 1, -6, 0, 5, -15, 17, -11, 6, -6, -70, 85, -11, -2, -68, 83, -12, -1, 3, 5, 14, -16, 0,
			-67, 67, 14, 1, -3, -1, 6, -6, 46, 1, -2, 4, -81, 74, 6, -77, 83, 4, -6, 1, -4, 6, -6, -70, 77, -2, 11, 2,
			-14, 10, -8, 14, -81, 81, 3, -12, -55, 55, -1, 12, 1, -9, 0, 3, 9, -62, -11, 77, -2, 11, 2, -14, 10, -8, 14,
			-81, 73, 8, -2, -7, 6, 6, -6, -70, 68, 10, -10, 19, 1, -56, -25, 34, -78, 77, 4, -7, 1, -1, 0, -54, 61, 6,
			-77, 69, 15, -8, 14, -16, 14, -67, 48, 39, -2, -81, 49, -4, -16, -25, 25, -6, 19, -13, -68, 86, -4, -11, -2,
			20, -14, -68, 83, -12, 13, 5, -15, 15, 2, -14, 0, -55, -11, 80, -2, -7, -67, 81, -7, -6, 19, -13, -42, -25,
			3, -10, 2, 6, 9, -20, 12, -2, -4, -67, 81, -14, 18, -16, 13, -7, 16, -14, 14, 51, -2, 1, -12, 10, 7, -83,
			77, 4, -7, 1, -1, 0, -54, 61, 6, -77, 69, 15, -8, 14, -16, 14, -81, 74, 11, -82, 79, 2, 6, -83, 85, -11, -2,
			-68, 66, 4, 1, 15, -12, 15, 1, -13, 1, -67, 0, 37, 47, -2, 2, 1, -6, 6, -6, -70, 67, 14, 1, -3, -1, 6, -6,
			-56, -13, 53, 28, -52, -25, -4, -11, -2, 20, -14, -68, 83, -12, 13, 5, -15, 15, 2, -83, 66, 12, 7, -12, -3,
			4, 22, -88, 81, -10, 10, -9, 6, 6, -6, -70, 71, 10, 4, -81, 85, -11, -2, -68, 9, 58, 3, 18, -10, 14, -16,
			-59, -8, 67, 14, 1, -3, -1, 6, -6, -44, -25, 21, 9, 6, -44, 35, 18, -10, 14, -12, 12, 6, -88, 79, 2, 6, -83,
			87, -12, 11, -9, -6, 11, -6, 14, 1, -2, 4, -81, 74, 6, -77, 68, -1, 12, 1, -9, 0, 3, 9, 13, -1, 4, -3, -6,
			16, -14, 0, 46, 1, -2, 4, -81, 74, 6, -77, 83, 4, -6, 1, -4, 6, -6, -70, 77, -2, 11, 2, -14, 10, -8, 14,
			-81, 68, -1, 12, 1, -9, 0, 3, 9, -62, -11, 77, -2, 11, 2, -14, 10, -8, 14, -81, 73, 8, -2, -7, 6, 6, -6,
			-70, 68, 10, -10, 19, 1, -56, -25, -11, 81, -7, -6, 19, -13, -42, -25, 2, 2, 0, 14, 1, -12, 0, -67, 69, 12,
			9, -8, -1, 4, -13, 4, -41, -25, 21, 9, 6, -44, 35, 18, -10, 14, -12, 12, 6, -88, 79, 2, 6, -83, 87, -12, 11,
			-9, -6, 11, -6, -68, 66, 14, -9, -67, 67, 14, 1, -3, -1, 6, -6, -70, 81, 0, 5, 2, -83, 81, -14, 25, -11, -7,
			10, 7, -83, 71, -4, 9, 4, -6, 0, -67, 80, 4, -81, 69, 2, 8, -10, 25, -19, 0, -67, 14, 1, 18, -29, 68, 16,
			-12, -3, 20, -14, -68, 66, -64, 79, 2, 6, -10, -2, 4, -5, -1, 20, -10, 7, 0, -77, 71, 10, 4, -81, 69, 15,
			-8, 14, -16, 14, 38, 9, -20, 12, -2, -4, -67, 67, 14, 1, -3, -1, 6, -6, -70, 81, -7, -6, 19, -13, -68, 68,
			6, -6, 14, -6, -1, -68, 83, -12, 13, 5, -15, 15, 2, -14, 0, 37, -15, 17, -11, 6, -6, -70, 80, -8, 1, 0, 14,
			37, -15, 17, -11, 6, -6, -70, 85, -11, -2, -68, 83, -12, 13, 5, -15, 15, 2, -83, 71, 10, 4, -81, 20, -83,
			77, -6, -3, 19, 2, -83, 84, -3, -1, -7, -68, 80, -8, -69, 85, -11, -2, -68, 66, 3, 18, -10, 14, -16, -68,
			67, 14, 1, -3, -1, 6, -6, -70, 80, 8, -16, 14, 1, -8, -4, 1, 2, 10, -77, 87, -20, 12, 10, -15, 15, -82, 83,
			-12, 9, 3, 8, -16, 0, 46, 1, -2, 4, -81, 74, 6, -77, 83, 4, -6, 1, -4, 6, -6, -70, 77, -2, 11, 2, -14, 10,
			-8, 14, -81, 70, 14, 1, -2, 4, -68, 55, -1, 12, 1, -9, 0, 3, 9, -62, -11, 77, -2, 11, 2, -14, 10, -8, 14,
			-81, 73, 8, -2, -7, 6, 6, -6, -70, 68, 10, -10, 19, 1, -56, -25, 34, -78, 66, 3, 18, -10, 14, -16, -68, 67,
			14, 1, -3, -1, 6, -6, -70, 71, 10, 7, -6, -9, -67, 85, -4, -78, 67, 4, -68, 83, -12, 15, 2, -4, 4, -12, 0,
			-53, -11, 79, -8, 19, -86, 81, -7, -6, 19, -13, -42, -25, 34, -18, 18, 3, -10, 6, -6, -70, 81, 6, -1, -10,
			-71, 81, 0, 2, 6, -4, -79, 66, 3, 18, -10, 14, -12, 12, 6, 38, 9, -20, 12, -2, -4, -67, 81, -7, -6, 19, -13,
			-68, 85, -1, -16, 14, 6, -9, 12, -10, 7, 0, -65, -11, 83, -12, 13, 5, -15, 15, 2, -14, 0, -67, 79, -8, 19,
			-38, 25, -6, 19, -13, -68, 30, -28, -4, -11, -2, 20, -14, 0, -67, 67, 14, 1, -3, -1, 6, -6, -70, 69, 12, -9,
			15, -4, -70, 78, -83, 73, -6, 22, -16, -68, 67, 14, 1, -3, -1, 6, -6, -70, 81, -7, -6, 19, -13, -68, 84,
			-13, 16, -71, -11, 81, -7, -6, 19, -13, -39, 74, 12, -14, 9, 7, 52, -20, 3, 12, 5, -10, 7, 0, -46, -4, 9, 4,
			-6, 0, -35, 85, -4, -78, 69, 2, 13, 5, -15, 17, -15, -68, 67, 14, 1, -3, -1, 6, -6, 46, 1, -3, -1, 6, -6,
			-70, 49, -4, -35, 77, -82, 66, 18, -12, -68, 69, 6, -2, 1, 0, 14, -12, 10, 7, -69, -13, 36, 31, 14, 1, 2, 6,
			-83, 83, -12, 12, -3, -10, 3, 3, -68, 85, -11, -2, -68, 66, 3, 18, -10, 14, -16, -68, 67, 14, 1, -3, -1, 6,
			-6, -70, 88, -13, 12, -11, -71, 69, 6, -2, 1, 0, 14, -12, 10, 7, -83, 67, 14, 1, -3, -1, 6, -6, 3, 18, -10,
			14, -16, 38, 9, -20, 12, -2, -4, -67, 81, -7, -6, 19, -13, -42, -25, 25, -6, 19, -13, -68, 80, -8, -69, 85,
			-11, -2, -68, 67, 14, 1, -3, -1, 6, -6, -70, 79, 2, 6, -83, 68, 6, -6, 14, -6, -1, 0, -55, -11, 74, -1, 8,
			2, 4, -8, 6, -6, -70, 85, -11, -2, -68, 68, 6, -6, 14, -6, -1, -68, 83, -12, 13, 5, -15, 15, 2, -83, 71, 10,
			4, -81, -12, 15, 2, -4, 4, -12, 0, -67, 66, 3, 18, -10, 14, -16, -68, 67, 14, 1, -3, -1, 6, -6, -70, 32,
			-44, 35, 18, -10, 14, -16, -34, 46, 1, -3, -1, 6, -6, -22, 25, -6, 19, -13, -33, 38, -6, 14, -6, -1, -24,
			30, 11, 2, -14, 10, -8, 14, -81, 79, 2, 6, -83, 71, 10, 7, -6, -9, -53, 34, -78, 66, 3, 18, -10, 14, -16,
			-68, 67, 14, 1, -3, -1, 6, -6, -70, 83, 4, -6, 1, -4, 6, -6, -58, -11, 79, 2, 6, -11, 2, 6, -6, -70, 85, -4,
			-78, 67, 4, -68, 83, -12, 9, 3, 8, -16, 0, -53, 80, 0, -77, 37, 4, 0, 4, 3, -83, 68, 13, -1, 4, -3, -6, 16,
			-14, 0, 46, 1, -2, 4, -81, 74, 6, -77, 83, 4, -6, 1, -4, 6, -6, -70, 77, -2, 11, 2, -14, 10, -8, 14, -81,
			81, 0, 5, 2, -70, 55, -1, 12, 1, -9, 0, 3, 9, -62, -11, 77, -2, 11, 2, -14, 10, -8, 14, -81, 73, 8, -2, -7,
			6, 6, -6, -70, 68, 10, -10, 19, 1, -56, -25, 2, 6, -10, -2, 4, -5, -1, 20, -10, 7, 0, 34, -78, 66, 3, 18,
			-10, 14, -16, -68, 67, 14, 1, -3, -1, 6, -6, -70, 83, 4, -6, 1, -4, 6, -6, -58, -11, 79, 2, 6, -11, 2, 6,
			-6, -70, 85, -4, -78, 67, 4, -68, 83, -12, 12, -3, -10, 3, 3, 0, 28, 9, 4, -6, 0, -67, 85, -4, -78, 72, -1,
			16, -83, 67, 14, 1, -3, -1, 6, -6, 13, -56, -25, 14, 1, -3, -1, 6, -6, -6, 71, 13, -2, -1, -76, 85, -11, -2,
			-68, 69, -2, 20, -18, 2, 0, 19, -13, 3, 18, -10, 14, -16, -68, 67, 14, 1, -3, -1, 6, -6, -70, 4, 24, -25,
			20, -1, 3, 5, 14, -16, 0, -67, 79, -8, 19, -86, 80, -8, 1, 4, -5, 3, -68, 84, -13, 16, 1, -10, 6, -6, 13,
			-68, 14, 1, -2, 4, -81, 74, 6, -77, 81, -3, -10, 25, -15, 6, -6, -70, 35, 14, 1, -3, -1, 6, -6, 25, -9, -4,
			-11, -2, 20, -14, -23, 71, -3, 7, -6, -9, 21, 0, -4, -78, 69, 2, -1, 10, -2, 6, -4, 6, -6, 34, 13, 5, -15,
			17, -11, 6, -6, -70, 48, 24, 1, 0, 14, 37, 4, 0, 4, 3, -10, 6, -6, -70, 69, 12, 9, -8, -1, 4, -13, 4, 2, 0,
			-67, 67, 14, 1, -3, -1, 6, -6, 13, -56, -25, 21, -2, 14, -12, -68, 74, 11, -82, 66, 12, 7, -12, -3, 4, 22,
			-88, 80, 0, -8, -68, 66, 3, 18, -10, 14, -16, -68, 67, 14, 1, -3, -1, 6, -6, -70, 83, 4, -6, 1, -4, 6, -6,
			-58, -11, 68, 13, -1, 4, -3, -6, 16, -14, -53, 53, -1, 14, -10, 3, 8, -75, 74, 12, -83, 67, 4, 2, 10, 4,
			-12, -68, 84, -13, 16, 1, -10, 6, -6, -70, 79, -8, 19, -72, -10, 5, -7, 11, 7, 0};
	/**
	 * Combined with bit masks (for example uniqueValue | 0x560) to build decodeString arguments.
	 * It is not reassigned anywhere in this class.
	 */
	private static int uniqueValue = 145;

	/**
	 * volatile so that the unsynchronized first null check in getInstance sees a fully constructed
	 * object. The same reference also serves as the monitor for currentBooking, busy, the queue
	 * and the two running flags.
	 */
	private volatile static BookingManager instance = null;
	/**
	 * Remaining automatic restarts of StatusCheckTask. Trace from the start value 2 with repeated
	 * failures: 2→1 restart, 1→0 restart, 0→-1 stop, so there are three runs in total. A success
	 * sets it to 0, so after a success one later failure ends at -1 with no retry.
	 */
	private AtomicInteger retriesLeft = new AtomicInteger(2);
	/**
	 * Offers waiting for the driver's answer, guarded by synchronizing on the list itself.
	 * acceptBooking adds only while the list is empty and removeBooking only removes, so the list
	 * never holds more than one entry.
	 */
	private ArrayList<BookingData> bookings = new ArrayList<BookingData>();
	/**
	 * Booking the driver is working on. null means none, and a non-null value counts as in
	 * progress only while BookingState.isActive(status) is true. It is written under the instance
	 * monitor in most places, and phase listeners receive this reference.
	 */
	public volatile BookingData currentBooking = null;
	/**
	 * new Handler() binds to the Looper of the thread that constructs the singleton, so that
	 * thread must have one. FlushRunnable and the delayed PostEventRunnable run on it.
	 */
	private Handler handler = new Handler();
	/**
	 * True from the moment changePhase starts a transition until processNextQueued finds the queue
	 * empty. While it is true, new changePhase calls are queued instead of run.
	 */
	private boolean busy = false;
	/**
	 * FIFO of phase changes requested while busy. processNextQueued takes index 0, so they run in
	 * arrival order.
	 */
	private ArrayList<QueuedPhaseChange> queuedPhaseChanges = new ArrayList<QueuedPhaseChange>();
	/**
	 * Receivers of pre/post, change and error callbacks. It is iterated by index, and each
	 * callback is wrapped so that one throwing listener does not stop the others.
	 */
	private ArrayList<PhaseListener> phaseListeners = new ArrayList<PhaseListener>();
	/**
	 * Receivers of booking callbacks, chosen by the statusType given to notifyBookingListeners.
	 */
	public ArrayList<BookingListener> bookingListeners = new ArrayList<BookingListener>();
	/**
	 * Lets only one BookingRefreshTask run at a time. It is set under the instance monitor in
	 * startBookingRefresh and cleared at the end of the task's onPostExecute.
	 */
	public boolean bookingRefreshRunning = false;
	/**
	 * Same one-at-a-time guard for PriceUpdateTask, cleared at the end of its onPostExecute.
	 */
	private boolean priceUpdateRunning = false;
	/**
	 * Context used for system services, strings, intents and the other singletons. It is fixed by
	 * the first getInstance call.
	 */
	public AppContext service;


	/**
	 * Private constructor; instances come only from getInstance.
	 */
	private BookingManager(AppContext service) {
		this.service = service;
		// Registers with the default EventBus so that OfficeUpdatedEvent posts reach
		// onEventMainThread, which the library's MainThread naming convention delivers on the UI
		// thread.
		EventBus.getDefault().register(this);
	}


	/**
	 * Double-checked creation. The service argument is used only by the call that creates the
	 * instance; later calls return the existing object and ignore it.
	 */
	public static BookingManager getInstance(AppContext service) {
		if (instance == null) {
			synchronized (BookingManager.class) {
				// Second check inside the class lock so that two threads passing the outer check
				// do not both construct an instance.
				if (instance == null) {
					instance = new BookingManager(service);
				}
			}
		}

		return instance;
	}


	/**
	 * Loads the booking list in the background through StatusCheckTask. The same method is called
	 * again from that task's onPostExecute to retry after a failure.
	 */
	public final void startStatusCheck() {
		AppLog.logDebug(decodeString(1222, uniqueToken[347], uniqueToken[175]));

		CrashReporter.executeAsync(new StatusCheckTask());
	}


	/**
	 * Handles an offered booking and returns the size of the pending-offer list afterwards. Every
	 * path ends in a wake-lock release, either directly or through the ConfirmBookingTask or
	 * SyncBookingTask that it starts, both of which release in onPostExecute.
	 */
	public final int acceptBooking(BookingData booking) {
		AppLog.logDebug(decodeString(1064, uniqueToken[377], 91));

		// Holding the list's monitor for the whole decision keeps two offers from both seeing an
		// empty list and both opening the offer screen.
		synchronized (bookings) {
			// Offers are processed only when OfficeSelector's state equals 2. Any other state only
			// logs and releases the wake lock.
			boolean canAcceptBookings =
					OfficeSelector.getInstance(service).state == 2;

			if (canAcceptBookings) {
				Connection user = OfficeSelector.getInstance(service).currentUser;

				// equals is called on booking.driverName, so it must be non-null. An offer
				// addressed to another driver name takes the else branch.
				boolean assignedToCurrentUser = booking.driverName.equals(user.name);

				if (assignedToCurrentUser) {
					// Ties the booking to the signed-in user's id before the rating cache and the
					// store use connectionId.
					booking.connectionId = user.id;

					// Ratings are cached only for bookings that have one and carry non-negative
					// localId and connectionId. For example, localId -1 skips the cache.
					boolean canCacheRating = booking.hasRating &&
							!(booking.localId < 0 || booking.connectionId < 0);

					if (canCacheRating) {
						BookingStore.getInstance(AppContext.getInstance()).cacheRating(booking);
					}

					// offerStatus 20 takes the booking straight in: store it, tell listeners it
					// was created, confirm it with the server and play a sound. Any other value
					// goes through the offer screen, or through a sync call when an offer is
					// already pending.
					switch (booking.offerStatus) {
						case 20:
							BookingStore.getInstance(AppContext.getInstance()).addBooking(booking.connectionId, booking);

							notifyBookingListeners(0, booking);

							// The booking is passed as the AsyncTask parameter array, and the
							// task's onPostExecute releases the wake lock.
							CrashReporter.executeAsync(new ConfirmBookingTask(), new BookingData[]{booking});

							AppContext.playSound(0, true);
							break;

						default:
							// One offer is already waiting, so this one is not shown.
							// SyncBookingTask reports it to the server instead and releases the
							// wake lock afterwards.
							if (bookings.size() > 0) {
								AppLog.logDebug(decodeString(139, -uniqueToken[1090], uniqueToken[3] + 1));

								CrashReporter.executeAsync(new SyncBookingTask(), new BookingData[]{booking});
							} else {
								AppLog.logDebug(decodeString(1630, uniqueToken[18], -uniqueToken[1661]));

								// Becomes the single pending offer until removeBooking drops it by
								// id.
								bookings.add(booking);

								// This acquire is paired with the release below, which surrounds
								// the startActivity call.
								AppContext.getInstance().acquireWakeLock();

								AppLog.logMessage(decodeString(854, uniqueToken[434], -uniqueToken[1661]));

								// The offer screen receives the whole booking as an extra, so
								// BookingData must be storable in an Intent, for example as
								// Parcelable or Serializable.
								Intent intent = new Intent(service, BookingOfferActivity.class);
								intent.putExtra(decodeString(244, uniqueToken[69], 97), booking);

								ActivityNavigator.startActivity(service, intent);

								AppContext.getInstance().releaseWakeLock();
							}
					}
				} else {
					// Booking is for a different driver name: it is logged with both names and
					// dropped, and the wake lock is released.
					AppLog.logInfo(decodeString(1460, uniqueToken[137], uniqueToken[137]) + booking.driverName + decodeString(uniqueValue | 0x560, uniqueToken[67], uniqueToken[67] | 0x5f) + user.name);

					AppContext.getInstance().releaseWakeLock();
				}
			} else {
				// Offers arriving while OfficeSelector's state is not 2 are dropped after logging.
				AppLog.logMessage(decodeString(1540, uniqueToken[115], uniqueToken[873]));

				AppContext.getInstance().releaseWakeLock();
			}

			// Size is returned even when nothing was added. With the one-entry limit, the result
			// is 0 or 1.
			return bookings.size();
		}
	}


	/**
	 * Removes the pending offer whose id equals removeBooking.id and returns the remaining count.
	 * An unknown id leaves the list unchanged and returns its current size.
	 */
	public final int removeBooking(BookingData removeBooking) {
		AppLog.logDebug(decodeString(126, uniqueToken[1231], uniqueToken[3]));

		synchronized (bookings) {
			BookingData bookingToRemove = null;

			// Compares by id rather than by reference, so a different object for the same booking
			// still matches.
			for (BookingData b : bookings) {
				if (b.id.equals(removeBooking.id)) {
					bookingToRemove = b;
					break;
				}
			}

			if (bookingToRemove != null) {
				// Removal happens in the same synchronized block as the search, so the found entry
				// is still present here.
				if (bookings.remove(bookingToRemove)) {
					AppLog.logMessage(decodeString(uniqueValue | 0x662, uniqueToken[354], uniqueToken[1265]));
				} else {
					AppLog.logMessage(decodeString(714, uniqueToken[793], uniqueToken[14]));
				}
			}

			return bookings.size();
		}
	}


	/**
	 * Makes booking current unless an active booking already is; the ids are not compared, so any
	 * active current booking blocks the change. Returns true when the swap happened. A null
	 * booking clears currentBooking whenever the present one is null or inactive.
	 */
	private boolean tryAcquireBooking(BookingData booking) {
		synchronized (instance) {
			if (currentBooking != null &&
					BookingState.isActive(currentBooking.status)) {
				AppLog.logInfo(decodeString(-uniqueToken[27], uniqueToken[1171], uniqueToken[558]));
			} else {
				// Plain replacement. The previous inactive booking is simply dropped from this
				// field.
				currentBooking = booking;

				return true;
			}
		}

		return false;
	}


	/**
	 * Always ends with no current booking. The log line fires only when there was nothing active
	 * to clear.
	 */
	public final void clearCurrentBooking() {
		synchronized (instance) {
			if (currentBooking == null ||
					!BookingState.isActive(currentBooking.status)) {
				AppLog.logMessage(decodeString(456, uniqueToken[115], uniqueToken[320]));
			}
			// Cleared inside the monitor so that readers synchronizing on instance never see a
			// half-finished change.
			currentBooking = null;
		}

		// FlushRunnable is posted after the monitor is released, so it runs later on the handler's
		// thread.
		handler.post(new FlushRunnable(this));
	}


	/**
	 * Swaps in a fresh copy of the current booking. It takes effect only when the current booking
	 * is active and has the same id as the new one; otherwise it only logs. The new object becomes
	 * currentBooking, so later edits to it affect the current booking directly.
	 */
	private void updateCurrentBooking(BookingData booking) {
		synchronized (instance) {
			if (currentBooking != null &&
					BookingState.isActive(currentBooking.status)) {
				if (currentBooking.id.equals(booking.id)) {
					// The incoming copy may carry a different connectionId. The one already bound
					// to the current booking is carried over before the swap.
					long ratingId = currentBooking.connectionId;
					currentBooking = booking;
					currentBooking.connectionId = ratingId;

					// Same rating-cache rule as elsewhere: the booking has a rating and both
					// localId and connectionId are non-negative.
					boolean canCacheRating = currentBooking.hasRating &&
							!(currentBooking.localId < 0 || currentBooking.connectionId < 0);

					if (canCacheRating) {
						BookingStore.getInstance(AppContext.getInstance()).cacheRating(currentBooking);
					}

					BookingStore.getInstance(AppContext.getInstance()).cacheRating(currentBooking);
				} else {
					AppLog.logInfo(decodeString(690, uniqueToken[354], uniqueToken[4]));
				}
			} else {
				AppLog.logInfo(decodeString(315, uniqueToken[115], uniqueToken[320]));
			}
		}
	}


	/**
	 * Takes the booking that BookingData reports as current for this connection, offers it to
	 * tryAcquireBooking, and then tells phase listeners the resulting current status (0 when there
	 * is none).
	 */
	public final void applyBookingUpdate(Connection connection) {
		// May return null. In that case tryAcquireBooking below clears currentBooking unless an
		// active booking is held.
		BookingData booking = BookingData.findCurrent(connection.id);

		if (booking != null) {
			AppLog.logDebug(decodeString(523, -uniqueToken[27], uniqueToken[247]) + booking.reference + decodeString(1230, uniqueToken[322], uniqueToken[322] | 0x53) + StatusFormatter.format(booking.status));
		} else {
			AppLog.logDebug(decodeString(904, uniqueToken[115], -uniqueToken[1090]));
		}

		// The boolean result is ignored. Listeners are notified whether or not the booking became
		// current.
		tryAcquireBooking(booking);

		notifyPhaseChanged();
	}


	/**
	 * Entry point for moving a booking to a new status. phase is the target status, and value
	 * travels with the request only for the targets that forward it in handlePhaseTransition.
	 */
	public final void changePhase(BookingData booking, int phase, Number value) {
		// currentBooking is read here without the monitor, so the logged "from" status may already
		// be stale.
		AppLog.logMessage(decodeString(1513, uniqueToken[373], uniqueToken[122]) + StatusFormatter.format((currentBooking != null) ? currentBooking.status : 0) + decodeString(866, uniqueToken[322], 91) + StatusFormatter.format(phase) + decodeString(408, uniqueToken[67], uniqueToken[67] | 0x64) + booking.reference + decodeString(1698, uniqueToken[40], uniqueToken[40] | 0x51) + value);

		synchronized (instance) {
			// A transition is in flight. This request waits in the queue and runs after the
			// current task finishes, without its own onPrePhaseChange callback.
			if (busy) {
				AppLog.logDebug(decodeString(1052, uniqueToken[377], uniqueToken[247]) + booking.reference);

				queuedPhaseChanges.add(new QueuedPhaseChange(booking, phase, value));
			} else {
				// Pre-change callbacks fire only for changes started here, not for ones replayed
				// from the queue.
				prePhaseChange();

				// Set before handlePhaseTransition because a rejected request calls
				// processNextQueued synchronously, and that call clears the flag when the queue is
				// empty.
				busy = true;

				// Runs while this thread still holds the instance monitor. A dispatched request
				// only schedules a task, so the monitor is not held across the network call.
				handlePhaseTransition(booking, phase, value);
			}
		}
	}


	/**
	 * Checks whether the booking's present status may move to phase and, if so, dispatches the
	 * request. When a request is dispatched, busy stays set until BookingActionTask finishes. When
	 * none is dispatched, the queue is advanced immediately.
	 */
	private void handlePhaseTransition(BookingData booking, int phase, Number value) {
		int bookingPhase = booking.status;

		// Target equals the present status: no request is sent, and the next queued change, if
		// any, runs in its place.
		if (bookingPhase == phase) {
			AppLog.logMessage(decodeString(588, uniqueToken[373], uniqueToken[793]) + booking.reference);

			processNextQueued();

			return;
		}

		// Targets 60 and 0 have no case below, so after this log they are always treated as not
		// handled.
		if (phase == 60 || phase == 0) {
			AppLog.logInfo(decodeString(827, -uniqueToken[32], -uniqueToken[32] | 0x10) + StatusFormatter.format(phase));
		}

		// True only when a BookingActionTask was started. False means this method must advance the
		// queue itself.
		boolean handled = false;

		// Allowed sources per target: 15 from 10 or 0; 20 from 15; 30 from 20; 40 from 20 or 30;
		// 45 from 40; 50 and 55 from 40 or 45; 70 from 20 or 30; 75 from 15, 20 or 30; 80 and 81
		// from any; 100 from 40, 45, 50, 60 or 110; 110 from 40, 45, 50 or 60.
		switch (phase) {
			case 15:
				if (bookingPhase == 10 ||
						bookingPhase == 0) {
					// Value is dropped (null is passed) for this target. Only 40, 70, 75, 100 and
					// 110 forward it.
					dispatchPhaseRequest(booking, phase, null);
					handled = true;
				} else {
					AppLog.logInfo(decodeString(602, -uniqueToken[32], uniqueToken[3]) + StatusFormatter.format(bookingPhase));
				}
				break;

			case 20:
				// Example: phase 20 with booking.status 15 dispatches the request; with status 10
				// it falls to the log and stays unhandled.
				if (bookingPhase == 15) {
					dispatchPhaseRequest(booking, phase, null);
					handled = true;

					// The named event-log entry is written when the request is sent, before the
					// server has answered.
					EventLogger.saveNamed(service.getString(R.string.event_log_booking_handling_started_fmt, booking.reference));
				} else {
					AppLog.logInfo(decodeString(602, -uniqueToken[32], uniqueToken[3]) + StatusFormatter.format(bookingPhase));
				}
				break;

			case 30:
				if (bookingPhase == 20) {
					dispatchPhaseRequest(booking, phase, null);
					handled = true;
				} else {
					AppLog.logInfo(decodeString(602, -uniqueToken[32], uniqueToken[3]) + StatusFormatter.format(bookingPhase));
				}
				break;

			case 40:
				if (bookingPhase == 20 ||
						bookingPhase == 30) {
					// This target forwards value to the server request.
					dispatchPhaseRequest(booking, phase, value);
					handled = true;
				} else {
					AppLog.logInfo(decodeString(602, -uniqueToken[32], uniqueToken[3]) + StatusFormatter.format(bookingPhase));
				}
				break;

			case 45:
				if (bookingPhase == 40) {
					dispatchPhaseRequest(booking, phase, null);
					handled = true;
				} else {
					AppLog.logInfo(decodeString(602, -uniqueToken[32], uniqueToken[3]) + StatusFormatter.format(bookingPhase));
				}
				break;

			case 50:
				if (bookingPhase == 40 ||
						bookingPhase == 45) {
					dispatchPhaseRequest(booking, phase, null);
					handled = true;
				} else {
					AppLog.logInfo(decodeString(602, -uniqueToken[32], uniqueToken[3]) + StatusFormatter.format(bookingPhase));
				}
				break;

			case 55:
				if (bookingPhase == 40 ||
						bookingPhase == 45) {
					dispatchPhaseRequest(booking, phase, null);
					handled = true;
				} else {
					AppLog.logInfo(decodeString(602, -uniqueToken[32], uniqueToken[3]) + StatusFormatter.format(bookingPhase));
				}
				break;

			case 70:
				if (bookingPhase == 20 ||
						bookingPhase == 30) {
					dispatchPhaseRequest(booking, phase, value);
					handled = true;
				} else {
					AppLog.logInfo(decodeString(602, -uniqueToken[32], uniqueToken[3]) + StatusFormatter.format(bookingPhase));
				}
				break;

			case 75:
				if (bookingPhase == 15 ||
						bookingPhase == 20 ||
						bookingPhase == 30) {
					dispatchPhaseRequest(booking, phase, value);
					handled = true;
				} else {
					AppLog.logInfo(decodeString(602, -uniqueToken[32], uniqueToken[3]) + StatusFormatter.format(bookingPhase));
				}
				break;

			// Targets 80 and 81 skip the source check and are dispatched from any present status.
			case 80:
				dispatchPhaseRequest(booking, phase, null);
				handled = true;
				break;

			case 81:
				dispatchPhaseRequest(booking, phase, null);
				handled = true;
				break;

			// The completed entry is written after dispatch, whether or not the server later
			// accepts it.
			case 100:
				if (bookingPhase == 40 ||
						bookingPhase == 45 ||
						bookingPhase == 50 ||
						bookingPhase == 60 ||
						bookingPhase == 110) {
					dispatchPhaseRequest(booking, phase, value);

					EventLogger.saveNamed(service.getString(R.string.event_log_booking_handling_completed_fmt, booking.reference));

					handled = true;
				} else {
					AppLog.logInfo(decodeString(602, -uniqueToken[32], uniqueToken[3]) + StatusFormatter.format(bookingPhase));
				}
				break;

			// Same sources as 100 except 110 itself, since a booking already at 110 returns early
			// on the equality check above.
			case 110:
				if (bookingPhase == 40 ||
						bookingPhase == 45 ||
						bookingPhase == 50 ||
						bookingPhase == 60) {
					dispatchPhaseRequest(booking, phase, value);

					EventLogger.saveNamed(service.getString(R.string.event_log_booking_handling_payment_failed_fmt, booking.reference));

					handled = true;
				} else {
					AppLog.logInfo(decodeString(602, -uniqueToken[32], uniqueToken[3]) + StatusFormatter.format(bookingPhase));
				}
				break;

			default:
				break;
		}

		// A rejected change is reported to listeners only if it concerns the active current
		// booking or its target is active per BookingState. Otherwise it is silently skipped.
		// Either way, the queue moves on.
		if (!handled) {
			if (((currentBooking != null) && BookingState.isActive(currentBooking.status) && currentBooking.id.equals(booking.id)) ||
					BookingState.isActive(phase)) {
				postPhaseChange();

				notifyPhaseError(decodeString(1101, -uniqueToken[32], uniqueToken[69]));
			}

			// Called from inside changePhase while the monitor is held. The monitor is reentrant,
			// so taking it again in processNextQueued does not block.
			processNextQueued();
		}
	}


	/**
	 * Advances the serial queue. It pops the head only while busy is set and otherwise clears
	 * busy. The popped change runs outside the monitor. If it is also rejected, it calls back
	 * here, so a run of rejected changes unwinds recursively until one dispatches or the queue
	 * empties.
	 */
	private void processNextQueued() {
		QueuedPhaseChange queued = null;

		synchronized (instance) {
			// The queue only grows while busy is true, so busy being false with items waiting does
			// not arise from changePhase.
			if (busy && (queuedPhaseChanges.size() > 0)) {
				queued = queuedPhaseChanges.remove(0);
			} else {
				// Reached when the queue is empty. From here on, the next changePhase call runs
				// immediately.
				busy = false;
			}
		}

		// Replayed changes go straight to handlePhaseTransition, skipping prePhaseChange.
		if (queued != null) {
			handlePhaseTransition(queued.booking, queued.phase, queued.value);
		}
	}


	/**
	 * Decides whether a target status needs a server request. For 0, 10, 15, 50, 55, 60, 80, 81
	 * and 110 it returns false, and BookingActionTask then reports success without calling the
	 * server. Every other value, such as 20, 30, 40, 45, 70, 75 or 100, returns true.
	 */
	private static boolean isActivePhase(int phase) {
		switch (phase) {
			case 0:
			case 10:
			case 15:
			case 50:
			case 55:
			case 60:
			case 80:
			case 81:
			case 110:
				return false;
		}

		return true;
	}


	private void dispatchPhaseRequest(BookingData booking, int phase, Number extra) {
		// Example: phase 50 gives false. performAction then sets code 1 without a request, and
		// onPostExecute sets the status to 50 locally.
		boolean activePhase = isActivePhase(phase);

		AppLog.logMessage(String.format(decodeString(1890, -uniqueToken[57], uniqueToken[115]), StatusFormatter.format(phase), StatusFormatter.format(booking.status), booking.reference, extra));

		OfficeSelector officeSelector = OfficeSelector.getInstance(service);

		// The signed-in user's address is passed as the task's accessToken argument, or null when
		// no user is selected.
		String currentUserName = (officeSelector.currentUser != null)
				? officeSelector.currentUser.address
				: null;

		// Arguments in order: booking id, whether to call the server, user address, target status
		// and the optional value.
		CrashReporter.executeAsync(new BookingActionTask(booking.id, activePhase, currentUserName, phase, extra));
	}


	/**
	 * Broadcasts the current status, or 0 when there is no current booking.
	 */
	void notifyPhaseChanged() {
		notifyPhaseListeners((currentBooking != null) ? currentBooking.status : 0);
	}


	/**
	 * Passes the same currentBooking reference to every listener. A listener that throws is logged
	 * by class name and skipped.
	 */
	private void notifyPhaseListeners(int phase) {
		PhaseListener listener;

		for (int i = 0; i < phaseListeners.size(); i++) {
			listener = phaseListeners.get(i);

			// The listener list is not copied first, so a listener that adds or removes listeners
			// during the callback changes which entries this loop still reaches.
			try {
				listener.onPhaseChange(phase, currentBooking);
			} catch (Exception e) {
				AppLog.logInfo(decodeString(1289, uniqueToken[480], -uniqueToken[46]) + listener.getClass().getName());
			}
		}
	}


	/**
	 * Sends the current booking (possibly null) and message to every phase listener. The message
	 * may be null when it comes from a failed ApiResult.
	 */
	private void notifyPhaseError(String message) {
		for (int i = 0; i < phaseListeners.size(); i++) {
			try {
				phaseListeners.get(i).onPhaseChangeError(currentBooking, message);
			} catch (Exception e) {
				AppLog.logInfo(decodeString(969, uniqueToken[480], uniqueToken[793]) + phaseListeners.get(i).getClass().getName());
			}
		}
	}


	/**
	 * Called by changePhase just before a transition starts; its effect is the onPrePhaseChange
	 * broadcast.
	 */
	private void prePhaseChange() {
		if (currentBooking != null) {
			BookingData booking = currentBooking;
		}

		callPrePhaseListeners();
	}


	private void callPrePhaseListeners() {
		for (int i = 0; i < phaseListeners.size(); i++) {
			try {
				phaseListeners.get(i).onPrePhaseChange();
			} catch (Exception e) {
				AppLog.logInfo(decodeString(1603, uniqueToken[480], uniqueToken[480] + 3) + phaseListeners.get(i).getClass().getName());
			}
		}
	}


	/**
	 * Called when a rejected change concerns the current booking, and by BookingActionTask once
	 * the queue has drained (busy false).
	 */
	private void postPhaseChange() {
		if (currentBooking != null) {
			BookingData booking = currentBooking;
		}

		callPostPhaseListeners();
	}


	private void callPostPhaseListeners() {
		for (int i = 0; i < phaseListeners.size(); i++) {
			try {
				phaseListeners.get(i).onPostPhaseChange();
			} catch (Exception e) {
				AppLog.logInfo(decodeString(390, uniqueToken[480], uniqueToken[374]) + phaseListeners.get(i).getClass().getName());
			}
		}
	}


	/**
	 * Adds a listener once; a second add of an equal listener does nothing. Bit 0 of flags
	 * requests an immediate onPhaseChange with the current status, for example flags 1 → immediate
	 * callback and flags 0 → wait for the next change.
	 */
	public final void addPhaseListener(PhaseListener listener, int flags) {
		if (!phaseListeners.contains(listener)) {
			phaseListeners.add(listener);

			// bit 0: report the current phase right away
			if ((flags & 1) != 0) {
				try {
					listener.onPhaseChange(
							(currentBooking != null) ?
									currentBooking.status :
									0,
							currentBooking);
				} catch (Exception e) {
					AppLog.logInfo(decodeString(1313, uniqueToken[122], uniqueToken[574]));
				}
			}
		}
	}


	/**
	 * Removes the first equal entry. An unknown listener is only logged.
	 */
	public final void removePhaseListener(PhaseListener listener) {
		int index = phaseListeners.indexOf(listener);

		if (index != -1) {
			phaseListeners.remove(index);
		} else {
			AppLog.logInfo(decodeString(500, uniqueToken[481], -uniqueToken[547]));
		}
	}


	/**
	 * Saves a booking and propagates it. Returns its localId, or -1 for null. The steps are: save
	 * under the store monitor; refresh currentBooking if this is the active current one;
	 * optionally play a sound; notify phase and booking listeners; and, when no activity is in the
	 * foreground, post a notification for statuses 110 or 55.
	 */
	public final long persistBooking(BookingData booking, boolean playSound) {
		long bookingId = -1;

		if (booking != null) {
			boolean currentBookingUpdated = false;

			// Lock order here is the BookingStore monitor, then the instance monitor (inside
			// updateCurrentBooking). Code that nests these two locks elsewhere must take them in
			// the same order.
			synchronized (BookingStore.getInstance(service)) {
				int phase = booking.status;

				// Status 0 is only logged; the booking is still saved.
				if (phase == 0) {
					AppLog.logInfo(decodeString(781, uniqueToken[175], -uniqueToken[57]) + phase);
				}

				BookingStore.getInstance(AppContext.getInstance()).saveBooking(booking);

				// Same test as updateCurrentBooking's guard. That method checks again under the
				// instance monitor.
				boolean isCurrentBooking = (currentBooking != null) &&
						BookingState.isActive(currentBooking.status) &&
						booking.id.equals(currentBooking.id);

				if (isCurrentBooking) {
					updateCurrentBooking(booking);

					currentBookingUpdated = true;
				}
			}

			// A failing sound call is logged and does not stop the notifications below.
			if (playSound) {
				try {
					AppContext.playDefaultSound();

					AppLog.logDebug(decodeString(1764, uniqueToken[373], -uniqueToken[1661]));
				} catch (Exception e) {
					AppLog.logInfo(decodeString(175, uniqueToken[122], uniqueToken[39]));
				}
			}

			// Phase listeners hear about it only when the saved booking replaced the current one.
			if (currentBookingUpdated) {
				notifyPhaseChanged();
			}

			// Every save reaches booking listeners as type 2 (saved).
			notifyBookingListeners(2, booking);

			bookingId = booking.localId;

			// The status notification is posted only while no BaseActivity is in the foreground.
			if (!BaseActivity.isActivityForeground()) {
				AppLog.logDebug(decodeString(1336, uniqueToken[115] - 1, uniqueToken[247]));

				if (booking != null) {
					int phase = booking.status;

					// Only statuses 110 and 55 produce a notification, so the warning branch below
					// it cannot be reached from here.
					if (phase == 110 || phase == 55) {
						AppLog.logDebug(decodeString(1204, uniqueToken[115] - 1, uniqueToken[67]));

						AppLog.logDebug("");

						String feedbackNotificationTitle = AppContext.getInstance().getResources().getString(R.string.app_name);
						String statusText = booking.reference;

						// 110 keeps the app name as title and appends the payment-failed text
						// after the reference. 55 uses the delayed-processing title and appends
						// its suggestion.
						if (phase == 110) {
							statusText += decodeString(1730, uniqueToken[67], uniqueToken[67] | 0x67) + service.getString(R.string.booking_payment_failed);
						} else if (phase == 55) {
							feedbackNotificationTitle = service.getString(R.string.booking_payment_payment_processing_delayed);
							statusText += decodeString(1730, uniqueToken[67], uniqueToken[67] | 0x67) + service.getString(R.string.booking_payment_payment_processing_delayed_suggestion);
						} else {
							AppLog.logWarning(decodeString(1690, uniqueToken[434], uniqueToken[434]));
						}

						Notification notification = new Notification(R.drawable.ic_stat_notification_main_service, null, System.currentTimeMillis());
						// Lights, ongoing and auto-cancel: the notification stays until the user
						// opens it, and opening it dismisses it.
						notification.flags |= Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_ONGOING_EVENT | Notification.FLAG_AUTO_CANCEL;

						// Opening the notification starts BookingActivity with the booking id as
						// an extra.
						Intent feedbackIntent = new Intent(service, BookingActivity.class);
						feedbackIntent.putExtra(decodeString(1788, uniqueToken[69], uniqueToken[69] | 0x1c), booking.id);

						PendingIntent feedbackPendingIntent = PendingIntent.getActivity(service, 0, feedbackIntent, 0);
						notification.contentIntent = feedbackPendingIntent;

						// Priority by API level: Jelly Bean and later set the priority field;
						// Honeycomb up to Jelly Bean sets the high-priority flag; older levels set
						// neither.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
								notification.priority = Notification.PRIORITY_MAX;
							} else {
								notification.flags |= Notification.FLAG_HIGH_PRIORITY;
							}
						}

						notification.setLatestEventInfo(service, feedbackNotificationTitle, statusText, feedbackPendingIntent);

						NotificationManager manager = (NotificationManager) service.getSystemService(decodeString(326, uniqueToken[168], 92));
						// Fixed id 2, so a later status notification replaces the earlier one
						// instead of stacking.
						manager.notify(2, notification);
					}
				} else {
					AppLog.logWarning(decodeString(1730, uniqueToken[320], uniqueToken[152]) + booking.reference + decodeString(238, uniqueToken[154], uniqueToken[175]));
				}
			}
		}

		return bookingId;
	}


	/**
	 * Writes the booking through the store using its connectionId. Listeners get type 1 (updated)
	 * only when the store reports success. A null booking returns false without a call.
	 */
	public final boolean updateBookingRecord(BookingData booking) {
		boolean updated = false;

		if (booking != null) {
			// The assignment inside the if stores the store's result into updated and tests it in
			// one step.
			if (updated = BookingStore.getInstance(AppContext.getInstance()).updateBooking(booking.connectionId, booking)) {
				notifyBookingListeners(1, booking);
			}
		}

		return updated;
	}


	/**
	 * statusType selects the callback: 0 created, 1 updated, 2 saved, 3 list changed, 4 cleared.
	 * Any other value calls nothing. For 3 and 4 the booking argument is ignored, so null is
	 * acceptable there.
	 */
	public final void notifyBookingListeners(int statusType, BookingData booking) {
		BookingListener listener;

		for (int i = 0; i < bookingListeners.size(); i++) {
			listener = bookingListeners.get(i);

			switch (statusType) {
				case 0:
					try {
						listener.onBookingCreated(booking);
					} catch (Exception e) {
						AppLog.logInfo(decodeString(1289, uniqueToken[480], -uniqueToken[46]) + listener.getClass().getName());
					}
					break;

				case 1:
					try {
						listener.onBookingUpdated(booking);
					} catch (Exception e) {
						AppLog.logInfo(decodeString(1289, uniqueToken[480], -uniqueToken[46]) + listener.getClass().getName());
					}
					break;

				case 2:
					try {
						listener.onBookingSaved(booking);
					} catch (Exception e) {
						AppLog.logInfo(decodeString(1289, uniqueToken[480], -uniqueToken[46]) + listener.getClass().getName());
					}
					break;
				case 3:
					try {
						listener.onBookingListChanged();
					} catch (Exception e) {
						AppLog.logInfo(decodeString(1289, uniqueToken[480], -uniqueToken[46]) + listener.getClass().getName());
					}
					break;
				case 4:
					try {
						listener.onBookingCleared();
					} catch (Exception e) {
						AppLog.logInfo(decodeString(1289, uniqueToken[480], -uniqueToken[46]) + listener.getClass().getName());
					}
					break;
			}
		}
	}


	/**
	 * Decides which locally stored bookings of this connection to clear, based on three markers
	 * searched in statusText. Each marker found clears its phase group. When none is found, or the
	 * text is null, every booking of the connection is cleared. It runs under the store monitor so
	 * it does not interleave with saves.
	 */
	public final void applyStatusText(Connection connection, String statusText) {
		synchronized (BookingStore.getInstance(service)) {
			boolean clearCurrentBooking = true;

			// The three checks are independent, so a text containing two markers clears both
			// groups.
			if (statusText != null) {
				if (statusText.contains(decodeString(607, -uniqueToken[1090], 98))) {
					BookingData.clearInPhases(connection.id, BookingState.PRIMARY_PHASES);

					clearCurrentBooking = false;
				}

				if (statusText.contains(decodeString(1297, uniqueToken[39], uniqueToken[39] | 0x1c))) {
					BookingData.clearInPhases(connection.id, BookingState.SECONDARY_PHASES);

					clearCurrentBooking = false;
				}

				if (statusText.contains(decodeString(1638, uniqueToken[39], uniqueToken[39] | 0x1c))) {
					BookingData.clearInPhases(connection.id, BookingState.TERTIARY_PHASES);

					clearCurrentBooking = false;
				}
			}

			// Still true only when no marker matched.
			if (clearCurrentBooking) {
				BookingData.clearAll(connection.id);
			}
		}
	}


	/**
	 * Fetches the booking list for officeId and stores every entry under the accessToken
	 * connection. Returns the request's ApiResult. Any exception, from the request or from
	 * parsing, is logged and the last assigned result is returned: the default ApiResult if the
	 * request threw, or the server's result if parsing failed later.
	 */
	public final ApiResult loadBookings(String currentUserAddr, Connection accessToken, String officeId, boolean allowUpdate) {
		ApiResult apiResult = new ApiResult();

		// The returned instance is discarded; the request below uses static methods of
		// ApiRequests.
		ApiRequests.getInstance(service);

		try {
			apiResult = ApiRequests.postRequestById(currentUserAddr, officeId);

			// Code 1 is treated as success throughout this class. Any other code is logged with
			// its value.
			if (apiResult.code == 1) {
				JSONArray bookingsJson = apiResult.json.getJSONArray(decodeString(1737, uniqueToken[69], 96));

				// The officeId argument is passed as the status text that applyStatusText scans
				// for markers. This happens only when allowUpdate is set, and before the new
				// entries are saved.
				if (allowUpdate) {
					applyStatusText(accessToken, officeId);
				}

				AppLog.logDebug(decodeString(112, -uniqueToken[32], uniqueToken[216]) + bookingsJson.length() + decodeString(728, uniqueToken[67], uniqueToken[67] | 0x62));

				JSONObject bookingJson;
				BookingData booking;

				// Entries are handled in array order. An empty array saves nothing and changes no
				// current booking.
				for (int i = 0; i < bookingsJson.length(); i++) {
					bookingJson = bookingsJson.getJSONObject(i);
					booking = new BookingData(bookingJson);
					// Every loaded booking is bound to the id of the connection passed in.
					booking.connectionId = accessToken.id;

					boolean canCacheRating = booking.hasRating &&
							!(booking.localId < 0 || booking.connectionId < 0);

					if (canCacheRating) {
						BookingStore.getInstance(AppContext.getInstance()).cacheRating(booking);
					}

					BookingStore.getInstance(AppContext.getInstance()).saveBooking(booking);

					// The first active booking in the list becomes current if none is active.
					// After that, later active entries are refused, because the first one is now
					// current and active.
					if (BookingState.isActive(booking.status)) {
						AppLog.logDebug(decodeString(220, -uniqueToken[1090], uniqueToken[386]) + booking.reference);

						// Same singleton as this; the call goes through getInstance.
						BookingManager.getInstance(service).tryAcquireBooking(booking);
					}
				}

				AppLog.logDebug(decodeString(uniqueValue | 0x104, -uniqueToken[32], uniqueToken[1265]));
			} else {
				AppLog.logInfo(decodeString(267, uniqueToken[793], uniqueToken[247]) + apiResult.code);
			}
		} catch (Exception e) {
			// A JSON error part way through leaves the entries before it saved.
			AppLog.logInfo(decodeString(uniqueValue | 0x242, uniqueToken[480], 94));
		}

		return apiResult;
	}


	/**
	 * Starts one background refresh of booking. Returns false and only logs if another refresh is
	 * still running. The running flag is cleared in the task's onPostExecute on every path,
	 * including failure.
	 */
	public final boolean startBookingRefresh(BookingData booking, boolean includeDetails) {
		boolean queued = false;

		synchronized (instance) {
			// The check and the set happen under one monitor, so two callers cannot both start a
			// refresh.
			if (!bookingRefreshRunning) {
				CrashReporter.executeAsync(new BookingRefreshTask(booking, includeDetails), new Void[]{null});

				// Set after execute is called but inside the same monitor. onPostExecute runs on
				// the UI thread later, so it cannot clear the flag before this line.
				bookingRefreshRunning = true;

				queued = true;
			} else {
				AppLog.logInfo(decodeString(1392, uniqueToken[175], uniqueToken[481]) + booking.reference);
			}
		}

		return queued;
	}


	/**
	 * Same one-at-a-time pattern as startBookingRefresh, using priceUpdateRunning and
	 * PriceUpdateTask.
	 */
	public final boolean startPriceUpdate(BookingData booking) {
		boolean queued = false;

		synchronized (instance) {
			if (!priceUpdateRunning) {
				CrashReporter.executeAsync(new PriceUpdateTask(booking), new Void[]{null});

				priceUpdateRunning = true;

				queued = true;
			} else {
				AppLog.logInfo(decodeString(1392, uniqueToken[175], uniqueToken[481]) + booking.reference);
			}
		}

		return queued;
	}


	/**
	 * When the office settings change, values that the office no longer shows are removed from the
	 * current booking, and the booking is saved without a sound.
	 */
	public final void onEventMainThread(OfficeUpdatedEvent event) {
		AppLog.logDebug(decodeString(203, -uniqueToken[57], -uniqueToken[1871]));

		// Nothing to do without an updated office or without a current booking.
		if (!event.hasUpdatedOffice() || currentBooking == null) {
			return;
		}

		// Each hidden value that is still set on the booking is nulled, and changed records that
		// at least one was.
		OfficeFeatures features = event.getUpdatedOffice().getFeatures();

		// drop values of the current booking that the office no longer shows
		boolean changed = false;

		// The edits go to the currentBooking object directly, so listeners holding that reference
		// see them before persistBooking runs.
		if (!features.showDriverPrice && currentBooking.driverPrice != null) {
			currentBooking.driverPrice = null;
			changed = true;
		}

		if (!features.showQuoteTime && currentBooking.quoteTime != null) {
			currentBooking.quoteTime = null;
			changed = true;
		}

		if (!features.showExtraCharge && currentBooking.extraCharge != null) {
			currentBooking.extraCharge = null;
			changed = true;
		}

		// Saving happens only if something was removed. persistBooking then notifies phase
		// listeners, because this is the current booking, and sends a type 2 to booking listeners.
		if (changed) {
			AppLog.logDebug(decodeString(1029, -uniqueToken[1090], 43));

			persistBooking(currentBooking, false);
		}
	}


	// Decodes a string from the byte table above.
	public static String decodeString(int offset, int initial, int lengthKey) {
		// The first character is initial + 32. Each following character is the previous one plus
		// the next table byte minus 1. The length is 104 - lengthKey, so lengthKey must stay below
		// 104: 104 gives an out-of-bounds write and larger values a negative array size.
		int currValue = initial + 32;
		int i = 0;
		int bytesTotal = 104 - lengthKey;
		byte[] bs = uniqueToken;
		// Table reading starts at index 1894 - offset, because position is incremented before the
		// first delta is read.
		int position = 1893 - offset;
		byte[] stringBytes = new byte[bytesTotal];

		// Each step keeps only the low 8 bits of currValue when it is stored as a byte.
		while (true) {
			int index = i;
			position++;
			i++;
			stringBytes[index] = (byte) currValue;

			if (i == bytesTotal) {
				// String(byte[], 0) maps each byte to a char with high byte 0. intern() returns
				// the shared canonical copy.
				return new String(stringBytes, 0).intern();
			}

			currValue = bs[position] + currValue - 1;
		}
	}


	/**
	 * Reloads the booking list in the background and, when that succeeds, tells booking listeners
	 * the list changed. On failure it restarts itself through startStatusCheck while retriesLeft
	 * stays at 0 or above.
	 */
	final class StatusCheckTask extends AsyncTask<Void, Void, Integer> {
		/**
		 * Table for this class's own decodeString, which shadows the outer table of the same name.
		 */
		private static final byte[] uniqueToken = {1, 22, -51, -80, 12, -2, 3, -4, -7, 15, -15, -1, -56, 55, -2, 13, -11, 2, 7,
				0, -7, -1};
		/**
		 * Inner instance reference, used to reach fields such as retriesLeft and service.
		 */
		private BookingManager owner;


		private StatusCheckTask() {
			owner = BookingManager.this;
		}


		@Override
		protected final Integer doInBackground(Void... args) {
			return checkStatus();
		}


		/**
		 * Runs on the UI thread after checkStatus.
		 */
		@Override
		protected final void onPostExecute(Integer result) {
			// Success stops further retries and sends type 3 (list changed) with no booking.
			if (result.intValue() == 1) {
				owner.retriesLeft.set(0);

				owner.notifyBookingListeners(3, null);
			} else {
				// decrementAndGet, then restart only while the value is still 0 or more. See
				// retriesLeft for the full count.
				int retries = owner.retriesLeft.decrementAndGet();

				if (retries >= 0) {
					owner.startStatusCheck();
				}
			}
		}


		/**
		 * Returns 1 unless something throws outside loadBookings's own try block, for example when
		 * currentUser is null. That case returns -2. Failures inside loadBookings are handled
		 * there and still give 1 here.
		 */
		private Integer checkStatus() {
			int result = 1;

			try {
				Connection accessToken = OfficeSelector.getInstance(owner.service).currentUser;

				// allowUpdate false: no applyStatusText clearing during a status check. The office
				// id passed in comes from decodeString with table entry 19 as seed.
				owner.loadBookings(accessToken.address, accessToken, decodeString(uniqueToken[19]), false);
			} catch (Exception e) {
				result = -2;
			}

			return result;
		}

		/**
		 * The first character is seed*4 + 99 and the length is 19 - seed*2. Each next character
		 * adds the table byte starting at index seed*4 + 4. A seed of 10 or more gives a length of
		 * 0 or less and fails.
		 */
		private static String decodeString(int seed) {
			int i = 0;
			int currValue = seed * 4 + 99;
			int bytesTotal = 19 - seed * 2;
			byte[] bs = uniqueToken;
			int position = seed * 4 + 4;
			byte[] stringBytes = new byte[bytesTotal];

			while (true) {
				int index = i;
				i++;
				stringBytes[index] = (byte) currValue;

				if (i == bytesTotal) {
					return new String(stringBytes, 0).intern();
				}

				currValue += bs[position];
				position++;
			}
		}
	}


	/**
	 * Performs one status change for a booking, by a server call or locally, then reconciles the
	 * stored booking, the current booking and the listeners. Finally it advances the phase queue,
	 * which is what ends a busy period.
	 */
	final class BookingActionTask extends AsyncTask<Void, Void, ApiResult> {
		final BookingManager outer = BookingManager.this;
		/**
		 * Table for this class's decodeString. Single entries are also used as numeric arguments.
		 */
		private static final byte[] uniqueToken = {70, 107, 114, 47, -19, -12, -4, 16, -14, -1, 11, -5, 7, 71, -65, 65, -66, -13,
				0, 4, 2, -5, 7, 71, -80, 8, 7, -18, 14, 69, -67, -5, 7, -13, 7, 2, 57, 12, -78, 9, -18, 87, -80, 8, 7,
				-18, 14, 43, 26, -30, -7, -1, -3, 9, -5, 7, 71, -73, -3, 0, 7, -2, 6, -11, 76, -80, 8, 7, -18, 14, 69,
				-67, -5, 7, -13, 7, 2, 57, 12, -65, -13, 10, 68, -84, 12, -13, 2, 83, -78, -1, -5, 84, -82, 13, -8, -2,
				-7, 13, -5, 7, 71, -84, 12, 3, 69, -65, -2, -17, 11, -13, 17, 69, -66, -13, 0, 4, 2, -5, 7, 59, 12, -77,
				31, -23, -18, 39, -24, 7, -18, 14, 40, -1, 19, -19, -1, 2, -33, -5, 84, -38, -41, -6, 7, 10, 4, 29, 14,
				-34, -45, 0, 4, 2, -5, 7, 71, -83, -1, 19, -19, -1, 2, 83, -82, 13, -12, -4, 16, -14, -1, 84, -80, -2,
				3, 12, -2, -14, 0, 14, 1, 68, -83, -2, 18, 0, -2, -14, 0, 13, -15, 9, 0, -13, -1, 19, -19, -1, 2, 20,
				-4, -12, 11, -1, 5, -8, -3, 7, 1, 36, -84, 5, 79, -85, 5, 12, 3, -19, 15, 69, -66, -13, 0, 4, 2, -5, 7,
				71, -83, -1, 19, -19, -1, 2, 83, -87, 14, -11, 12, 72, -33, -15, 7};
		/**
		 * Holds the booking id that dispatchPhaseRequest passes, compared below against
		 * currentBooking.id.
		 */
		private String bookingRef;
		/**
		 * Result of isActivePhase: when false, no server request is made.
		 */
		private Boolean withRequest;
		/**
		 * Holds the signed-in user's address, forwarded to dispatchCommand; null when no user is
		 * selected.
		 */
		private String accessToken;
		/**
		 * Target status, written into the stored booking when the change succeeds.
		 */
		private int action;
		/**
		 * Optional value forwarded with the request; null for most targets.
		 */
		private Object extra;


		public BookingActionTask(String bookingRef, Boolean withRequest, String accessToken, int action, Object extra) {
			this.bookingRef = bookingRef;
			this.withRequest = withRequest;
			this.accessToken = accessToken;
			this.action = action;
			this.extra = extra;
		}


		@Override
		protected final ApiResult doInBackground(Void... args) {
			return performAction();
		}


		/**
		 * Runs on the UI thread. Both success and failure paths end by advancing the queue.
		 */
		@Override
		protected final void onPostExecute(ApiResult result) {
			boolean updated = false;
			// Computed before anything changes: true when the active current booking has this id,
			// or when the target status itself is active per BookingState.
			boolean isCurrentBooking = ((currentBooking != null) && BookingState.isActive(currentBooking.status) && currentBooking.id.equals(bookingRef)) ||
					BookingState.isActive(action);

			// Code 1 also arrives without a network call when withRequest was false.
			if (result.code == 1) {
				AppLog.logDebug(decodeString(uniqueToken[119] - 1, -uniqueToken[147], uniqueToken[207]));

				BookingData updatedBooking = null;

				// Store monitor held while the stored booking is looked up, changed and possibly
				// made current.
				synchronized (BookingStore.getInstance(service)) {
					OfficeSelector officeSelector = OfficeSelector.getInstance(service);

					long currentUserId = (officeSelector.currentUser != null)
							? officeSelector.currentUser.id
							: -1L;

					// Looked up by the signed-in user's id (-1 when none) and the booking id. It
					// may be null if the store has no such booking.
					updatedBooking = BookingData.find(currentUserId, bookingRef);

					if (updatedBooking != null) {
						// The local status moves to the target only after the server accepted, or
						// when no request was needed.
						updatedBooking.status = action;

						boolean canCacheRating = updatedBooking.hasRating &&
								!(updatedBooking.localId < 0 || updatedBooking.connectionId < 0);

						if (canCacheRating) {
							BookingStore.getInstance(AppContext.getInstance()).cacheRating(updatedBooking);
						}
					}

					// An active target status makes the found booking current even if a different
					// booking was current before.
					if (isCurrentBooking) {
						currentBooking = updatedBooking;

						updated = true;
					}
				}

				// Order of effects: phase listeners first, then booking listeners (type 2), then
				// the per-status effects below, which may clear currentBooking without a further
				// phase broadcast.
				if (updated) {
					notifyPhaseListeners((currentBooking != null) ? currentBooking.status : 0);
				}

				if (updatedBooking != null) {
					notifyBookingListeners(2, updatedBooking);
				}

				// Per-status effects after success: 10, 15 and 60 only log; 20 resets the wait
				// timer; 55, 110, 80 and 81 play a sound and clear the current booking; 70 clears
				// it; 75 updates the record and clears it; 100 schedules a delayed event and
				// clears it.
				if (updated && action != 0) {
					switch (action) {
						case 10:
						case 15:
						case 60:
							AppLog.logInfo(decodeString(153, uniqueToken[18], uniqueToken[18] | 0x2a) + action);
							break;

						// The wait timer is reset when the booking moves to status 20.
						case 20:
							AppContext.getWaitTimer().reset();
							break;

						// Sound 1 is played before the current booking is released.
						case 55:
						case 110:
							AppContext.playSound(1, true);

							currentBooking = null;
							break;

						// Status 70 releases the current booking without a sound.
						case 70:
							currentBooking = null;
							break;

						// The store update is tried first, so booking listeners also get type 1
						// when the store accepts it.
						case 75:
							if (updatedBooking != null) {
								updateBookingRecord(updatedBooking);
							}

							currentBooking = null;
							break;

						case 80:
						case 81:
							AppContext.playSound(1, true);

							currentBooking = null;
							break;

						// The id and reference are copied before currentBooking is nulled, because
						// the runnable runs 15000 ms later.
						case 100:
							String feedbackBookingId = currentBooking.id;
							String driverEarningsText = currentBooking.reference;

							handler.postDelayed(new PostEventRunnable(this, feedbackBookingId, driverEarningsText), 15000L);

							currentBooking = null;
							break;

						default:
							break;
					}
				}
			} else {
				// Failure path. notFound marks a specific server answer that tells the booking is
				// gone.
				boolean notFound = false;

				if (result != null) {
					JSONObject response = result.json;

					if (response != null) {
						// Set only when the response JSON holds a particular decoded string under
						// one key and also has another key whose integer value is 404.
						if (decodeString(-uniqueToken[16], -uniqueToken[16] | 8, (-uniqueToken[16] | 8) >>> 1).equals(response.optString(decodeString(uniqueToken[13], -uniqueToken[121], uniqueToken[18]))) &&
							response.has(decodeString(uniqueToken[81], uniqueToken[237], uniqueToken[18])) &&
							response.optInt(decodeString(uniqueToken[81], uniqueToken[237], uniqueToken[18])) == 404) {
							notFound = true;
						}
					}
				}

				// A failure for the current booking goes to phase listeners as an error with the
				// result's message.
				if (isCurrentBooking) {
					notifyPhaseError(result.message);
				} else {
					// For a non-current booking that the server reports as not found, the stored
					// record is pushed through updateBookingRecord. Other failures are only
					// logged.
					if (notFound) {
						OfficeSelector officeSelector = OfficeSelector.getInstance(service);

						long currentUserId = (officeSelector.currentUser != null)
								? officeSelector.currentUser.id
								: -1L;

						BookingData updatedBooking = BookingData.find(currentUserId, bookingRef);

						if (updatedBooking != null) {
							updateBookingRecord(updatedBooking);
						}
					} else {
						AppLog.logInfo(decodeString(uniqueToken[18], uniqueToken[47], -uniqueToken[148]));
					}
				}
			}

			// Either outcome releases the slot for the next queued change.
			processNextQueued();

			// Post-change callbacks fire only once the queue has drained. If the next queued
			// change dispatched a new task, they wait for that task.
			if (!busy) {
				postPhaseChange();
			}
		}


		/**
		 * Runs on the background thread. The log line goes out before the withRequest check.
		 */
		private ApiResult performAction() {
			ApiResult result = new ApiResult();

			AppLog.logMessage(decodeString(198, uniqueToken[207] + 1, -uniqueToken[136]) + StatusFormatter.format(action));

			// Only targets for which isActivePhase returned true contact the server. An exception
			// sets code -2, which onPostExecute handles as a failure.
			if (withRequest) {
				ApiRequests.getInstance(service);

				try {
					result = ApiRequests.dispatchCommand(accessToken, bookingRef, action, extra);
				} catch (Exception e) {
					result.code = -2;
				}
			} else {
				// Local-only transitions always succeed.
				result.code = 1;
			}

			return result;
		}

		/**
		 * The first character is 115 - initial and the length is 83 - lengthKey. Each next
		 * character subtracts the table byte, starting at index 202 - offset.
		 */
		private static String decodeString(int offset, int lengthKey, int initial) {
			byte[] bs = uniqueToken;
			int currValue = 115 - initial;
			int i = 0;
			int position = 202 - offset;
			int bytesTotal = 83 - lengthKey;
			byte[] stringBytes = new byte[bytesTotal];
			int last = bytesTotal - 1;

			while (true) {
				stringBytes[i] = (byte) currValue;

				if (i++ == last) {
					return new String(stringBytes, 0).intern();
				}

				currValue -= bs[position];
				position++;
			}
		}
	}


	/**
	 * Fetches fresh details of one booking and saves them while keeping the local id and status.
	 * Only one runs at a time, guarded by bookingRefreshRunning, which is cleared at the end of
	 * onPostExecute on every path.
	 */
	final class BookingRefreshTask extends AsyncTask<Void, Void, ApiResult> {
		private static final byte[] uniqueToken = {54, -103, 68, 44, 44, -1, -5, -3, 4, -8, -72, 84, -6, -13, -4, 18, -16, -70,
				79, -2, 3, 0, -12, 4, -8, -72, 69, -6, 7, 2, -8, -2, -57, -13, 65, 12, -1, -5, -3, 4, -8, -72, 28, -30,
				30, 3, 0, -12, 4, -8, -72, 84, -6, -13, -4, 18, -16, -2, -69, 65, 12, -1, -5, -3, 4, -8, -72, 44, -1,
				-4, 2, -83, 72, 4, -79, 79, 1, -4, -13, 1, 13, -1, -11, 4, -8, -72, 83, -13, -4, -70, 81, -14, -3, 1, 3,
				12, -18, -2, -69, 84, -6, -13, -4, 18, -16, -2, -69, 65, 12, -1, -5, -3, 4, -8, -72, 78, -14, 7, -6, -3,
				16, 29, 6, 0, 2, -10, 4, -8, -72, 83, -13, -4, -70, 81, -14, -3, 1, 3, 12, -18, -2, -69, 65, 12, -1, -5,
				-3, 4, -8, -72, 86, -15, 10, -13, -73, 67, 4, -4, -1, -2, 12, -14, 8, 5, -85, 79, -6, -50, -27, -6, 7,
				2, -8, -2, -37, 83, -6, -80, 84, -6, -13, -4, 18, -16, -70, 65, 12, -1, -5, -3, 4, -8, -60, -13, 68, 12,
				-1, -4, 2, -38, 23, 13, -1, -19, 5, -3, -70, 28, -30, 44, -1, -5, -3, 4, -8, -72, 84, -6, -13, -4, 18,
				-16, -70, 69, -6, 7, 2, -8, -2, -55, 26, -13, -4, 18, -16, -2, -69, 65, 12, -1, -5, -3, 4, -8, -72, 78,
				-14, 7, -6, -3, 16, -85, 81, -14, -3, 1, 3, 12, -18, -2, 12, -1, -5, -3, 4, -8};
		private static int uniqueValue = 96;
		private BookingManager owner;
		/**
		 * Snapshot taken in the constructor, so a later change to booking.localId does not affect
		 * which record is overwritten.
		 */
		private long bookingId = -1;
		private int phase = 0;
		private BookingData booking;
		private boolean includeDetails;


		/**
		 * booking must be non-null; its localId and status are read right away.
		 */
		public BookingRefreshTask(BookingData booking, boolean includeDetails) {
			owner = BookingManager.this;

			this.booking = booking;

			// Captured at the time of the request, before the asynchronous call starts.
			this.bookingId = booking.localId;
			this.phase = booking.status;

			this.includeDetails = includeDetails;
		}


		@Override
		protected final ApiResult doInBackground(Void... args) {
			return fetchBooking();
		}


		@Override
		protected final void onPostExecute(ApiResult result) {
			// Success path: parse the booking object from the response and save it if it is the
			// same booking.
			if (result.code == 1) {
				try {
					AppLog.logDebug(decodeString(uniqueToken[44], -uniqueToken[203], -uniqueToken[203] + 5));

					// A missing key or malformed JSON throws into the catch below, which only
					// logs. The running flag is still cleared afterwards.
					JSONObject bookingJson = result.json.getJSONObject(decodeString(uniqueToken[21], uniqueToken[21] | 0x20, (uniqueToken[21] | 0x20) | 0x10));

					BookingData refreshBooking = new BookingData(bookingJson);

					// A response for a different booking id is not saved; phase listeners receive
					// an error instead.
					if (this.booking.id.equals(refreshBooking.id)) {
						refreshBooking.localId = this.bookingId;
						// The status captured at request time replaces the server's, so a refresh
						// never moves the status machine. Status changes go only through
						// changePhase.
						refreshBooking.status = phase;

						// No sound. persistBooking updates currentBooking if this is the active
						// current one.
						owner.persistBooking(refreshBooking, false);
					} else {
						AppLog.logInfo(decodeString(139, uniqueToken[28], uniqueToken[122]) + refreshBooking.reference);

						owner.notifyPhaseError(decodeString(51, uniqueToken[21], uniqueToken[21] | 0x21));
					}
				} catch (Exception e) {
					AppLog.logInfo(decodeString(193, uniqueToken[20], uniqueToken[21]));
				}

			} else {
				// A failed request is reported to phase listeners with the server message.
				owner.notifyPhaseError(result.message);

				AppLog.logInfo(decodeString(uniqueValue - 5, uniqueToken[8], -uniqueToken[91]) + result.message);
			}

			// Cleared after every path, so a new refresh can start.
			owner.bookingRefreshRunning = false;
		}


		/**
		 * Runs on the background thread. An exception is logged with the reference, and the
		 * default ApiResult is returned.
		 */
		private ApiResult fetchBooking() {
			ApiResult result = new ApiResult();

			AppLog.logMessage(decodeString(216, -uniqueToken[91], -uniqueToken[91] | 0x11) + booking.reference);

			ApiRequests.getInstance(owner.service);

			try {
				OfficeSelector officeSelector = OfficeSelector.getInstance(owner.service);

				String currentUserAddr = (officeSelector.currentUser != null)
						? officeSelector.currentUser.address
						: null;

				// includeDetails is passed through to the request unchanged.
				result = ApiRequests.postBookingDetails(currentUserAddr, this.booking, this.includeDetails);
			} catch (Exception e) {
				AppLog.logInfo(decodeString(256, uniqueToken[21], -uniqueToken[91]) + this.booking.reference);
			}

			return result;
		}

		/**
		 * The first character is initial + 66 and the length is 55 - lengthKey. Each next
		 * character adds the table byte plus 1, reading from index 260 - offset.
		 */
		private static String decodeString(int offset, int initial, int lengthKey) {
			int i = 0;
			byte[] bs = uniqueToken;
			int currValue = initial + 66;
			int position = 260 - offset;
			int bytesTotal = 55 - lengthKey;
			byte[] stringBytes = new byte[bytesTotal];

			while (true) {
				int index = i;
				i++;
				stringBytes[index] = (byte) currValue;

				if (i == bytesTotal) {
					return new String(stringBytes, 0).intern();
				}

				byte step = bs[position];
				position++;
				currValue = step + currValue + 1;
			}
		}
	}


	/**
	 * Fetches price data for a booking and merges it into the stored copy. The vehicle price is
	 * taken whenever present. The driver price and quote time are taken only when the booking
	 * already has a value for them, and negative values are ignored. One at a time, guarded by
	 * priceUpdateRunning.
	 */
	final class PriceUpdateTask extends AsyncTask<Void, Void, ApiResult> {
		private static final byte[] uniqueToken = {1, -76, 76, 93, 45, 0, -4, -2, 5, -7, -71, 85, -5, -12, -3, 19, -15, -69, 80,
				-1, 4, 1, -11, 5, -7, -71, 70, -5, 8, 3, -7, -1, -56, -12, 66, 13, 0, -4, -2, 5, -7, -71, 29, -29, 31,
				4, 1, -11, 5, -7, -71, 85, -5, -12, -3, 19, -15, -1, -68, 66, 13, 0, -4, -2, 5, -7, -71, 5, 10, 1, -19,
				13, -11, 2, 45, 0, -3, 3, -82, 73, 5, -78, 80, 2, -3, -12, 2, 14, 0, -10, 5, -7, -71, 84, -12, -3, -69,
				82, -13, -2, 2, 4, 13, -17, -1, -68, 85, -5, -12, -3, 19, -15, -1, -68, 66, 13, 0, -4, -2, 5, -7, -71,
				79, -13, 8, -5, -2, 17, -12, 78, -9, 18, -87, 29, -29, -13, -2, 2, 4, 13, -17, -1, -68, 65, -65, 67, 12,
				-1, -8, 3, 9, -5, -12, 19, -11, 6, -1, -78, 84, -5, -79, 84, -12, -3, -69, 68, 5, 10, 1, -19, 13, -11,
				2, -57, -12, 79, -3, -8, -68, 29, -29, -5, 5, -19, 11, -13, 4, 12, 4, 1, 30, 7, 1, 3, -9, 5, -7, -71,
				84, -12, -3, -69, 82, -13, -2, 2, 4, 13, -17, -1, -68, 66, 13, 0, -4, -2, 5, -7, -71, 87, -14, 11, -12,
				-72, 68, 5, -3, 0, -1, 13, -13, 9, 6, -84, 80, -5, -49, -26, -13, -2, 2, 4, 13, -17, -1, -68, 65, -65,
				67, 12, -1, -8, 3, 9, -5, -12, 19, -11, 6, -1, -78, 84, -5, -79, 84, -12, -3, -69, 68, 17, -3, -17, 19,
				-11, 6, -1, -66, -12, 79, -3, -8, -68, 29, -29, -5, 8, 3, -7, -1, -36, 84, -5, -79, 85, -5, -12, -3, 19,
				-15, -69, 66, 13, 0, -4, -2, 5, -7, -59, -12, 69, 13, 0, -3, 3, -37, 24, 14, 0, -18, 6, -2, -69, 29,
				-29, 2, 45, 0, -4, -2, 5, -7, -71, 85, -5, -12, -3, 19, -15, -69, 70, -5, 8, 3, -7, -1, -54, -17, 22,
				-24, 5, 17, -3, -17, 19, -11, 6, -1, 27, -12, -3, 19, -15, -1, -68, 66, 13, 0, -4, -2, 5, -7, -71, 79,
				-13, 8, -5, -2, 17, -84, 82, -13, -2, 2, 4, 13, -17, -1, -5, 17, -13, 5, 10, 1, -19, 13, -11, 2, -69,
				79, -13, 8, -5, -2, 17, -84, 73, 10, -83, 77, -4, 10, 0, -10, 5, -7, 17, -3, -17, 19, -11, 6, -1, 5, 10,
				1, -19, 13, -11, 2, -69, 75, 2, -77, 73, 10, -83, 77, -4, 10, 0, -10, 5, -7};
		private static int uniqueValue = 118;
		private BookingManager owner;
		private long bookingId = -1;
		private int phase = 0;
		private final BookingData booking;


		public PriceUpdateTask(BookingData booking) {
			owner = BookingManager.this;

			this.booking = booking;

			this.bookingId = booking.localId;
			this.phase = booking.status;
		}


		@Override
		protected final ApiResult doInBackground(Void... args) {
			return fetchPriceUpdate();
		}


		@Override
		protected final void onPostExecute(ApiResult result) {
			// Success path. Any exception while parsing or saving is logged, and the flag is still
			// cleared below.
			if (result.code == 1) {
				try {
					AppLog.logDebug(decodeString(uniqueToken[143], uniqueToken[44], uniqueToken[42]));

					JSONObject resultJsonObject = result.json;
					JSONObject priceInfoJson = null;

					// Each stays null unless a usable value is found, and null values are not
					// copied onto the stored booking.
					Double vehiclePrice = null;
					Double driverPrice = null;

					Integer quoteTime = null;

					// Without the price-info object, nothing is merged, but the stored booking is
					// still looked up and saved below.
					if (resultJsonObject.has(decodeString(35, uniqueToken[87], uniqueToken[73]))) {
						priceInfoJson = resultJsonObject.optJSONObject(decodeString(35, uniqueToken[87], uniqueToken[73]));

						if (priceInfoJson.has(decodeString(241, uniqueToken[5], uniqueToken[28]))) {
							vehiclePrice = priceInfoJson.optDouble(decodeString(241, uniqueToken[5], uniqueToken[28]));
						}

						// A booking without a driver price does not gain one from this update.
						if (this.booking.driverPrice != null) {
							if (priceInfoJson.has(decodeString(355, uniqueValue & 0x18, uniqueToken[155]))) {
								JSONObject driverPriceJson = priceInfoJson.optJSONObject(decodeString(355, uniqueValue & 0x18, uniqueToken[155]));

								if (driverPriceJson != null) {
									// Default -1 makes a missing or non-numeric field fail the
									// check below, so it is treated as absent.
									driverPrice = driverPriceJson.optDouble(decodeString(uniqueValue & 0x1eb, uniqueToken[150], uniqueToken[5]), -1D);

									// Example: a field value of 12.5 is kept and copied onto
									// this.booking; a missing field gives -1 and is logged and
									// dropped.
									if (driverPrice == null || driverPrice < 0) {
										AppLog.logInfo(decodeString(uniqueToken[5], uniqueToken[5] | 0x10, (uniqueToken[5] | 0x10) + 4));
										driverPrice = null;
									} else {
										this.booking.driverPrice = driverPrice;

										AppLog.logDebug(decodeString(287, uniqueToken[73], uniqueToken[4]) + booking.driverPrice + decodeString(294, -uniqueToken[223], uniqueToken[155]) + driverPrice);
									}
								} else {
									AppLog.logInfo(decodeString(uniqueValue & 0xa8, (uniqueValue & 0xa8) >>> 1, uniqueToken[315]));
								}
							}
						}

						// Same rule for the quote time: it is updated only when the booking
						// already has one.
						if (this.booking.quoteTime != null) {
							if (priceInfoJson.has(decodeString(uniqueToken[191], uniqueValue & 0x18, uniqueToken[155]))) {
								JSONObject driverQuoteJson = priceInfoJson.optJSONObject(decodeString(uniqueToken[191], uniqueValue & 0x18, uniqueToken[155]));

								if (driverQuoteJson != null) {
									// Default -1 here too, so a missing field is ignored.
									quoteTime = driverQuoteJson.optInt(decodeString(uniqueToken[2], uniqueToken[73], uniqueToken[68]), -1);

									if (quoteTime == null || quoteTime < 0) {
										AppLog.logInfo(decodeString(uniqueToken[5], uniqueToken[5] | 0x10, (uniqueToken[5] | 0x10) + 4));
										quoteTime = null;
									} else {
										this.booking.quoteTime = quoteTime;

										AppLog.logDebug(decodeString(184, uniqueToken[73], uniqueToken[4]) + booking.quoteTime + decodeString(294, -uniqueToken[223], uniqueToken[155]) + quoteTime);
									}
								} else {
									AppLog.logInfo(decodeString(uniqueValue & 0xa8, (uniqueValue & 0xa8) >>> 1, uniqueToken[315]));
								}
							}
						}
					}

					// Only the signed-in user's id is needed, to find the stored copy; -1 when no
					// user is selected.
					OfficeSelector officeSelector = OfficeSelector.getInstance(owner.service);

					long currentUserId = (officeSelector.currentUser != null)
							? officeSelector.currentUser.id
							: -1L;

					// The values go onto the store's copy found by id, not onto this.booking.
					// persistBooking then saves it and refreshes the current booking if it is the
					// active one.
					BookingData pricedBooking = BookingData.find(currentUserId, this.booking.id);

					// Only non-null values overwrite, so fields that were not returned keep their
					// stored values.
					if (pricedBooking != null) {
						if (vehiclePrice != null) {
							pricedBooking.vehiclePrice = vehiclePrice;
						}

						if (driverPrice != null) {
							pricedBooking.driverPrice = driverPrice;
						}

						if (quoteTime != null) {
							pricedBooking.quoteTime = quoteTime;
						}

						owner.persistBooking(pricedBooking, false);
					} else {
						AppLog.logInfo(decodeString(232, 43, 47) + this.booking.reference);

						// With no stored copy, nothing is saved and phase listeners receive an
						// error.
						owner.notifyPhaseError(decodeString(97, uniqueValue & 0xbb, uniqueValue & 0x1d));
					}
				} catch (Exception e) {
					AppLog.logInfo(decodeString(348, 47, 53));
				}
			} else {
				owner.notifyPhaseError(result.message);

				AppLog.logInfo(decodeString(138, uniqueToken[4] + 1, 39) + result.message);
			}

			// Cleared after every path so that a new price update can start.
			owner.priceUpdateRunning = false;
		}


		/**
		 * Runs on the background thread. An exception is logged with the reference, and the
		 * default ApiResult is returned.
		 */
		private ApiResult fetchPriceUpdate() {
			ApiResult result = new ApiResult();

			AppLog.logMessage(decodeString(378, -uniqueToken[289], uniqueToken[347]) + booking.reference);

			ApiRequests.getInstance(owner.service);

			try {
				OfficeSelector officeSelector = OfficeSelector.getInstance(owner.service);

				String currentUserAddress = (officeSelector.currentUser != null)
						? officeSelector.currentUser.address
						: null;

				result = ApiRequests.postBookingPrices(currentUserAddress, this.booking);
			} catch (Exception e) {
				AppLog.logInfo(decodeString(418, uniqueValue & 0xbb, 39) + this.booking.reference);
			}

			return result;
		}

		/**
		 * The first character is 116 - initial and the length is lengthKey + 2. Each next
		 * character adds the table byte, reading from index 422 - offset because position is
		 * incremented first.
		 */
		private static String decodeString(int offset, int initial, int lengthKey) {
			byte[] bs = uniqueToken;
			int position = 421 - offset;
			int i = 0;
			int bytesTotal = lengthKey + 2;
			int currValue = 116 - initial;
			byte[] stringBytes = new byte[bytesTotal];

			while (true) {
				stringBytes[i] = (byte) currValue;
				i++;
				position++;

				if (i == bytesTotal) {
					return new String(stringBytes, 0).intern();
				}

				currValue += bs[position];
			}
		}
	}


	/**
	 * Options for FetchBookingTask: tag is sent to the server; enabled decides whether the fields
	 * below are applied to the fetched booking; phase becomes its offerStatus; delay becomes its
	 * offerTimeout after clamping to 0..120.
	 */
	public final class UpdateParams {
		public String tag;
		private BookingManager owner;
		/**
		 * Default false: the fetched booking is passed on without offer fields set.
		 */
		public Boolean enabled = false;
		/**
		 * Default offer status applied when enabled.
		 */
		public int phase = 10;
		/**
		 * Default offer timeout, within the 0..120 clamp.
		 */
		public int delay = 20;


		public UpdateParams() {
			owner = BookingManager.this;
		}
	}


	/**
	 * Booking callbacks. notifyBookingListeners maps statusType 0 to created, 1 to updated, 2 to
	 * saved, 3 to list changed and 4 to cleared.
	 */
	public interface BookingListener {
		public void onBookingListChanged();


		public void onBookingSaved(BookingData booking);


		public void onBookingCleared();


		public void onBookingUpdated(BookingData booking);


		public void onBookingCreated(BookingData booking);
	}


	/**
	 * Status callbacks: onPrePhaseChange before changePhase starts a change; onPhaseChange with
	 * the current status and booking; onPhaseChangeError when a change is rejected or fails;
	 * onPostPhaseChange once the queue drains or a rejected change concerns the current booking.
	 */
	public interface PhaseListener {
		public void onPhaseChange(int phase, BookingData booking);


		public void onPhaseChangeError(BookingData booking, String errorMessage);


		public void onPostPhaseChange();


		public void onPrePhaseChange();
	}


	/**
	 * Sends the acceptance of an offer taken directly in acceptBooking (offerStatus 20) and logs
	 * the server's code. The wake lock is released after the answer whatever the result.
	 */
	final class ConfirmBookingTask extends AsyncTask<BookingData, Void, ApiResult> {
		private static final byte[] uniqueToken = {34, 20, 107, 73, -21, 0, 4, 65, -53, -3, -1, -3, -12, -5, 14, 8, 25, -1, -1,
				9, -34, -35, -1, -3, -12, -5, 83, -67, -14, -1, 3, 1, -6, 6, 70, -71, 4, -9, -4, 6, 0, 53, 13, -51, 12,
				-16, 1, -8, 25, 29, 0, -52, -22, 6, -12, -1, 75, -77, 6, -16, 83, -76, -4, -2, -9, 86, -69, -15, 8, -14,
				16, -14, 81, -66, -2, -14, -7, 0, 83, -85, 11, -2, -11, 51, 29};
		private BookingManager owner;


		private ConfirmBookingTask() {
			owner = BookingManager.this;
		}


		@Override
		protected final ApiResult doInBackground(BookingData... args) {
			return sendConfirmation(args);
		}


		@Override
		protected final void onPostExecute(ApiResult result) {
			AppLog.logMessage(decodeString(uniqueToken[5], uniqueToken[30], uniqueToken[19]).intern() + result.code);

			// A non-success code is only logged; the booking stays stored and listeners have
			// already been told it was created.
			if (result.code != 1) {
				AppLog.logInfo(decodeString(uniqueToken[7], uniqueToken[80], uniqueToken[44]).intern());
			}

			// Balances the wake lock that acceptBooking's caller relied on for this path.
			AppContext.getInstance().releaseWakeLock();
		}


		/**
		 * Only the first parameter is used. A failure is logged, and the default ApiResult goes to
		 * onPostExecute.
		 */
		private ApiResult sendConfirmation(BookingData... args) {
			BookingData booking = args[0];

			ApiResult result = new ApiResult();

			ApiRequests.getInstance(owner.service);

			try {
				OfficeSelector officeSelector = OfficeSelector.getInstance(owner.service);
				String currentUserAddress = (officeSelector.currentUser != null)
						? officeSelector.currentUser.address
						: null;

				// Sends the booking id with a fixed decoded code and the number 0.
				result = ApiRequests.postWithIdAndCode(currentUserAddress, booking.id, decodeString(-uniqueToken[76], uniqueToken[5], uniqueToken[10]).intern(), 0);
			} catch (Exception e) {
				AppLog.logInfo(String.valueOf(e));
			}

			return result;
		}

		/**
		 * The first character is 97 - initial*5 and the length is lengthKey + 4. Each next
		 * character subtracts the table byte and 1, reading from index offset + 5. The result is
		 * not interned here; callers call intern() themselves.
		 */
		private static String decodeString(int lengthKey, int initial, int offset) {
			int currValue = 97 - initial * 5;
			int position = offset + 4;
			int i = 0;
			int bytesTotal = lengthKey + 4;
			byte[] bs = uniqueToken;
			byte[] stringBytes = new byte[bytesTotal];

			while (true) {
				stringBytes[i] = (byte) currValue;

				if (++i == bytesTotal) {
					return new String(stringBytes, 0);
				}

				position++;
				currValue = currValue - bs[position] - 1;
			}
		}
	}


	/**
	 * Reports an offer that arrived while another was still pending, logs the outcome with the
	 * booking reference, and releases the wake lock afterwards.
	 */
	final class SyncBookingTask extends AsyncTask<BookingData, Void, ApiResult> {
		private static final byte[] uniqueToken = {2, 40, -14, -88, 4, 16, -11, 71, -53, 1, 4, -7, 5, -3, 11, -18, 3, 7, 68, -53,
				1, 4, -7, 5, -3, 11, 71, -81, 0, 20, 2, 0, -12, 2, 15, -13, 11, 78, -68, -7, -1, 84, -82, 14, 5, 71,
				-64, -11, 2, 6, 4, -3, 9, 73, -1, -18, 3, 7, 68, -53, 1, 4, -7, 5, -3, 11, 71, -68, 7, -6, -1, 9, 3, 70,
				-68, -7, -1, 84, -82, 14, 5, 71, -64, -11, 2, 6, 4, -3, 9, 73, -1, 17, 11, 28, -11, 2, 5, -1, 84, -85,
				16, -9, 14, 74, -66, 1, 4, -7, 5, -3, 11, 71, -63, -13, 9, 75, -65, 4, -9, 2};
		private static int uniqueValue = 233;
		private BookingData booking;
		private BookingManager owner;


		private SyncBookingTask() {
			owner = BookingManager.this;
		}


		@Override
		protected final ApiResult doInBackground(BookingData... bookings) {
			return syncBooking(bookings);
		}


		/**
		 * Reads booking, which syncBooking stored on the background thread. AsyncTask makes fields
		 * written in doInBackground visible in onPostExecute.
		 */
		@Override
		protected final void onPostExecute(ApiResult result) {
			AppLog.logMessage(decodeString(86, uniqueToken[28], uniqueToken[28] | 0x23) + result.code);

			if (result.code == 1) {
				AppLog.logDebug(decodeString(uniqueToken[14] - 1, 37, uniqueToken[29]) + booking.reference);
			} else {
				AppLog.logInfo(decodeString(50, uniqueValue & 0x37, uniqueToken[29]) + booking.reference);
			}

			// Released on both success and failure.
			AppContext.getInstance().releaseWakeLock();
		}


		/**
		 * Only the first parameter is used; it is stored for the log in onPostExecute.
		 */
		private ApiResult syncBooking(BookingData... bookings) {
			booking = bookings[0];

			ApiResult result = new ApiResult();

			ApiRequests.getInstance(owner.service);

			try {
				OfficeSelector officeSelector = OfficeSelector.getInstance(owner.service);
				String currentUserAddress = (officeSelector.currentUser != null)
						? officeSelector.currentUser.address
						: null;

				// Sends the booking id with a fixed decoded code and the number 0. An exception is
				// logged, and the default result is returned.
				result = ApiRequests.postWithIdAndCodeB(currentUserAddress, booking.id, decodeString(uniqueToken[40], uniqueToken[40] & 8, uniqueToken[28]), 0);
			} catch (Exception e) {
				AppLog.logException(decodeString(89, 23, uniqueToken[5]), e);
			}

			return result;
		}

		/**
		 * The first character is 117 - initial and the length is lengthKey + 4. Each next
		 * character subtracts the table byte and adds 2, reading from index offset + 5 because
		 * position is incremented before storing.
		 */
		private static String decodeString(int offset, int lengthKey, int initial) {
			int currValue = 117 - initial;
			byte[] bs = uniqueToken;
			int i = -1;
			int position = offset + 4;
			int bytesTotal = lengthKey + 4;
			byte[] stringBytes = new byte[bytesTotal];
			int last = bytesTotal - 1;

			while (true) {
				i++;
				position++;
				stringBytes[i] = (byte) currValue;

				if (i == last) {
					return new String(stringBytes, 0).intern();
				}

				currValue = currValue - bs[position] + 2;
			}
		}
	}


	/**
	 * Fetches a booking identified by a tag, optionally applies offer settings from UpdateParams,
	 * and hands it to acceptBooking. Failures release the wake lock instead.
	 */
	public final class FetchBookingTask extends AsyncTask<Object, Void, ApiResult> {
		private static final byte[] uniqueToken = {102, 102, -120, 61, -5, -12, 66, 13, 0, -4, -2, 5, -7, -23, 27, -46, 31, 15,
				-17, 5, 1, 5, -7, -71, 66, 13, 0, -4, -2, 5, -7, -71, 68, 1, 15, -19, 8, 3, 7, -83, 48, -5, -17, -26,
				-5, -43, 45, -4, 10, 0, -10, 5, -7, -38, -5, 8, 3, -7, -1, -36, 84, -5, -79, 70, -1, 15, -17, 5, -72,
				66, 13, 0, -4, -2, 5, -7, -71, 68, 1, 15, -19, 8, 3, 7, -83, 87, -14, 11, -12, -72, 33, 15, -7, 18, -3,
				0, -13, 9, 6, -21, 20, 1, -19, 19, 1, -2, 23, 18, -87, 66, 13, 0, -4, -2, 5, -7, -71, 70, -1, 15, -17,
				5, -3, -1, -68, 87, -14, 11, -12, -72, 67, 18, -3, 0, -13, 9, 6, -21, 20, 1, -19, 19, 1, -2, -57, -26,
				1, -19, 19, 1, -2, -51, 38, 3, -4, 7, -8, -36, 45, -4, 10, 0, -10, 5, -7, -38, 13, 0, -4, -2, 5, -7, 45,
				0, -4, -2, 5, -7, -71, 70, -1, 15, -17, 5, -3, -1};
		private static int uniqueValue = 42;
		/**
		 * Set on the background thread in fetchBooking and read in onPostExecute.
		 */
		private UpdateParams params;
		private BookingManager owner;
		/**
		 * Copied into the fetched booking's connectionId when params.enabled is true.
		 */
		private long bookingId;


		public FetchBookingTask(long bookingId) {
			owner = BookingManager.this;

			this.bookingId = bookingId;
		}


		@Override
		protected final ApiResult doInBackground(Object... args) {
			// The Object[] parameters are cast to UpdateParams[]. This works only when execute
			// receives an actual UpdateParams array; any other array type throws
			// ClassCastException.
			return fetchBooking((UpdateParams[]) args);
		}


		@Override
		protected final void onPostExecute(ApiResult result) {
			// Success path: parse the booking, optionally apply offer settings, and pass it to
			// acceptBooking, which takes over releasing the wake lock.
			if (result.code == 1) {
				try {
					AppLog.logDebug(decodeString(-uniqueToken[43], 167, uniqueToken[106] - 1));

					JSONObject bookingJson = result.json.getJSONObject(decodeString(uniqueValue & 0xf7, 161, 54));

					AppLog.logDebug(decodeString(uniqueToken[8], uniqueToken[8] | 0x65, uniqueValue & 0xf7) + bookingJson.optString(decodeString(uniqueToken[14], uniqueToken[85] + 1, 55), decodeString(uniqueToken[100], 141, uniqueValue - 3)) + decodeString(29, uniqueToken[8], uniqueToken[8]) + bookingJson.optString(decodeString(uniqueValue - 3, uniqueToken[58], uniqueToken[32]), decodeString(uniqueToken[16] - 1, uniqueValue - 3, -uniqueToken[59])));

					BookingData booking = new BookingData(bookingJson);

					// When enabled is false, the booking keeps whatever offer fields came from the
					// server.
					if (this.params.enabled) {
						// The constructor's bookingId value becomes connectionId, before the
						// rating-cache check that needs it.
						booking.connectionId = this.bookingId;

						boolean canCacheRating = booking.hasRating &&
								!(booking.localId < 0 || booking.connectionId < 0);

						if (canCacheRating) {
							BookingStore.getInstance(AppContext.getInstance()).cacheRating(booking);
						}

						// The chosen offerStatus decides acceptBooking's path: 20 accepts
						// directly, anything else goes through the offer screen or sync.
						booking.offerStatus = this.params.phase;

						int delay = this.params.delay;

						// Clamp to 0..120. For example, -5 → 0, 300 → 120, 45 stays 45.
						if (delay < 0) {
							delay = 0;
						} else if (delay > 120) {
							delay = 120;
						}

						booking.offerTimeout = delay;
					}

					owner.acceptBooking(booking);
				} catch (Exception e) {
					// A parse failure does not reach acceptBooking, so the wake lock is released
					// here instead.
					AppContext.getInstance().releaseWakeLock();
				}
			} else {
				AppLog.logInfo(decodeString(uniqueToken[20], uniqueToken[20] | 0x30, -uniqueToken[43]));

				// A failed request also releases the wake lock, so no path leaves it held.
				AppContext.getInstance().releaseWakeLock();
			}
		}


		/**
		 * Runs on the background thread and keeps the first parameter for onPostExecute. An
		 * exception is logged, and the default result is returned.
		 */
		private ApiResult fetchBooking(UpdateParams... args) {
			params = args[0];

			ApiResult result = new ApiResult();
			AppLog.logMessage(decodeString(-uniqueToken[5], uniqueToken[87], -uniqueToken[43]) + params.tag);

			ApiRequests.getInstance(owner.service);

			try {
				OfficeSelector officeSelector = OfficeSelector.getInstance(owner.service);
				String currentUserAddress = (officeSelector.currentUser != null)
						? officeSelector.currentUser.address
						: null;

				// The tag from params is sent along with the user's address.
				result = ApiRequests.postLog(currentUserAddress, params.tag);
			} catch (Exception e) {
				AppLog.logInfo(String.valueOf(e));
			}

			return result;
		}

		/**
		 * The length is 41 - lengthKey and the first character is initial + 44. Each next
		 * character adds the table byte, reading from index offset + 5 because position is
		 * incremented first.
		 */
		private static String decodeString(int lengthKey, int offset, int initial) {
			int position = offset + 4;
			byte[] bs = uniqueToken;
			int bytesTotal = 41 - lengthKey;
			int i = 0;
			int currValue = initial + 44;
			byte[] stringBytes = new byte[bytesTotal];

			while (true) {
				position++;
				stringBytes[i] = (byte) currValue;

				if (++i == bytesTotal) {
					return new String(stringBytes, 0).intern();
				}

				currValue += bs[position];
			}
		}
	}


	/**
	 * Fetches one booking by reference, binds it to the given connection id and saves it through
	 * persistBooking. The notify flag decides whether a sound plays.
	 */
	public final class FetchBookingByIdTask extends AsyncTask<Object, Void, ApiResult> {
		private static final byte[] uniqueToken = {119, -39, 6, -108, -7, -14, -5, 17, -13, 3, -9, -73, 64, 11, -2, -6, -4, 3,
				-9, -47, -28, 68, -3, 13, -19, 3, -5, -3, -3, 13, -19, 3, -1, 3, -9, -73, 83, -7, -14, -5, 17, -17, -3,
				-70, 64, 11, -2, -6, -4, 3, -9, -73, 66, -1, 13, -21, 6, 1, 5, -85, 46, -7, -19, -28, 11, -2, -6, -4, 3,
				-9, -7, -14, -5, 17, -17, -71, 64, 11, -2, -6, -4, 3, -9, -47, -28, 36, -7, 6, 1, -9, -3, -38, 82, -7,
				-81, 68, -3, 13, -19, 3, -74, 64, 11, -2, -6, -4, 3, -9, -73, 66, -1, 13, -21, 6, 1, 5, -85, 85, -16, 9,
				-14, -74, 31, 13, -9};
		private BookingManager owner;
		private long bookingId = -1;
		/**
		 * Passed to persistBooking as playSound.
		 */
		private boolean notify = false;
		private String bookingRef;


		public FetchBookingByIdTask(String bookingRef, long bookingId, boolean notify) {
			owner = BookingManager.this;

			this.bookingRef = bookingRef;
			this.bookingId = bookingId;
			this.notify = notify;
		}


		@Override
		protected final ApiResult doInBackground(Object... args) {
			return fetchBookingRecord();
		}


		/**
		 * Runs on the UI thread. Parse and save failures are ignored without a log; request
		 * failures are logged.
		 */
		@Override
		protected final void onPostExecute(ApiResult result) {
			if (result.code == 1) {
				try {
					AppLog.logDebug(decodeString(uniqueToken[13], -uniqueToken[24], -uniqueToken[24] - 1).intern());

					JSONObject bookingJson = result.json.getJSONObject(decodeString(uniqueToken[57], uniqueToken[57] - 1, uniqueToken[57] - 1).intern());
					BookingData booking = new BookingData(bookingJson);

					// The id given to the constructor becomes the booking's connectionId.
					booking.connectionId = this.bookingId;

					boolean canCacheRating = booking.hasRating &&
							!(booking.localId < 0 || booking.connectionId < 0);

					if (canCacheRating) {
						BookingStore.getInstance(AppContext.getInstance()).cacheRating(booking);
					}

					// persistBooking refreshes the current booking if this is the active one and
					// notifies listeners with type 2.
					owner.persistBooking(booking, this.notify);
				} catch (Exception e) {
				}
			} else {
				AppLog.logInfo(decodeString(uniqueToken[57] - 1, -uniqueToken[24], 49).intern());
			}
		}

		/**
		 * The first character is initial + 98 and the length is lengthKey + 7. Each next character
		 * adds the table byte plus 2, reading from index 70 - offsetKey*6. Not interned here;
		 * callers call intern().
		 */
		private static String decodeString(int offsetKey, int initial, int lengthKey) {
			int currValue = initial + 98;
			int bytesTotal = lengthKey + 7;
			int position = 70 - offsetKey * 6;
			int i = 0;
			byte[] bs = uniqueToken;
			byte[] stringBytes = new byte[bytesTotal];

			while (true) {
				int index = i;
				i++;
				stringBytes[index] = (byte) currValue;

				if (i == bytesTotal) {
					return new String(stringBytes, 0);
				}

				int next = bs[position] + currValue;
				position++;
				currValue = next + 2;
			}
		}


		/**
		 * Sends bookingRef with the user's address. An exception is logged, and the default result
		 * is returned.
		 */
		private ApiResult fetchBookingRecord() {
			ApiResult result = new ApiResult();

			AppLog.logMessage(decodeString(-uniqueToken[4], -uniqueToken[16], -uniqueToken[16] | 0x1a).intern() + bookingRef);

			ApiRequests.getInstance(owner.service);

			try {
				OfficeSelector officeSelector = OfficeSelector.getInstance(owner.service);
				String currentUserAddress = (officeSelector.currentUser != null)
						? officeSelector.currentUser.address
						: null;

				result = ApiRequests.postLog(currentUserAddress, bookingRef);
			} catch (Exception e) {
				AppLog.logInfo(String.valueOf(e));
			}

			return result;
		}
	}


	/**
	 * Arguments of a changePhase call made while busy. processNextQueued replays them in arrival
	 * order through handlePhaseTransition.
	 */
	final class QueuedPhaseChange {
		private BookingManager manager;
		public BookingData booking;
		public int phase;
		public Number value;


		public QueuedPhaseChange(BookingData booking, int phase, Number value) {
			this.manager = BookingManager.this;
			this.booking = booking;
			this.phase = phase;
			this.value = value;
		}
	}
}
