/*
 * Shows a ride offer to the driver and sends the driver's accept or decline to the server.
 * onCreate reads the booking from the launching intent, fills in pickup, distance, price and
 * office name, starts a repeating alert sound through RefreshRunnable and starts the accept
 * button's countdown. A click on either button stops the sound and countdown and hands the booking
 * to AcceptOfferTask or DeclineOfferTask. Those tasks post in the background and then, on the UI
 * thread, update booking storage, open the next screen or finish. The clicked flag is shared with
 * both tasks so only one request is in flight, and the tasks clear it again when the screen must
 * stay open.
 */
package app.driver;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.mowasalat.android.driver.R;
import com.dorsavia.android.driver.helper.LocationTrackingFusedHelper;
import com.dorsavia.android.driver.model.BookingData;

import java.util.Locale;

import me.grantland.widget.AutofitHelper;

import org.json.JSONObject;

public class BookingOfferActivity extends BaseActivity implements View.OnClickListener {
	protected Handler handler;
	protected Connection session;
	protected BookingManager offerManager;
	protected BookingData booking;
    /**
     * Delta table read by decodeString3: each built character is the previous one plus the next
     * entry.
     */
    private static final byte[] lookupBytes = {39, -39, -45, -74, -5, 8, 3, -7, -1, -68, 84, -5, -79, 67, 15, -13, -4, 19, -15, -69, 65, 20, -1, -5, -9, 3, 11, -84, 84, -15, 19, -4, 2, -13, -4, 18, 13, 0, -4, -2, 5, -7, -2, -14, 13, -69, 52, 2, 0, 2, 11, 4, 47, 0, -80, 73, 10, -83, 76, 3, -12, 8, -6, -1, -54, -14, 49, 36, -16, 16, -12, 5, -7, -71, 79, -1, -2, 13, -75, 0, 0, -2, -14, 13, -69, 55, 1, -2, 9, -3, 5, -9, 11, -32, 28, -75, 13, -13, 65, 2, 0, 2, 11, 4, -11, 5, -7, 11, -44, 30, 13, -11, 2, 7, -76, 13, -13, 68, 1, -2, 9, -3, 5, -5, 5, -7};
    /**
     * Folded into decodeString3 arguments with | to form lengths and offsets.
     */
    private static int codeSeed = 4;

	@Override
	protected final boolean isBackAllowed() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The handler is created on the UI thread, so refresher runs there. It must exist before
		// the early return below, because onDestroy calls removeCallbacks on it.
		this.handler = new Handler();
		session = OfficeSelector.getInstance(AppContext.getInstance()).currentUser;
		offerManager = BookingManager.getInstance(AppContext.getInstance());
		// The booking comes from the intent extras under a key built by decodeString3; if the
		// intent has no extras, getExtras() is null and this line throws.
		booking = getIntent().getExtras().getParcelable(decodeString3(lookupBytes[37], lookupBytes[17], -lookupBytes[73]));

		this.setContentView(R.layout.booking_offer_activity);

		acceptButton = (CircularTimerView) findViewById(R.id.button_ok);
		acceptButton.setOnClickListener(this);
		acceptLabel = (TextView) findViewById(R.id.label_offer_accept);
		secondsLeft = (TextView) findViewById(R.id.text_seconds_left);
		secondsLeft.setText("");
		cancelButton = (CircularTimerView) findViewById(R.id.button_cancel);
		cancelButton.setOnClickListener(this);
		declineLabel = (TextView) findViewById(R.id.label_offer_decline);

		// Closes the screen before any views are filled when isSessionActive() reports true or
		// there is no current user; onDestroy still runs after finish(), so handler and refresher
		// are already set.
		if (isSessionActive() || session == null) {
			AppLog.logMessage(decodeString3(codeSeed | 0x13, lookupBytes[46], lookupBytes[85]));
			finish();
			return;
		}

		// The distance to pickup is shown only when the location helper has a last state with a
		// location; otherwise the row is hidden.
		LocationTrackingFusedHelper.FusedLocationState state = AppContext.getLocationHelper().getLastState();

		if (state != null && state.location != null) {
			CrashReporter.setViewText(this, R.id.distance_to_pickup, BookingFormatter.formatDistance(new LatLng(booking.pickupLocation.latitude, booking.pickupLocation.longitude), new LatLng(state.location.getLatitude(), state.location.getLongitude())));
			CrashReporter.setViewVisibility(this, R.id.distance_to_pickup, View.VISIBLE);
		} else {
			CrashReporter.setViewVisibility(this, R.id.distance_to_pickup, View.GONE);
		}

		CrashReporter.setViewText(this, R.id.pickup_time, CrashReporter.formatShortDate(booking.pickupTime));
		CrashReporter.setViewText(this, R.id.time_to_pickup, String.format(getString(R.string.booking_offer_pickup_time_diff), CrashReporter.formatRelativeDate(booking.pickupTime)));
		CrashReporter.setViewText(this, R.id.pickup_address, booking.pickupLocation.address);

		// A blank or whitespace-only postcode hides the zip view; any other value is shown as
		// stored, untrimmed.
		if ("".equals(booking.pickupLocation.postcode.trim())) {
			CrashReporter.setViewVisibility(this, R.id.pickup_zip, View.GONE);
		} else {
			CrashReporter.setViewText(this, R.id.pickup_zip, booking.pickupLocation.postcode);
		}

		CrashReporter.setViewText(this, R.id.price, booking.getFormattedPrice(Locale.getDefault()));

		// The office name comes from one field of the booking's office JSON; without that JSON,
		// null is passed to setViewText.
		JSONObject json = booking.getCabOffice();
		String cabOfficeName = null;

		if (json != null) {
			cabOfficeName = json.optString(BookingData.decodeString(905, 61, BookingData.encodedBytes[51]));
		}

		CrashReporter.setViewText(this, R.id.caboffice_name, cabOfficeName);

		// Starts the alert loop: RefreshRunnable reposts itself every 3000 ms until
		// removeCallbacks runs in acceptOffer, declineOffer or onDestroy.
		handler.post(refresher);

		// The offer timeout is both the maximum and the starting progress, so the timer starts at
		// its maximum; e.g. a timeout of 30 gives max 30 and progress 30. The current progress is
		// later sent as the request's requestType.
		int count = booking.offerTimeout;
		acceptButton.setMaxProgress(count);
		acceptButton.setProgress(count);
		acceptButton.setCallback(clickGuard);
		acceptButton.startTicker();

		// Autofit failures are only logged, so the offer screen still opens.
		try {
			AutofitHelper.create(acceptLabel);
			AutofitHelper.create(secondsLeft);
			AutofitHelper.create(declineLabel);
		} catch (Exception e) {
            AppLog.logInfo(decodeString3(26, lookupBytes[14], codeSeed | 0x63));
		}
	}

	@Override
	public void onDestroy() {
		// Removing the callback first stops the sound loop. refresher and clickGuard are then
		// nulled so these fields no longer point at helpers holding this activity.
		handler.removeCallbacks(refresher);
		super.onDestroy();
		// Releases the application-wide wake lock when the offer screen is destroyed.
		AppContext.getInstance().releaseWakeLock();
		refresher = null;
		clickGuard = null;
	}

	/**
	 * Set on the first click and left set after success. The tasks reset it to false after a
	 * failed request that keeps the screen open, so the driver can try again.
	 */
	private boolean clicked = false;
	TextView secondsLeft;
	private CircularTimerView cancelButton;
	private CircularTimerView acceptButton;
	private TextView acceptLabel;
	private TextView declineLabel;
	/**
	 * Both helpers are built at field initialisation and hold a reference back to this activity.
	 */
	private RefreshRunnable refresher = new RefreshRunnable(this);
	private CountdownPresenter clickGuard = new CountdownPresenter(this);

	@Override
	public void onClick(View view) {
		// Ignores repeat taps, and taps on the other button, while a request is pending.
		if (clicked) {
			return;
		}

		clicked = true;
		// Only button_ok accepts; the only other view given this listener is the cancel button,
		// which falls to the default branch and declines.
		switch (view.getId()) {
		case R.id.button_ok:
			acceptButton.stopTicker();
			// The reason is a fixed string from decodeString3, and the timer's current progress is
			// sent as requestType.
			acceptOffer(decodeString3(codeSeed, lookupBytes[37], lookupBytes[20]), acceptButton.getProgress());
			break;

		default:
            acceptButton.stopTicker();
            byte b1 = lookupBytes[40];
            byte b2 = lookupBytes[37];
            declineOffer(decodeString3(b1, b2, b2 | 0x1a), acceptButton.getProgress());
        }
	}

	/**
	 * Accept and decline use the same order: stop the sound loop and the countdown, call
	 * onProgress(1000), then run the network task off the UI thread.
	 */
	protected final void acceptOffer(String reason, int requestType) {
		handler.removeCallbacks(refresher);
        AppLog.logDebug(decodeString3(lookupBytes[88], lookupBytes[35] - 1, lookupBytes[14]));
		acceptButton.stopTicker();
		this.onProgress(1000);
		CrashReporter.executeAsync(new AcceptOfferTask(booking, reason, requestType));
	}

	protected final void declineOffer(String reason, int requestType) {
		handler.removeCallbacks(refresher);
		acceptButton.stopTicker();
        byte b1 = lookupBytes[36];
        AppLog.logDebug(decodeString3(b1, b1 + 4, lookupBytes[37]));
        this.onProgress(1000);
		CrashReporter.executeAsync(new DeclineOfferTask(booking, reason, requestType));
	}

	/**
	 * Builds a string of length + 7 characters. The first is 117 - charOffset, and each next one
	 * adds lookupBytes[107 - indexOffset + k] for k = 0, 1, and so on. E.g. length 0 gives 7
	 * characters using entries 107 - indexOffset through 112 - indexOffset.
	 */
	private static String decodeString3(int length, int charOffset, int indexOffset) {
		int count = length + 7;
		byte[] bytes = lookupBytes;
		int j = 106 - indexOffset;
		int i = -1;
		int charCode = 117 - charOffset;
		byte[] outputChars = new byte[count];
		int lastIndex = count - 1;
		while (true) {
			i++;
			outputChars[i] = (byte) charCode;
			j++;
			if (i == lastIndex) {
				// new String(bytes, 0) turns each byte into a char from its low 8 bits, and
				// intern() returns the pooled instance.
				return new String(outputChars, 0).intern();
			}
			charCode += bytes[j];
		}
	}

	/**
	 * Posts a decline for one booking off the UI thread and applies the result on it; it keeps the
	 * enclosing activity so it can finish it or re-enable clicks.
	 */
	public final class DeclineOfferTask extends AsyncTask<Object, Void, ApiResult> {
		private BookingOfferActivity activity;
		private BookingData booking;
		private String reason;
		private int requestType;

		public DeclineOfferTask(BookingData booking, String reason, int requestType) {
			super();

			this.activity = BookingOfferActivity.this;
			this.booking = booking;
			this.reason = reason;
			this.requestType = requestType;
		}

		@Override
		protected final void onPreExecute() {
		}

		@Override
		protected final ApiResult doInBackground(Object[] params) {
			return sendDecline();
		}

        /**
         * Delta table for this task's decodeString.
         */
        private static final byte[] encodedStrings = {2, -35, -11, 113, -2, 18, -20, -2, 1, 19, -5, -13, 10, -2, -34, -6, 83, -39, -42, -7, 6, 9, -2, 18, -20, -2, 1, -1, -1, 9, -37, -2, 1, -10, 2, -6, 8, 36, -67, -14, -1, 3, 1, -6, 6, 70, -71, 4, -9, -4, 6, 0, 41, 25, 10, -5, 7, -11, -7, 0, 70, -56, -2, 1, -10, 2, -6, 8, 14, 8, 25, 1, -8, -2, -4, 8, -6, 6, 70, -70, -14, -1, 2, -4, 81, -83, 12, -15, 2, 0, 0, -6, 13, 68, -21, 3, -5, -34, 1, -10, 2, -6, 4, -6, 6, 70, -53, -14, -19, 7, 60, -1, -1};

        /**
         * Sends the current user's address as the code, or null when there is no user. Any
         * exception is logged, and the empty ApiResult created first is returned instead.
         */
        private ApiResult sendDecline() {
            AppLog.logMessage(decodeString(encodedStrings[92], encodedStrings[92] << 1, 92));
            ApiResult result = new ApiResult();
            ApiRequests.getInstance(AppContext.getInstance());
            try {
                OfficeSelector selector = OfficeSelector.getInstance(AppContext.getInstance());
                String code = null;
                if (selector.currentUser != null) {
                    code = selector.currentUser.address;
                }
                result = ApiRequests.postWithIdAndCodeB(code, this.booking.id, reason, requestType);
            } catch (Exception e) {
                AppLog.logInfo(String.valueOf(e));
            }
            return result;
        }

		@Override
		protected final void onPostExecute(ApiResult result) {
            AppLog.logMessage(decodeString(encodedStrings[51], encodedStrings[51] | 0x28, encodedStrings[51] | 0x28 | 0x17) + result.code);

			// notFound is set only when the response JSON has the expected string field and an int
			// field equal to 404. The booking is then removed locally and the screen closed, as on
			// success but without the success event.
			boolean notFound = false;

			if (result != null && result.json != null) {
				JSONObject json = result.json;
                if (decodeString(-encodedStrings[10], encodedStrings[37], encodedStrings[21]).equals(json.optString(decodeString(encodedStrings[0], 73, encodedStrings[5] - 1)))
                        && json.has(decodeString(encodedStrings[56], 73, encodedStrings[27]))
                        && json.optInt(decodeString(encodedStrings[56], 73, encodedStrings[27])) == 404) {
					notFound = true;
				}
			}

			// A result code of 1 counts as success: the booking is logged, removed from
			// BookingManager and the screen closed.
			if (result.code == 1) {
				EventLogger.saveNamed(activity.getString(R.string.event_log_booking_new_declined_success_fmt, booking.reference, reason));
                BookingManager.getInstance(AppContext.getInstance()).removeBooking(this.booking);

				if (!activity.isFinishing()) {
					activity.finish();
				}
			} else if (notFound) {
                AppLog.logDebug(decodeString(23, 63, 66));
                BookingManager.getInstance(AppContext.getInstance()).removeBooking(this.booking);

				if (!activity.isFinishing()) {
					activity.finish();
				}
			} else {
				EventLogger.saveNamed(activity.getString(R.string.event_log_booking_new_declined_failed_fmt, booking.reference, reason));
                AppLog.logInfo(decodeString(encodedStrings[53] - 1, encodedStrings[51], encodedStrings[51] | 0x16) + result.message);
				// On failure the screen closes only when the reason equals one fixed string; for
				// any other reason clicks are re-enabled so the driver can decline again.
				if (decodeString(-encodedStrings[2], 74, 49).equals(reason)) {
					if (!activity.isFinishing()) {
						activity.finish();
					}
				} else {
					activity.clicked = false;
				}
			}

			// Runs after every outcome, success or failure.
			activity.onRetry();
		}

        /**
         * Output length is encodedStringIndex + 4, and the first char is firstCharCode + 42. Each
         * next one is the previous minus encodedStrings[secondCharCode + 5 + k], minus 1. E.g. a
         * first value of 30 and a delta of 2 give 72, then 69.
         */
        private static String decodeString(int encodedStringIndex, int firstCharCode, int secondCharCode) {
            int j = secondCharCode + 4;
            byte[] bytes = encodedStrings;
            int charCode = firstCharCode + 42;
            byte[] outputChars = new byte[encodedStringIndex + 4];

            for (int i = 0, lastIndex = encodedStringIndex + 4 - 1; ; i++) {
                outputChars[i] = (byte) charCode;
                j++;
                if (i == lastIndex)
                    break;
                charCode = charCode - bytes[j] - 1;
            }
            return new String(outputChars, 0).intern();
        }
	}

	/**
	 * Posts an accept for one booking off the UI thread; on success it stores the booking and may
	 * open BookingActivity, and on failure it shows an error and re-enables clicks.
	 */
	public final class AcceptOfferTask extends AsyncTask<Object, Void, ApiResult> {
        private static final byte[] encodedStrings = {13, 91, -101, 32, -13, 0, 4, 2, -5, 7, 8, -10, 5, 11, -4, 8, -10, -6, 1, 71, -52, -2, 0, -2, -11, -4, -34, 0, -2, -11, -4, 84, -66, -13, 0, 4, 2, -5, 7, 71, -70, 5, -8, -3, 7, 1, 67, 1, -48, -28, 7, 4, -18, 14, 69, -67, -5, 3, 2, -8, 75, -78, 9, -15, -3, 8, -3, 7, 75, -67, -12, -7, 17, -13, 17, -6, 2, 55, 14, -34, -17, 11, -13, 17, 69, -66, -13, 0, 4, 2, -5, 7, 71, -82, -3, 7, 0, 5, -5, 7, 59, 12, -78, -1, -5, 84, -83, 11, -7, -8, 14, -5, 7, 71, -84, 12, 3, 69, -34, -45, 0, 4, 2, -5, 7, 35, -33, -15, 19, -8, -3, -7, 50, -34, -17, 11, -13, 13, -11, -5};
		private BookingOfferActivity activity;
		private BookingData booking;
		private String reason;
		private int requestType;

        @Override
        protected final void onPreExecute() {
        }

        @Override
        protected final ApiResult doInBackground(Object[] params) {
            return sendAccept();
        }

        /**
         * Same flow as sendDecline but through postWithIdAndCode; on an exception the default
         * ApiResult is returned.
         */
        private ApiResult sendAccept() {
            ApiResult result = new ApiResult();
            ApiRequests.getInstance(AppContext.getInstance());
            try {
                OfficeSelector selector = OfficeSelector.getInstance(AppContext.getInstance());
                String code = null;
                if (selector.currentUser != null) {
                    code = selector.currentUser.address;
                }
                result = ApiRequests.postWithIdAndCode(code, this.booking.id, reason, requestType);
            } catch (Exception e) {
                AppLog.logInfo(String.valueOf(e));
            }
            return result;
        }

		@Override
		protected final void onPostExecute(ApiResult result) {
			if (result.code == 1) {
				// driverId is taken from the session before the trackable check, since that check
				// requires a non-negative driverId.
				booking.driverId = activity.session.id;
                if (this.booking.trackable && this.booking.accountId >= 0L && this.booking.driverId >= 0L) {
                    BookingStore.getInstance(AppContext.getInstance()).saveBooking(this.booking);
                }
				// persistBooking runs with status already 15 and driverId set, and only then is
				// the booking removed from the offer manager.
				booking.status = 15;
                activity.offerManager.persistBooking(booking, false);
                activity.offerManager.removeBooking(booking);
				EventLogger.saveNamed(activity.getString(R.string.event_log_booking_new_accepted_success_fmt, booking.reference, reason));

                BookingManager manager = BookingManager.getInstance(AppContext.getInstance());
                // BookingActivity opens only when there is no current booking or its status is not
                // active per BookingState.isActive. Otherwise only a log line is written, and in
                // both cases the offer screen finishes.
                boolean notOnTrip = true;

				if (manager.currentBooking != null) {
                    notOnTrip = ! BookingState.isActive(manager.currentBooking.status);
				}

				if (notOnTrip) {
					Intent nextDriverActivity = new Intent(activity, BookingActivity.class);
                    nextDriverActivity.putExtra(decodeString(encodedStrings[5], encodedStrings[0], -encodedStrings[17]).intern(), booking.id);
					ActivityNavigator.startActivity(activity, nextDriverActivity);
				} else {
					AppLog.logDebug(decodeString(encodedStrings[60], encodedStrings[5], encodedStrings[72]).intern());
				}

				activity.finish();
            } else {
				// On failure an error toast is shown and clicks are re-enabled; the screen still
				// closes when the reason equals one fixed string.
				EventLogger.saveNamed(activity.getString(R.string.event_log_booking_new_accepted_failed_fmt, booking.reference, reason));
				ToastUtils.showError(decodeString(22, encodedStrings[7], encodedStrings[72]).intern());
				activity.clicked = false;
				if (decodeString(encodedStrings[62], encodedStrings[101], encodedStrings[5]).intern().equals(reason)) {
					activity.finish();
				}
			}

            activity.onRetry();
		}

        public AcceptOfferTask(BookingData booking, String reason, int requestType) {
            super();

            this.activity = BookingOfferActivity.this;
            this.booking = booking;
            this.reason = reason;
            this.requestType = requestType;
        }

        /**
         * Output length is 62 - firstCharCode * 4, and the first char is 116 - secondCharCode * 3.
         * Each next char subtracts encodedStrings[k], with k starting at encodedStringIndex + 4.
         * E.g. firstCharCode 10 gives 22 characters.
         */
        private static String decodeString(int encodedStringIndex, int firstCharCode, int secondCharCode) {
            int k = encodedStringIndex + 4;
            int j = (116 - secondCharCode * 3);
            byte[] bytes = encodedStrings;
            byte[] outputChars = new byte[62 - firstCharCode * 4];

            for (int i = 0, lastIndex = 62 - firstCharCode * 4 - 1; ; i++)
            {
                outputChars[i] = (byte) j;
                if (i == lastIndex) {
                    break;
                }
                j -= bytes[k];
                k++;
            }
            return new String(outputChars, 0);
        }
	}
}
