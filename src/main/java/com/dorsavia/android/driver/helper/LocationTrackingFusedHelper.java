package com.dorsavia.android.driver.helper;

import android.Manifest;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.dorsavia.android.driver.model.BookingData;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.location.LocationRequest;

import java.util.ArrayList;

import app.driver.ActionHandler;
import app.driver.ApiRequests;
import app.driver.ApiResult;
import app.driver.AppContext;
import app.driver.AppLog;
import app.driver.BookingManager;
import app.driver.Connection;
import app.driver.CrashReporter;
import app.driver.FallbackLocationListener;
import app.driver.FusedLocationListener;
import app.driver.FusedLocationReceiver;
import app.driver.JsonLocation;
import app.driver.LocationRefreshTask;
import app.driver.LocationUpdateListener;
import app.driver.OfficeSelector;
import app.driver.StringPair;

/**
 * Tracks the driver's position while the session is signed in (state 2) and the device is
 * online, and sends it to the server.
 *
 * Sources: in mode FUSED the system's fused provider (what Play Services' fused location gives
 * the LocationManager), heard by FusedLocationListener; without it (mode FALLBACK) the GPS and
 * network providers, heard by FallbackLocationListener. In both modes the passive provider, which
 * sees every fix of the device, is heard by LocationUpdateListener: its state is the current
 * location (getLocationState). Mode OFF: nothing is requested.
 *
 * Each fix is recorded (source history, last update) and, once the account's update interval
 * (Connection.pageSize, in seconds) has passed since the last submission, the newest fix is
 * posted (ApiRequests.postLocation) and the outcome recorded (submission history and counts).
 * Everything here runs on the main thread, apart from the posts themselves.
 */
public final class LocationTrackingFusedHelper implements ActionHandler, BookingManager.PhaseListener {

    /**
     * The helper's string table, from which DebuggerFragment reads provider names. The first
     * commit does not give it: it stays empty, so that read fails, and nothing here decodes it.
     */
    public static final byte[] encodedBytes = {};

    /** Callers read texts from encodedBytes with this; the table is empty and nothing decodes it. */
    public static String decodeText(int start, int length, int index) {
        throw new IllegalStateException("LocationTrackingFusedHelper has no string table");
    }

    /** The update interval when the account gives none. */
    static final long DEFAULT_INTERVAL_MS = 30000L;

    /** LocationRequest's PRIORITY_HIGH_ACCURACY. */
    static final int PRIORITY_HIGH_ACCURACY = 100;

    /** A fix less accurate than this (in metres) is recorded as a failed one in the source stats. */
    static final float MAX_ACCURACY_M = 100.0F;

    /** How many entries the submission and source histories keep. */
    static final int HISTORY_SIZE = 50;

    public enum Mode {
        OFF, FUSED, FALLBACK
    }

    /** One source's latest fix: the location and when it was received (wall clock). */
    public static final class FusedLocationState {
        public Location location;
        public Long retrievedTime;
        /** The provider the location came from. */
        public String name;
    }

    public static final class SubmissionEntry {
        public Boolean success;
        public Long time;
    }

    /**
     * The latest submissions, oldest first; count is how many older ones were dropped.
     */
    public static final class History {
        public final ArrayList<SubmissionEntry> entries = new ArrayList<SubmissionEntry>();
        public Long count = 0L;

        final void add(boolean success, long time) {
            SubmissionEntry entry = new SubmissionEntry();
            entry.success = success;
            entry.time = time;
            entries.add(entry);
            if (entries.size() > HISTORY_SIZE) {
                entries.remove(0);
                count = count + 1;
            }
        }
    }

    public static final class SourceEntry {
        public String provider;
        public Boolean accurate;
    }

    /**
     * The provider of each fix, oldest first, with the totals of accurate (successes) and too
     * inaccurate (failures) fixes; name is the mode the fixes came in.
     */
    public static final class SourceStats {
        public final ArrayList<SourceEntry> sources = new ArrayList<SourceEntry>();
        public Long total = 0L;
        public Long successes = 0L;
        public Long failures = 0L;
        public String name = Mode.OFF.name();

        final void add(String provider, boolean accurate) {
            SourceEntry entry = new SourceEntry();
            entry.provider = provider;
            entry.accurate = accurate;
            sources.add(entry);
            if (sources.size() > HISTORY_SIZE) {
                sources.remove(0);
            }
            total = total + 1;
            if (accurate) {
                successes = successes + 1;
            } else {
                failures = failures + 1;
            }
        }
    }

    private final Context context;
    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final FusedLocationListener fusedListener = new FusedLocationListener(this);
    private final FallbackLocationListener fallbackListener = new FallbackLocationListener(this);
    private final LocationUpdateListener updateListener = new LocationUpdateListener(this);
    private final FusedLocationReceiver providerReceiver = new FusedLocationReceiver(this);

    private final FusedLocationState fusedState = new FusedLocationState();
    private final FusedLocationState fallbackState = new FusedLocationState();
    private final FusedLocationState locationState = new FusedLocationState();
    private final FusedLocationState gpsState = new FusedLocationState();
    private final FusedLocationState netState = new FusedLocationState();

    private volatile Mode mode = Mode.OFF;
    private boolean submitting = false;
    /** SystemClock.elapsedRealtime of the last submission sent, or null. */
    private Long lastSubmission = null;
    /** The last fix recorded; the same fix heard again (the passive provider hears them all) is not recorded twice. */
    private Location recorded = null;

    public boolean gpsEnabled = false;
    public boolean netEnabled = false;
    public boolean fusedEnabled = false;
    public boolean fallbackEnabled = false;
    public int fusedStatus = -1;
    public int fallbackStatus = -1;

    public Long startTime = null;
    public Long lastLocationUpdate = null;
    public Long lastSuccessfulSubmission = null;
    public Long lastFailedSubmission = null;
    public Long lastAttempt = null;
    public Long successCount = 0L;
    public Long failureCount = 0L;
    /** Submissions sent. */
    public Long requestCount = 0L;
    /** Submissions due but not sent: no session, offline, or one still under way. */
    public Long attemptCount = 0L;

    public final History history = new History();
    public final SourceStats sourceStats = new SourceStats();

    private LocationTrackingFusedHelper(Context context, LocationManager locationManager) {
        this.context = context;
        this.locationManager = locationManager;
    }

    /**
     * The helper of the application, listening to provider changes; null when the device has no
     * location service. AppContext hooks it to the session and the booking phases.
     */
    public static LocationTrackingFusedHelper create(AppContext app, BookingManager bookings, OfficeSelector session) {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        LocationTrackingFusedHelper helper = new LocationTrackingFusedHelper(app, manager);
        app.registerReceiver(helper.providerReceiver, new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
        return helper;
    }

    // ==========================================================================
    // Tracking
    // ==========================================================================

    public final Mode getMode() {
        return mode;
    }

    /** Location permission granted. */
    public final boolean isReady() {
        return context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /** The session of the process. */
    private OfficeSelector session() {
        return OfficeSelector.getInstance(context);
    }

    /** The signed-in account, or null. */
    public final Connection getConnection() {
        return session().currentUser;
    }

    /** The account's update interval in ms. */
    final long getInterval() {
        Connection user = session().currentUser;
        return user != null && user.pageSize > 0 ? user.pageSize * 1000L : DEFAULT_INTERVAL_MS;
    }

    public final LocationRequest getLocationRequest() {
        long interval = getInterval();
        return new LocationRequest(1, PRIORITY_HIGH_ACCURACY, interval, interval / 2, 0.0F);
    }

    /** FUSED when Play Services are there and the system has an enabled fused provider. */
    private Mode chooseMode() {
        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
                && hasProvider(LocationManager.FUSED_PROVIDER)
                && locationManager.isProviderEnabled(LocationManager.FUSED_PROVIDER)) {
            return Mode.FUSED;
        }
        return Mode.FALLBACK;
    }

    private boolean hasProvider(String name) {
        return locationManager.getAllProviders().contains(name);
    }

    /**
     * (Re)starts the updates with this request, in the mode the providers allow now. Without the
     * permission nothing is requested and the mode is OFF.
     */
    public final void requestUpdates(LocationRequest request) {
        removeUpdates();
        Mode newMode = chooseMode();
        try {
            Looper looper = Looper.getMainLooper();
            if (newMode == Mode.FUSED) {
                locationManager.requestLocationUpdates(LocationManager.FUSED_PROVIDER, request.getInterval(), request.getSmallestDisplacement(), fusedListener, looper);
            } else {
                for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                    if (hasProvider(provider)) {
                        locationManager.requestLocationUpdates(provider, request.getInterval(), request.getSmallestDisplacement(), fallbackListener, looper);
                    }
                }
            }
            if (hasProvider(LocationManager.PASSIVE_PROVIDER)) {
                locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, request.getFastestInterval(), 0.0F, updateListener, looper);
            }
            if (mode == Mode.OFF) {
                startTime = System.currentTimeMillis();
            }
            mode = newMode;
        } catch (SecurityException e) {
            AppLog.logInfo("location updates refused: " + e.getMessage());
            removeUpdates();
            mode = Mode.OFF;
        }
        sourceStats.name = mode.name();
        AppLog.logDebug("location tracking " + mode + ", every " + request.getInterval() + " ms");
    }

    /** Requests the updates anew, with the present request and mode. */
    public final void restartUpdates() {
        requestUpdates(getLocationRequest());
    }

    public final void stopTracking() {
        removeUpdates();
        if (mode != Mode.OFF) {
            AppLog.logDebug("location tracking stopped");
        }
        mode = Mode.OFF;
        sourceStats.name = mode.name();
    }

    private void removeUpdates() {
        locationManager.removeUpdates(fusedListener);
        locationManager.removeUpdates(fallbackListener);
        locationManager.removeUpdates(updateListener);
    }

    /**
     * Brings tracking in line with the session: signed in and online starts it (when it is
     * off and permitted), anything but signed in stops it. While tracking, a due submission is
     * made.
     */
    public final void refresh() {
        gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        netEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        OfficeSelector session = session();
        if (session.state != OfficeSelector.STATE_SIGNED_IN || session.currentUser == null) {
            stopTracking();
            return;
        }
        if (mode == Mode.OFF && AppContext.isNetworkConnected() && isReady()) {
            requestUpdates(getLocationRequest());
        }
        if (mode != Mode.OFF) {
            submitIfDue();
        }
    }

    // ==========================================================================
    // Fixes
    // ==========================================================================

    /** The current location: the latest fix the device had, from any provider. */
    public final FusedLocationState getLocationState() {
        return locationState;
    }

    public final FusedLocationState getPassiveState() {
        return locationState;
    }

    public final FusedLocationState getFusedState() {
        return fusedState;
    }

    public final FusedLocationState getGpsState() {
        return gpsState;
    }

    public final FusedLocationState getNetState() {
        return netState;
    }

    /** The state of the most recently received fix of all sources, or null before the first. */
    public final FusedLocationState getLastState() {
        FusedLocationState last = null;
        for (FusedLocationState state : new FusedLocationState[]{locationState, fusedState, fallbackState}) {
            if (state.location != null && (last == null || state.retrievedTime > last.retrievedTime)) {
                last = state;
            }
        }
        return last;
    }

    public final Location getLastLocation() {
        FusedLocationState last = getLastState();
        return last != null ? last.location : null;
    }

    /** Called by the listeners once they stored a fix in their state. */
    private void locationUpdated() {
        long now = System.currentTimeMillis();
        lastLocationUpdate = now;
        FusedLocationState last = getLastState();
        if (last == null) {
            return;
        }
        Location location = last.location;
        last.name = location.getProvider();
        if (recorded != null && recorded.getTime() == location.getTime() && recorded.getLatitude() == location.getLatitude()
                && recorded.getLongitude() == location.getLongitude()) {
            return;
        }
        recorded = location;
        if (last == fallbackState) {
            FusedLocationState target = LocationManager.GPS_PROVIDER.equals(location.getProvider()) ? gpsState : netState;
            target.location = location;
            target.retrievedTime = last.retrievedTime;
            target.name = last.name;
        }
        sourceStats.add(location.getProvider(), !location.hasAccuracy() || location.getAccuracy() <= MAX_ACCURACY_M);
        if (mode != Mode.OFF) {
            submitIfDue();
        }
    }

    /** A provider's status, as LocationProvider gives it (0 out of service, 1 unavailable, 2 available). */
    private void fusedStatusChanged(int status) {
        fusedStatus = status;
    }

    private void fallbackStatusChanged(int status) {
        fallbackStatus = status;
    }

    /** The fused provider went on or off: tracking picks its mode anew. */
    private void fusedProviderChanged(boolean enabled) {
        fusedEnabled = enabled;
        if (mode != Mode.OFF) {
            handler.post(new LocationRefreshTask(this));
        }
    }

    private void fallbackProviderChanged(boolean enabled) {
        fallbackEnabled = enabled;
        gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        netEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /** The provider's accuracy and power use, and whether it is on. */
    public final String describeProvider(String name) {
        LocationProvider provider = locationManager.getProvider(name);
        if (provider == null) {
            return "none";
        }
        return (locationManager.isProviderEnabled(name) ? "on" : "off") + ", accuracy " + provider.getAccuracy()
                + ", power " + provider.getPowerRequirement();
    }

    // ==========================================================================
    // Submission
    // ==========================================================================

    private void submitIfDue() {
        if (lastSubmission != null && SystemClock.elapsedRealtime() - lastSubmission < getInterval()) {
            return;
        }
        long now = System.currentTimeMillis();
        FusedLocationState last = getLastState();
        if (last == null) {
            return;
        }
        lastAttempt = now;
        OfficeSelector session = session();
        Connection user = session.currentUser;
        if (submitting || user == null || session.state != OfficeSelector.STATE_SIGNED_IN || !AppContext.isNetworkConnected()) {
            attemptCount = attemptCount + 1;
            return;
        }
        submitting = true;
        lastSubmission = SystemClock.elapsedRealtime();
        requestCount = requestCount + 1;
        CrashReporter.executeAsync(new SubmitTask(user.address, new JsonLocation(last.location, last.retrievedTime, last.name)));
    }

    /** The fix as the server takes it: latitude and longitude. */
    static StringPair payloadOf(JsonLocation fix) {
        AppLog.logDebug("location " + fix.toJson());
        return new StringPair(String.valueOf(fix.getLatitude()), String.valueOf(fix.getLongitude()));
    }

    private void submitted(boolean success) {
        long now = System.currentTimeMillis();
        if (success) {
            successCount = successCount + 1;
            lastSuccessfulSubmission = now;
        } else {
            failureCount = failureCount + 1;
            lastFailedSubmission = now;
        }
        history.add(success, now);
    }

    /** Posts one fix; its result is recorded on the main thread. */
    public final class SubmitTask extends AsyncTask<Void, Void, ApiResult> {
        private final String address;
        private final JsonLocation fix;

        SubmitTask(String address, JsonLocation fix) {
            this.address = address;
            this.fix = fix;
        }

        @Override
        protected final ApiResult doInBackground(Void... args) {
            ApiRequests.getInstance(AppContext.getInstance());
            return ApiRequests.postLocation(address, payloadOf(fix));
        }

        @Override
        protected final void onPostExecute(ApiResult result) {
            submitting = false;
            if (result.code != 1) {
                AppLog.logInfo("location not sent: " + result.code + " " + result.message);
            }
            submitted(result.code == 1);
        }
    }

    /**
     * The server asked where the driver is (tag names the request): the given location is posted
     * now, whatever the interval. Runs off the main thread.
     */
    public final class ServerActivityTask implements Runnable {
        private final Location location;
        private final String tag;

        public ServerActivityTask(Location location, String tag) {
            this.location = location;
            this.tag = tag;
        }

        @Override
        public final void run() {
            Connection user = session().currentUser;
            if (location == null || user == null) {
                AppLog.logInfo("location request " + tag + ": no location to send");
                return;
            }
            ApiRequests.getInstance(AppContext.getInstance());
            final ApiResult result = ApiRequests.postLocation(user.address,
                    payloadOf(new JsonLocation(location, System.currentTimeMillis(), location.getProvider())));
            handler.post(new Runnable() {
                @Override
                public void run() {
                    submitted(result.code == 1);
                }
            });
        }
    }

    // ==========================================================================
    // Session and booking phases
    // ==========================================================================

    @Override
    public final void handle(Connection connection, int state) {
        refresh();
    }

    /** A new phase may bring a new account setting: the updates are requested anew. */
    @Override
    public final void onPhaseChange(int phase, BookingData booking) {
        handler.post(new LocationRefreshTask(this));
    }

    @Override
    public final void onPhaseChangeError(BookingData booking, String errorMessage) {
    }

    @Override
    public final void onPostPhaseChange() {
    }

    @Override
    public final void onPrePhaseChange() {
    }

    // ==========================================================================
    // Access for the listeners, the receiver and the tasks of the app package
    // ==========================================================================

    public static Context getContext(LocationTrackingFusedHelper helper) {
        return helper.context;
    }

    public static boolean isReady(LocationTrackingFusedHelper helper) {
        return helper.isReady();
    }

    public static Mode getMode(LocationTrackingFusedHelper helper) {
        return helper.getMode();
    }

    public static LocationRequest getLocationRequest(LocationTrackingFusedHelper helper) {
        return helper.getLocationRequest();
    }

    public static void requestUpdates(LocationTrackingFusedHelper helper, LocationRequest request) {
        helper.requestUpdates(request);
    }

    public static void restartUpdates(LocationTrackingFusedHelper helper) {
        helper.restartUpdates();
    }

    public static void refresh(LocationTrackingFusedHelper helper) {
        helper.refresh();
    }

    public static FusedLocationState getFusedState(LocationTrackingFusedHelper helper) {
        return helper.fusedState;
    }

    public static FusedLocationState getFallbackState(LocationTrackingFusedHelper helper) {
        return helper.fallbackState;
    }

    public static FusedLocationState getLocationState(LocationTrackingFusedHelper helper) {
        return helper.locationState;
    }

    public static void onLocationUpdated(LocationTrackingFusedHelper helper) {
        helper.locationUpdated();
    }

    public static void handleFusedStatusChange(LocationTrackingFusedHelper helper, int status) {
        helper.fusedStatusChanged(status);
    }

    public static void handleFallbackStatusChange(LocationTrackingFusedHelper helper, int status) {
        helper.fallbackStatusChanged(status);
    }

    public static void setFusedProviderEnabled(LocationTrackingFusedHelper helper, boolean enabled) {
        helper.fusedProviderChanged(enabled);
    }

    public static void setFallbackProviderEnabled(LocationTrackingFusedHelper helper, boolean enabled) {
        helper.fallbackProviderChanged(enabled);
    }
}
