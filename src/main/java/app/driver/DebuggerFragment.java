/*
 * Shows a diagnostics screen that gathers driver, booking, network, location-tracking,
 * push-traffic, memory and device values into a map keyed by view id, writes them into the layout,
 * and can copy or mail the same values as text. updateDebugData fills the map held by the inner
 * DebugData, which also turns the map into text by walking viewIds in order. Refreshes go through
 * a Handler and are cancelled in onPause and re-posted in onResume and on the refresh button.
 * Listeners added to BookingManager in setupViews are removed again in onDestroyView. Fixed labels
 * and keys are built at call time by decodeText from the byte table.
 */
package app.driver;

import android.content.Intent;
import android.content.res.Resources;
import android.location.Location;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Debug;
import android.os.Handler;
import android.text.ClipboardManager;
import android.view.View;
import android.view.ViewGroup;

import com.mowasalat.android.driver.R;
import com.dorsavia.android.driver.helper.LocationTrackingFusedHelper;
import com.dorsavia.android.driver.model.BookingData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Listens for clicks on its own refresh, copy and mail buttons through the single onClick below.
 */
public final class DebuggerFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Shared table for the outer decodeText; single entries are also read as plain numbers to form
	 * decodeText arguments, so changing any byte can change strings at unrelated call sites.
	 */
	private static final byte[] encodedBytes = new byte[]{32, '\\', 56, 62, -13, 10, -14, 3, 6, 5, 54, -59, -5, -6, 15, -9, -6, 70, -55, -19, 4, 2, 17, 51, -23, -8, 12, -8, -3, -13, 10, -14, 3, 6, 5, 54, -59, -5, -6, 15, -9, -6, 70, -51, -2, -17, 11, -6, 1, 64, -37, 14, -9, 10, 5, 12, 3, -19, 15, 1, 55, -53, -13, 0, 4, 2, -5, 7, 5, -11, -7, 14, 7, -5, 7, 2, -13, 11, -2, -7, 0, 7, 1, 55, -53, -13, 0, 4, 2, -5, 7, 0, 0, 0, 76, -32, 0, 32, -55, 0, 68, -40, 0, 14, -51, 0, 51, -57, 0, -9, -8, -48, 58, 12, -5, -9, -8, -48, -3, 12, 2, -19, 11, -6, 1, 65, -69, 13, -12, -4, 16, -14, -1, -9, -2, -2, -52, 27, 9, 0, 0, 22, 26, -3, 12, -46, 20, 26, -8, -1, 3, -19, 14, -15, 2, 14, 1, 26, -13, 10, -14, 3, 6, 5, 54, -59, -5, -6, 15, -9, -6, 70, -55, -19, 4, 2, 17, 51, -37, -2, 19, -8, 5, 2, -17, 2, -3, 16, 15, -19, 4, 69, -65, 4, 11, -8, -5, -9, 3, -7, 14, -13, 14, -17, 14, -5, 2, 11, 3, -13, 13, 26, -9, -3, -1, 1, 9, 0, 14, -51, 0, -83, 14, 2, -16, 12, -51, -24, 2, -7, 54, 26, -65, -6, -8, 4, 17, 26, -77, 8, -15, 15, -13, -1, 9, -15, -3, 8, -3, 7, -15, 15, -45, 10, -14, 3, 6, 5, 68, 5, 12, 3, -19, 15, 56, -55, -14, 9, -13, 17, -13, 69, -70, 14, -15, 0, 11, -5, 7, -12, -4, -3, 12, -38, -27, -8, -3, 50, 26, -13, 0, 4, 2, -5, 7, -78, 83, -66, -23, 5, 15, -14, 71, 12, -5, -9, -2, -2, -52, 25, 11, 4, -10, -4, -4, -3, 12, -38, 12, 26, 8, -14, 0, 18, -6, 2, -13, 10, -14, 3, 6, 5, 54, -59, -5, -6, 15, -9, -6, 70, -55, -19, 4, 2, 17, 51, -38, 15, -19, 4, 0, 14, -51, 0, 51, -57, 0};
	/**
	 * Masked with constants to form decodeText arguments; nothing in this class assigns it again.
	 */
	private static int seed = 220;

	@Override
	protected final int getLayoutId() {
		return R.layout.debugger_fragment;
	}

	@Override
	protected final void setupViews(View view) {
		// All three buttons share this fragment as listener, and onClick tells them apart by view
		// id.
		for (int i : new int[]{R.id.button_refresh, R.id.button_copy, R.id.button_mail}) {
			view.findViewById(i).setOnClickListener(this);
		}
		// The phase listener is registered once per created view and is removed in onDestroyView.
		BookingManager.getInstance(AppContext.getInstance()).addPhaseListener(this.bookingListener, 0);
		BookingManager instance = BookingManager.getInstance(AppContext.getInstance());
		BookingDataListener bookingDataListener = this.updateListener;
		// The contains check keeps the list free of duplicates if setupViews runs again for a
		// recreated view, which would otherwise add a second copy of the same listener.
		if (!instance.bookingListeners.contains(bookingDataListener)) {
			instance.bookingListeners.add(bookingDataListener);
		}
	}

	@Override
	public final void onDestroyView() {
		BookingManager instance = BookingManager.getInstance(AppContext.getInstance());
		BookingDataListener bookingDataListener = this.updateListener;
		// Removal by index takes out only the first copy, and an index of -1 means the listener
		// was never added, so nothing is removed.
		int indexOf = instance.bookingListeners.indexOf(bookingDataListener);
		if (indexOf != -1) {
			instance.bookingListeners.remove(indexOf);
		}
		// Both listeners are detached before super.onDestroyView so that booking events no longer
		// reach a fragment whose views are gone.
		BookingManager.getInstance(AppContext.getInstance()).removePhaseListener(this.bookingListener);
		super.onDestroyView();
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
			case R.id.button_refresh:
				// Removing before posting keeps at most one refresh queued, so repeated taps do
				// not stack refreshes.
				this.handler.removeCallbacks(this.refreshTask);
				this.handler.post(this.refreshTask);
				return;
			case R.id.button_copy:
				((ClipboardManager) getActivity().getSystemService(decodeText(encodedBytes[180], encodedBytes[100] - 1, 153))).setText(this.debugData.toString());
				ToastUtils.showSuccess(R.string.debug_data_copied_to_clipboard);
				return;
			case R.id.button_mail:
				// The single recipient comes from StringTable.getLabel, and the action, MIME type
				// and extra keys of the intent are all decoded strings.
				String[] recipients = {StringTable.getLabel()};
				Intent intent = new Intent(decodeText(encodedBytes[21], encodedBytes[125], 256 | encodedBytes[125]));
				intent.setType(decodeText(encodedBytes[323], seed & 375, 162));
				intent.putExtra(decodeText(encodedBytes[21], encodedBytes[125], 346), recipients);
				intent.putExtra(decodeText(encodedBytes[63], encodedBytes[125], seed & 992), getString(R.string.debug_mail_subject));
				intent.putExtra(decodeText(encodedBytes[7], encodedBytes[125], -encodedBytes[227]), this.debugData.toString());
				// Adds FLAG_ACTIVITY_NEW_TASK so the mail app opens in its own task instead of
				// this activity's task.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// Any exception from starting the chooser becomes an error toast rather than a
				// crash.
				try {
					startActivity(Intent.createChooser(intent, getString(R.string.appinfo_mail_chooser_title)));
					return;
				} catch (Exception e) {
					ToastUtils.showError(R.string.appinfo_mail_failed_to_launch_mail_app);
					return;
				}
			default:
				return;
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Cancel then post, as on the refresh button, so resuming never leaves two refreshes
		// pending.
		this.handler.removeCallbacks(this.refreshTask);
		this.handler.post(this.refreshTask);
	}

	@Override
	public final void onPause() {
		// Drops the pending refresh before pausing, so no update runs while the screen is not
		// shown.
		this.handler.removeCallbacks(this.refreshTask);
		super.onPause();
	}

	/**
	 * Same cancel-and-post step as onResume, open to subclasses and other callers in the package.
	 */
	protected final void refreshData() {
		this.handler.removeCallbacks(this.refreshTask);
		this.handler.post(this.refreshTask);
	}

	/**
	 * Walks the tree depth first: a nested group's children are checked before the group's own
	 * tag. The root passed in is never checked itself, only its descendants.
	 */
	private static void hideViewsWithTag(ViewGroup viewGroup, String str) {
		int childCount = viewGroup.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View childAt = viewGroup.getChildAt(i);
			if (childAt instanceof ViewGroup) {
				hideViewsWithTag((ViewGroup) childAt, str);
			}
			// Views without a tag are skipped; matching uses equals, so the tag must be an equal
			// String.
			Object tag = childAt.getTag();
			if (tag != null && tag.equals(str)) {
				// GONE, so matching views take no layout space.
				childAt.setVisibility(View.GONE);
			}
		}
	}

	// Keeps only the last six characters of an identifier behind a prefix.
	protected static String maskId(String str) {
		int start;
		String masked = str;
		StringTable.isEnabled();
		// Null or anything shorter than six characters comes back unchanged. For "ABCDEFGHIJ",
		// offset is 4 and the result is the prefix followed by "EFGHIJ"; a string of exactly six
		// characters keeps all six behind the prefix.
		if (masked != null && str.length() >= 6) {
			int offset = str.length() - 6;
			if (offset < 0) {
				start = 0;
			} else {
				start = offset;
			}
			// The prefix is decoded again on each call and stands in front of the kept tail.
			String prefix = decodeText(encodedBytes[137], 8198, 165);
			StringBuilder sb = new StringBuilder();
			sb.append(prefix);
			sb.append(masked.substring(start, str.length()));
			masked = sb.toString();
		}
		return masked;
	}

	// Collects the diagnostic values and writes them into the views.
	protected final void updateDebugData() {
		boolean ready = true;
		// Only when the selector reports state 2 is anything collected; in every other state the
		// method returns without touching the map or the views.
		if (OfficeSelector.getInstance(this.context).state != 2) {
			ready = false;
		}
		if (ready) {
			Connection connection = OfficeSelector.getInstance(this.context).currentUser;
			LocationTrackingFusedHelper locationHelper = AppContext.getLocationHelper();
			// This is the same map DebugData.toString reads, so the copied or mailed text always
			// shows the values from the last successful update.
			HashMap<Integer, String> values = this.debugData.values;
			// Time of this update, formatted with a decoded pattern.
			values.put(Integer.valueOf(R.id.debug_data_update), CrashReporter.formatTimestamp(Long.valueOf(System.currentTimeMillis()), decodeText(encodedBytes[138], encodedBytes[138] | 80, 259)));
			values.put(Integer.valueOf(R.id.debug_app_version_name), AppContext.getVersionName());
			values.put(Integer.valueOf(R.id.debug_app_version_code), String.valueOf(AppContext.getVersionCode()));
			values.put(Integer.valueOf(R.id.device_platform), decodeText(encodedBytes[146], encodedBytes[0] + 1, 98) + Build.VERSION.RELEASE);
			values.put(Integer.valueOf(R.id.device_manufacturer), Build.MANUFACTURER);
			values.put(Integer.valueOf(R.id.device_model), Build.MODEL);
			values.put(Integer.valueOf(R.id.driver_login), connection.login);
			values.put(Integer.valueOf(R.id.driver_status), StatusFormatter.formatStatus(connection.status));
			values.put(Integer.valueOf(R.id.debug_api_url), DeviceInfo.getPrimaryKey());
			// Name and address of the connection are masked down to their last six characters,
			// unlike login and status above.
			values.put(Integer.valueOf(R.id.driver_pk), maskId(connection.name));
			values.put(Integer.valueOf(R.id.access_token), maskId(connection.address));
			// Fills the three active-booking entries; a null current booking yields placeholders
			// there.
			this.debugData.setBooking(BookingManager.getInstance(AppContext.getInstance()).currentBooking);
			// Each of the last inserted, updated and removed bookings shows its masked reference,
			// or the shared placeholder when that field is null.
			values.put(Integer.valueOf(R.id.last_inserted_booking), this.lastInsertedBooking != null ? maskId(this.lastInsertedBooking.reference) : decodeText(encodedBytes[309], encodedBytes[127], 211));
			values.put(Integer.valueOf(R.id.last_updated_booking), this.lastUpdatedBooking != null ? maskId(this.lastUpdatedBooking.reference) : decodeText(encodedBytes[309], encodedBytes[127], 211));
			values.put(Integer.valueOf(R.id.last_removed_booking), this.lastRemovedBooking != null ? maskId(this.lastRemovedBooking.reference) : decodeText(encodedBytes[309], encodedBytes[127], 211));
			values.put(Integer.valueOf(R.id.network_is_connected), AppContext.isNetworkConnected().toString());
			values.put(Integer.valueOf(R.id.network_type), AppContext.isNetworkConnected().booleanValue() ? AppContext.getNetworkInfo().getTypeName() : decodeText(encodedBytes[309], encodedBytes[127], 211));
			NetworkInfo networkInfo = AppContext.getNetworkInfo();
			// Extra info is shown only when connected and the text is non-blank after trimming;
			// otherwise the placeholder is used.
			String extraInfo = AppContext.isNetworkConnected().booleanValue() && networkInfo != null && networkInfo.getExtraInfo() != null && networkInfo.getExtraInfo().trim().length() > 0 ? networkInfo.getExtraInfo() : null;
			values.put(Integer.valueOf(R.id.network_extras), extraInfo != null ? extraInfo : decodeText(encodedBytes[309], encodedBytes[127], 211));
			values.put(Integer.valueOf(R.id.network_mobile_network_type), AppContext.getNetworkTypeName());
			// Chooses one of two decoded words from the connection state of the service manager.
			values.put(Integer.valueOf(R.id.pusher_is_connected), ServiceManager.getInstance(this.context).isConnected() ? decodeText(-encodedBytes[227], seed & 375, 165) : decodeText(-encodedBytes[24], encodedBytes[17], 282));
			values.put(Integer.valueOf(R.id.location_start), formatTime(locationHelper.startTime));
			values.put(Integer.valueOf(R.id.location_update_frequency), connection.pageSize + decodeText(-encodedBytes[24], encodedBytes[63], encodedBytes[63] | 129));
			// Builds a one-line history of submissions with a mark per entry, newest first,
			// because each mark is prepended.
			ArrayList<LocationTrackingFusedHelper.SubmissionEntry> entries = locationHelper.history.entries;
			Long historyOffset = locationHelper.history.count;
			String history = "";
			if (entries.size() > 0) {
				for (int i = 0; i < entries.size(); i++) {
					LocationTrackingFusedHelper.SubmissionEntry entry = entries.get(i);
					// A separator is put to the right of an entry whose absolute position, count
					// plus index, is a multiple of ten, except for the newest entry. With count 8
					// and four entries, positions are 8 to 11, so only index 2 qualifies, giving
					// s3 s2 | s1 s0.
					if ((historyOffset.longValue() + i) % 10L == 0L && i != entries.size() - 1) {
						history = decodeText(encodedBytes[137], encodedBytes[63], encodedBytes[63] | 241) + history;
					}
					// One of two decoded marks, chosen by whether that submission succeeded.
					history = (entry.success.booleanValue() ? decodeText(encodedBytes[137], 8194, seed & 992) : decodeText(encodedBytes[137], 8192, seed & 992)) + history;
				}
			} else {
				// An empty history shows a decoded placeholder instead of an empty string.
				history = decodeText(-encodedBytes[227], -encodedBytes[295], seed & 938);
			}
			values.put(Integer.valueOf(R.id.location_history), history);
			LocationTrackingFusedHelper.SourceStats sourceStats = locationHelper.sourceStats;
			ArrayList<LocationTrackingFusedHelper.SourceEntry> sources = sourceStats.sources;
			Long sourceOffset = locationHelper.sourceStats.total;
			StringBuffer sourceHistory = new StringBuffer();
			if (sources.size() > 0) {
				decodeText(encodedBytes[137], encodedBytes[137] + 4, 202);
				for (int i = 0; i < sources.size(); i++) {
					LocationTrackingFusedHelper.SourceEntry source = sources.get(i);
					// The provider name is compared with three decoded names in turn; a null
					// provider gets its own mark and any other name gets the default mark.
					String symbol = decodeText(encodedBytes[309], encodedBytes[302], 138).equals(source.provider) ? decodeText(encodedBytes[137], encodedBytes[302], seed & 992) : decodeText(encodedBytes[141] - 1, -encodedBytes[295], 106).equals(source.provider) ? decodeText(encodedBytes[137], -encodedBytes[295], 165) : decodeText(-encodedBytes[24], encodedBytes[17], 197).equals(source.provider) ? decodeText(encodedBytes[137], encodedBytes[17], seed & 992) : source.provider == null ? decodeText(encodedBytes[137], encodedBytes[48], encodedBytes[48] | 240) : decodeText(encodedBytes[137], encodedBytes[137] + 4, 202);
					// Same ten-step separator rule as the submission history, here offset by the
					// source total and built with insert(0, ...).
					if ((sourceOffset.longValue() + i) % 10L == 0L && i != sources.size() - 1) {
						sourceHistory.insert(0, decodeText(encodedBytes[137], encodedBytes[63], encodedBytes[63] | 241));
					}
					sourceHistory.insert(0, symbol);
				}
			} else {
				sourceHistory.append(decodeText(-encodedBytes[227], -encodedBytes[295], seed & 938));
			}
			values.put(Integer.valueOf(R.id.location_source_history), sourceHistory.toString());
			Long total = sourceStats.total;
			Long successes = sourceStats.successes;
			// Percentages use integer division and so truncate: 7 successes of 9 gives 700 / 9 =
			// 77. A total of zero yields 0 instead of dividing by zero.
			Long successPercent = total.longValue() > 0 ? Long.valueOf((successes.longValue() * 100) / total.longValue()) : Long.valueOf(0L);
			Long failures = sourceStats.failures;
			Long failurePercent = total.longValue() > 0 ? Long.valueOf((failures.longValue() * 100) / total.longValue()) : Long.valueOf(0L);
			// Joins both counts and percentages with decoded separators and ends with the stats
			// name.
			String sourceStatsText = decodeText(encodedBytes[309], 39, seed & 943) + successes + decodeText(encodedBytes[142], encodedBytes[63], encodedBytes[63] | 202) + successPercent + decodeText(encodedBytes[141] - 1, encodedBytes[9], 36) + failures + decodeText(encodedBytes[142], encodedBytes[63], encodedBytes[63] | 202) + failurePercent + decodeText(encodedBytes[141], encodedBytes[138], encodedBytes[138] | 198) + sourceStats.name;
			values.put(Integer.valueOf(R.id.location_source_history_stats), sourceStatsText);
			values.put(Integer.valueOf(R.id.location_last_location_update), formatTime(locationHelper.lastLocationUpdate));
			values.put(Integer.valueOf(R.id.location_last_successful_submission), formatTime(locationHelper.lastSuccessfulSubmission));
			values.put(Integer.valueOf(R.id.location_last_failed_submission), formatTime(locationHelper.lastFailedSubmission));
			// Shows the enabled flag, a separator, and the helper's description of a provider
			// whose name is decoded from the helper's own table.
			values.put(Integer.valueOf(R.id.location_gps_provider_status), locationHelper.gpsEnabled + decodeText(encodedBytes[309], encodedBytes[63], encodedBytes[63] | 100) + locationHelper.describeProvider(LocationTrackingFusedHelper.decodeText(881, 93, -LocationTrackingFusedHelper.encodedBytes[1098])));
			// A missing state or location falls back to the placeholder in each of the coords,
			// stamp, age and accuracy rows.
			LocationTrackingFusedHelper.FusedLocationState gpsState = locationHelper.getGpsState();
			Location gpsLocation = gpsState != null ? gpsState.location : null;
			values.put(Integer.valueOf(R.id.location_gps_location_coords), formatLocation(gpsLocation));
			Long gpsTime = gpsLocation != null ? Long.valueOf(gpsLocation.getTime()) : null;
			values.put(Integer.valueOf(R.id.location_gps_location_retrieved_stamp), formatTime(gpsState != null ? gpsState.retrievedTime : null));
			// Age is measured from the fix time of the location, while the stamp row uses the time
			// the state was retrieved.
			values.put(Integer.valueOf(R.id.location_gps_location_age), formatAge(gpsTime));
			values.put(Integer.valueOf(R.id.location_gps_location_accuracy), gpsLocation != null ? gpsLocation.getAccuracy() + decodeText(encodedBytes[141] - 1, encodedBytes[63], encodedBytes[63] | 112) : decodeText(encodedBytes[309], encodedBytes[127], 211));
			values.put(Integer.valueOf(R.id.location_net_provider_status), locationHelper.netEnabled + decodeText(encodedBytes[309], encodedBytes[63], encodedBytes[63] | 100) + locationHelper.describeProvider(LocationTrackingFusedHelper.decodeText(1079, 100, -LocationTrackingFusedHelper.encodedBytes[1213])));
			LocationTrackingFusedHelper.FusedLocationState netState = locationHelper.getNetState();
			Location netLocation = netState != null ? netState.location : null;
			values.put(Integer.valueOf(R.id.location_net_location_coords), formatLocation(netLocation));
			Long netTime = netLocation != null ? Long.valueOf(netLocation.getTime()) : null;
			values.put(Integer.valueOf(R.id.location_net_location_retrieved_stamp), formatTime(netState != null ? netState.retrievedTime : null));
			values.put(Integer.valueOf(R.id.location_net_location_age), formatAge(netTime));
			values.put(Integer.valueOf(R.id.location_net_location_accuracy), netLocation != null ? netLocation.getAccuracy() + decodeText(encodedBytes[141] - 1, encodedBytes[63], encodedBytes[63] | 112) : decodeText(encodedBytes[309], encodedBytes[127], 211));
			// Reports the first decoded word when either GPS or network is enabled, and the second
			// only when both are off.
			values.put(Integer.valueOf(R.id.location_fused_provider_status), (locationHelper.gpsEnabled || locationHelper.netEnabled) ? decodeText(-encodedBytes[227], seed & 375, 165) : decodeText(-encodedBytes[24], encodedBytes[17], 282));
			LocationTrackingFusedHelper.FusedLocationState fusedState = locationHelper.getFusedState();
			Location fusedLocation = fusedState != null ? fusedState.location : null;
			values.put(Integer.valueOf(R.id.location_fused_location_coords), formatLocation(fusedLocation));
			Long fusedTime = fusedLocation != null ? Long.valueOf(fusedLocation.getTime()) : null;
			values.put(Integer.valueOf(R.id.location_fused_location_retrieved_stamp), formatTime(fusedState != null ? fusedState.retrievedTime : null));
			values.put(Integer.valueOf(R.id.location_fused_location_age), formatAge(fusedTime));
			values.put(Integer.valueOf(R.id.location_fused_location_accuracy), fusedLocation != null ? fusedLocation.getAccuracy() + decodeText(encodedBytes[141] - 1, encodedBytes[63], encodedBytes[63] | 112) : decodeText(encodedBytes[309], encodedBytes[127], 211));
			LocationTrackingFusedHelper.FusedLocationState passiveState = locationHelper.getPassiveState();
			values.put(Integer.valueOf(R.id.location_coords), formatLocation(passiveState != null ? passiveState.location : null));
			// The passive state feeds the general coords, stamp, accuracy and source rows; its
			// stamp uses the fix time of the location.
			Location location = null;
			if (passiveState != null && passiveState.location != null) {
				location = passiveState.location;
			}
			values.put(Integer.valueOf(R.id.location_coords_stamp), location != null ? formatTime(Long.valueOf(location.getTime())) : decodeText(encodedBytes[309], encodedBytes[127], 211));
			values.put(Integer.valueOf(R.id.location_coords_accuracy), location != null ? location.getAccuracy() + decodeText(encodedBytes[141] - 1, encodedBytes[63], encodedBytes[63] | 112) : decodeText(encodedBytes[309], encodedBytes[127], 211));
			values.put(Integer.valueOf(R.id.location_source), passiveState != null ? passiveState.name : decodeText(encodedBytes[309], encodedBytes[127], 211));
			Long successCount = locationHelper.successCount;
			Long failureCount = locationHelper.failureCount;
			Long submissionCount = successCount + failureCount;
			// Success rate over all submissions: 3 successes and 1 failure give 300 / 4 = 75; zero
			// submissions give 0.
			Long successRate = submissionCount.longValue() > 0 ? Long.valueOf((successCount.longValue() * 100) / submissionCount.longValue()) : Long.valueOf(0L);
			values.put(Integer.valueOf(R.id.location_totals), decodeText(-encodedBytes[227], 47, 115) + successCount + decodeText(encodedBytes[142], encodedBytes[63], encodedBytes[63] | 202) + successRate + decodeText(encodedBytes[323], encodedBytes[9], encodedBytes[17]) + failureCount);
			Long requestCount = locationHelper.requestCount;
			Long attemptCount = locationHelper.attemptCount;
			Long allRequests = requestCount + attemptCount;
			// Share of attempts among requests plus attempts, truncated: 2 requests and 6 attempts
			// give 600 / 8 = 75.
			Long attemptRate = allRequests.longValue() > 0 ? Long.valueOf((attemptCount.longValue() * 100) / allRequests.longValue()) : Long.valueOf(0L);
			values.put(Integer.valueOf(R.id.traffic_request_attempt_count), decodeText(-encodedBytes[227], 47, 115) + requestCount + decodeText(encodedBytes[146], encodedBytes[26], encodedBytes[26] | 113) + attemptCount + decodeText(encodedBytes[142], encodedBytes[63], encodedBytes[63] | 202) + attemptRate + decodeText(encodedBytes[142], encodedBytes[9], -encodedBytes[50]));
			values.put(Integer.valueOf(R.id.traffic_request_attempt_last), formatTime(locationHelper.lastAttempt));
			// Received and sent come from two separate counters of the store, and the total row
			// adds the same two counters.
			values.put(Integer.valueOf(R.id.traffic_received), formatMegabytes(this.trafficStats.totalBytes.get()));
			values.put(Integer.valueOf(R.id.traffic_sent), formatMegabytes(this.trafficStats.sessionCount.get()));
			values.put(Integer.valueOf(R.id.traffic_total), formatMegabytes(this.trafficStats.sessionCount.get() + this.trafficStats.totalBytes.get()));
			values.put(Integer.valueOf(R.id.traffic_request_count), this.trafficStats.openCount.get() + decodeText(encodedBytes[309], encodedBytes[63], encodedBytes[63] | 100) + this.trafficStats.closeCount.get() + decodeText(encodedBytes[309], encodedBytes[63], encodedBytes[63] | 100) + this.trafficStats.pendingCount.get());
			// Each push row joins a count with its byte total in megabytes.
			values.put(Integer.valueOf(R.id.push_pusher_count), this.trafficStats.failureCount.get() + decodeText(encodedBytes[142], encodedBytes[142], 193) + formatMegabytes(this.trafficStats.failureBytes.get()));
			values.put(Integer.valueOf(R.id.push_gcm_count), this.trafficStats.successCount.get() + decodeText(encodedBytes[142], encodedBytes[142], 193) + formatMegabytes(this.trafficStats.successBytes.get()));
			// One row per push type; buildTrafficLine looks that type up in two buckets of the
			// store.
			values.put(Integer.valueOf(R.id.push_type_new_booking), buildTrafficLine(decodeText(encodedBytes[141] - 1, -encodedBytes[297], -encodedBytes[297] - 5)));
			values.put(Integer.valueOf(R.id.push_type_cancelled_booking), buildTrafficLine(decodeText(encodedBytes[46], encodedBytes[100] - 1, 275)));
			values.put(Integer.valueOf(R.id.push_type_update_booking), buildTrafficLine(decodeText(encodedBytes[127], 85, 296)));
			values.put(Integer.valueOf(R.id.push_type_new_message), buildTrafficLine(decodeText(encodedBytes[141] - 1, -encodedBytes[238], 30)));
			values.put(Integer.valueOf(R.id.push_type_ping), buildTrafficLine(decodeText(-encodedBytes[227], seed & 368, 278)));
			values.put(Integer.valueOf(R.id.push_type_update_driver_settings), buildTrafficLine(decodeText(encodedBytes[8], 85, encodedBytes[1] - 1)));
			values.put(Integer.valueOf(R.id.push_type_location_request), buildTrafficLine(decodeText(encodedBytes[26], encodedBytes[94], 232)));
			// Heap figures come straight from the runtime and Debug, shown in kilobytes.
			values.put(Integer.valueOf(R.id.mem_vm_heap_size), formatKilobytes(Runtime.getRuntime().totalMemory()));
			values.put(Integer.valueOf(R.id.mem_vm_heap_size_max), formatKilobytes(Runtime.getRuntime().maxMemory()));
			values.put(Integer.valueOf(R.id.mem_native_heap_allocated), formatKilobytes(Debug.getNativeHeapAllocatedSize()));
			values.put(Integer.valueOf(R.id.mem_native_heap_size), formatKilobytes(Debug.getNativeHeapSize()));
			// Views carrying a decoded tag are hidden on every update before the texts are
			// written.
			hideViewsWithTag((ViewGroup) getView(), decodeText(-encodedBytes[24], encodedBytes[100], 201));
			// Writes in viewIds order; the -1 separators are passed on like any id, with no entry
			// behind them in the map.
			for (int viewId : this.viewIds) {
				CrashReporter.setViewText(this.rootView, viewId, values.get(Integer.valueOf(viewId)));
			}
		}
	}

	private String buildTrafficLine(String type) {
		// Counts for the type come from two buckets whose names are decoded, and the same names
		// are used for the last-seen lookups.
		long firstCount = this.trafficStats.getCount(decodeText(encodedBytes[309], encodedBytes[302], 39), type);
		long secondCount = this.trafficStats.getCount(decodeText(encodedBytes[141], seed & 368, 145), type);
		StateStore.StatsEntry firstEntry = (StateStore.StatsEntry) this.trafficStats.getBucket(decodeText(encodedBytes[309], encodedBytes[302], 39)).get(type);
		Long firstTime = firstEntry != null ? firstEntry.lastTime : null;
		StateStore.StatsEntry secondEntry = (StateStore.StatsEntry) this.trafficStats.getBucket(decodeText(encodedBytes[141], seed & 368, 145)).get(type);
		Long secondTime = secondEntry != null ? secondEntry.lastTime : null;
		String lastSeen = decodeText(encodedBytes[309], encodedBytes[127], 211);
		// When both buckets have a time, the later one wins; equal times go to the second bucket.
		// Each side adds its own decoded prefix, and with neither time the placeholder stays.
		if (firstTime != null || secondTime != null) {
			if (firstTime != null && secondTime != null) {
				lastSeen = firstTime.longValue() > secondTime.longValue()
						? decodeText(encodedBytes[309], 39, seed & 943) + formatTimeWith(firstTime, decodeText(-encodedBytes[24], -encodedBytes[101], 133))
						: decodeText(encodedBytes[309], -encodedBytes[111], 209) + formatTimeWith(secondTime, decodeText(-encodedBytes[24], -encodedBytes[101], 133));
			} else if (firstTime != null) {
				lastSeen = decodeText(encodedBytes[309], 39, seed & 943) + formatTimeWith(firstTime, decodeText(-encodedBytes[24], -encodedBytes[101], 133));
			} else if (secondTime != null) {
				lastSeen = decodeText(encodedBytes[309], -encodedBytes[111], 209) + formatTimeWith(secondTime, decodeText(-encodedBytes[24], -encodedBytes[101], 133));
			}
		}
		String separator = decodeText(encodedBytes[309], encodedBytes[63], encodedBytes[63] | 100);
		// Result is first count, separator, second count, separator, and the last-seen text.
		return firstCount + separator + secondCount + decodeText(encodedBytes[309], encodedBytes[63], encodedBytes[63] | 100) + lastSeen;
	}

	private static String formatKilobytes(long bytes) {
		// Divides by 1024 as a float, so 2048 bytes give 2.0; Locale.US keeps a dot as the decimal
		// mark on every device.
		return String.format(Locale.US, decodeText(encodedBytes[141] - 1, encodedBytes[9], seed - 3), new Object[]{Float.valueOf(bytes / 1024.0f)});
	}

	private static String formatMegabytes(long bytes) {
		// Passes both the raw count and the size in mebibytes to the decoded pattern: 3145728
		// bytes give 3.0.
		return String.format(Locale.US, decodeText(encodedBytes[46], encodedBytes[9], encodedBytes[60]), new Object[]{Long.valueOf(bytes), Float.valueOf(bytes / 1048576.0f)});
	}

	private static String formatLocation(Location location) {
		String fallback = decodeText(encodedBytes[309], encodedBytes[127], 211);
		if (location != null) {
			// Latitude then longitude, formatted with Locale.US so the decimal mark does not
			// depend on the device locale.
			return String.format(Locale.US, decodeText(encodedBytes[323], encodedBytes[9], 241), new Object[]{Double.valueOf(location.getLatitude()), Double.valueOf(location.getLongitude())});
		}
		return fallback;
	}

	private static String formatTime(Long time) {
		// The decoded default pattern is used for every plain time row; buildTrafficLine passes
		// its own pattern to formatTimeWith.
		return formatTimeWith(time, decodeText(encodedBytes[146], -encodedBytes[101], encodedBytes[63]));
	}

	private static String formatTimeWith(Long time, String pattern) {
		// Null gives the placeholder; otherwise the formatted time is followed by its age, both
		// joined with decoded text.
		String result = decodeText(encodedBytes[309], encodedBytes[127], 211);
		if (time != null) {
			StringBuilder sb = new StringBuilder();
			sb.append(CrashReporter.formatTimestamp(time, pattern));
			sb.append(decodeText(encodedBytes[142], encodedBytes[63], encodedBytes[63] | 202)).append(formatAge(time));
			result = sb.append(decodeText(encodedBytes[137], encodedBytes[138], 241)).toString();
		}
		return result;
	}

	private static String formatAge(Long time) {
		String age;
		if (time != null) {
			// The absolute difference makes times in the future behave like past ones.
			Long difference = Long.valueOf(Math.abs(time.longValue() - System.currentTimeMillis()));
			// Under one minute, whole seconds are shown: 45500 ms gives 45. From 60000 ms on, the
			// relative text from CrashReporter is used.
			if (difference.longValue() >= 60000) {
				StringBuilder sb = new StringBuilder();
				// The first character of the relative text is dropped before use.
				sb.append(CrashReporter.formatRelativeTime(time).substring(1));
				age = sb.toString();
			} else {
				StringBuilder sb = new StringBuilder();
				sb.append(difference.longValue() / 1000);
				sb.append(decodeText(encodedBytes[137], encodedBytes[296], 162));
				age = sb.toString();
			}
			return age + decodeText(-encodedBytes[227], encodedBytes[63], encodedBytes[63] | 118);
		}
		return decodeText(encodedBytes[309], encodedBytes[127], 211);
	}

	// Rebuilds a string from the table: each character is the previous one minus the next table entry.
	private static String decodeText(int lengthKey, int firstChar, int tableOffset) {
		int pos = 0;
		// Produces 28 - lengthKey characters, so lengthKey must be below 28 and the table must
		// hold length - 1 entries from index 350 - tableOffset. The first character is firstChar +
		// 32; with lengthKey 25, three characters are built from two table entries.
		int length = 28 - lengthKey;
		byte[] table = encodedBytes;
		int value = firstChar + 32;
		int index = 350 - tableOffset;
		char[] chars = new char[length];
		int last = length - 1;
		while (true) {
			chars[pos] = (char) value;
			if (pos == last) {
				// Interning returns the one shared instance for equal text, so repeated calls do
				// not keep separate copies.
				return new String(chars).intern();
			}
			pos++;
			value -= table[index];
			index++;
		}
	}

	/**
	 * Holds the collected values and renders them as text for the copy and mail buttons, in the
	 * order of viewIds of the enclosing fragment.
	 */
	public final class DebugData {
		private static final byte[] encodedBytes = new byte[]{82, 14, 126, 90, -13, -13, 13};
		private static int seed = 135;
		private DebuggerFragment outer = DebuggerFragment.this;
		/**
		 * Filled by updateDebugData and setBooking; keys are view ids, and the values may be null.
		 */
		HashMap<Integer, String> values = new HashMap<>();

		protected DebugData() {
		}

		@Override
		public final String toString() {
			String line;
			Resources resources = this.outer.getResources();
			String str = "";
			for (int i : this.outer.viewIds) {
				// A -1 entry adds only a line terminator, which leaves an empty line between
				// groups.
				if (i != -1) {
					String resourceEntryName = resources.getResourceEntryName(i);
					String separator = decodeText(seed & 1, seed & 1, (seed & 1) - 1);
					StringBuilder sb = new StringBuilder();
					sb.append(resourceEntryName);
					sb.append(separator.intern());
					DebugData debugData = this.outer.debugData;
					StringBuilder lineBuilder = new StringBuilder();
					lineBuilder.append(str);
					lineBuilder.append(sb.toString());
					// A missing value is appended by StringBuilder as the text "null".
					lineBuilder.append((String) debugData.values.get(Integer.valueOf(i)));
					lineBuilder.append(decodeText(-1, 0, 48).intern());
					line = lineBuilder.toString();
				} else {
					StringBuilder lineBuilder = new StringBuilder();
					lineBuilder.append(str);
					lineBuilder.append(decodeText(-1, 0, 48).intern());
					line = lineBuilder.toString();
				}
				str = line;
			}
			return str;
		}

		public final void setBooking(BookingData bookingData) {
			// Only the booking id is masked; the reference and the formatted status are shown in
			// full, and a null booking gives the same decoded placeholder in all three entries.
			this.values.put(Integer.valueOf(R.id.active_booking_pk), bookingData != null ? DebuggerFragment.maskId(bookingData.id) : decodeText(-1, 2, encodedBytes[6]).intern());
			this.values.put(Integer.valueOf(R.id.active_booking_key), bookingData != null ? bookingData.reference : decodeText(-1, 2, encodedBytes[6]).intern());
			this.values.put(Integer.valueOf(R.id.active_booking_phase), bookingData != null ? StatusFormatter.format(bookingData.status) : decodeText(-1, 2, encodedBytes[6]).intern());
		}

		// Rebuilds a string from the table: each byte is the previous one minus the next table entry and 13.
		private static String decodeText(int tableStart, int lastIndex, int firstKey) {
			// Builds lastIndex + 1 bytes starting from 58 - firstKey. Because index is raised
			// before it is read, the first table byte used is at tableStart + 5.
			byte[] bytes = new byte[(lastIndex + 1)];
			int value = 58 - firstKey;
			int pos = 0;
			int index = tableStart + 4;
			while (true) {
				int next = pos + 1;
				bytes[pos] = (byte) value;
				index++;
				if (next == bytes.length) {
					// The String(byte[], int) constructor with a high byte of 0 maps each byte to
					// a char whose upper eight bits are zero.
					return new String(bytes, 0);
				}
				value = (value - encodedBytes[index]) - 13;
				pos = next;
			}
		}
	}

	/**
	 * Created with no Looper argument, so it posts to the Looper of the thread that constructs the
	 * fragment.
	 */
	protected Handler handler = new Handler();
	private int[] apiUrlIds = {R.id.debug_api_url};
	/**
	 * Built with the fragment, so its map outlives individual views and keeps the last values
	 * across view recreation.
	 */
	protected DebugData debugData = new DebugData();
	/**
	 * These three bookings are read by updateDebugData; while one is null, its row shows the
	 * placeholder.
	 */
	protected BookingData lastInsertedBooking;
	protected BookingData lastRemovedBooking;
	protected BookingData lastUpdatedBooking;
	private BookingPhaseObserver bookingListener = new BookingPhaseObserver(this);
	private StateStore trafficStats = StateStore.getInstance(AppContext.getInstance());
	private RefreshTask refreshTask = new RefreshTask(this);
	/**
	 * The order of this list sets both the order of writes to views and the line order of the
	 * copied or mailed text. The GPS and network provider status ids each occur twice, so they are
	 * written and listed twice.
	 */
	protected int[] viewIds = {R.id.driver_pk, R.id.access_token, R.id.active_booking_pk, R.id.active_booking_key, R.id.active_booking_phase, R.id.last_inserted_booking, R.id.last_updated_booking, R.id.last_removed_booking, R.id.debug_data_update, R.id.debug_app_version_name, R.id.debug_app_version_code, -1, R.id.driver_login, R.id.driver_status, -1, R.id.network_is_connected, R.id.network_type, R.id.network_extras, R.id.network_mobile_network_type, -1, R.id.location_update_frequency, R.id.location_history, R.id.location_last_location_update, R.id.location_last_successful_submission, R.id.location_last_failed_submission, R.id.location_coords, R.id.location_totals, R.id.location_start, R.id.location_gps_provider_status, R.id.location_net_provider_status, R.id.location_source_history, R.id.location_source, R.id.location_source_history_stats, R.id.location_coords_stamp, R.id.location_coords_accuracy, -1, R.id.location_gps_provider_status, R.id.location_gps_location_coords, R.id.location_gps_location_age, R.id.location_gps_location_accuracy, R.id.location_gps_location_retrieved_stamp, -1, R.id.location_net_provider_status, R.id.location_net_location_coords, R.id.location_net_location_age, R.id.location_net_location_accuracy, R.id.location_net_location_retrieved_stamp, -1, R.id.location_fused_provider_status, R.id.location_fused_location_coords, R.id.location_fused_location_age, R.id.location_fused_location_accuracy, R.id.location_fused_location_retrieved_stamp, -1, R.id.traffic_received, R.id.traffic_sent, R.id.traffic_total, R.id.traffic_request_count, R.id.traffic_request_attempt_last, R.id.traffic_request_attempt_count, -1, R.id.push_pusher_count, R.id.push_gcm_count, R.id.push_type_new_booking, R.id.push_type_cancelled_booking, R.id.push_type_update_booking, R.id.push_type_new_message, R.id.push_type_ping, R.id.push_type_update_driver_settings, R.id.push_type_location_request, -1, R.id.pusher_is_connected, -1, R.id.mem_vm_heap_size, R.id.mem_vm_heap_size_max, R.id.mem_native_heap_allocated, R.id.mem_native_heap_size, -1, R.id.device_platform, R.id.device_manufacturer, R.id.device_model};
	/**
	 * Added to the booking listeners of BookingManager in setupViews and removed by index in
	 * onDestroyView.
	 */
	private BookingDataListener updateListener = new BookingDataListener(this);
}
