/*
 * Android Application subclass that builds and holds the process-wide state. onCreate sets the
 * static instance, reads package and version data, starts Crashlytics, creates the singleton
 * managers, registers the connectivity receiver, loads the notification sounds, restores a
 * signed-in session and hooks the location helper to session and booking changes. login and logout
 * run ordered chains of server calls over those managers, and login undoes the completed steps
 * when a later one fails. handleMessage routes each push message by its signature to a branch that
 * stores, logs and acts on it, then queues a ServerCallTask that reports the message and releases
 * one wake lock reference. A reference-counted wake lock guarded by one monitor, and a string
 * decoder over a byte delta table, are used throughout.
 */
package app.driver;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.androidquery.service.MarketService;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.core.CrashlyticsCore;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.mowasalat.android.driver.R;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.dorsavia.android.driver.helper.LocationTrackingFusedHelper;
import com.dorsavia.android.driver.model.BookingData;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Contains global application context.
 */
public final class AppContext extends Application {
    /**
     * Shared table that decodeString walks as a run of byte deltas. Many call sites also pass
     * single entries of it as the length, key or offset argument, so changing any byte or moving
     * entries changes every string built from it. decodeString reads upward from index 1725 - key,
     * so a key above 1725, or a run past the end, throws ArrayIndexOutOfBoundsException.
     */
    public static final byte[] lookupBytes = {89, 106, -46, -105, -4, -11, -2, 20, -14, -55, 58, 7, -6, 1, 16, 11, 11, -5, -24,
            36, -11, 9, -74, 79, 2, 6, -83, 66, 3, 15, 5, -11, 10, -12, 0, -66, 2, -18, 7, -1, 0, 4, -1, 31, 8, 2, 4,
            -8, 6, -6, -70, 74, 6, 9, -20, 12, -2, -4, -67, 77, 4, -7, 3, 6, -64, 71, 2, -18, 20, -14, -56, -11, 84, 2,
            -18, 20, -14, -68, 30, -28, 16, 1, -79, 84, 2, -18, 18, 3, -14, 0, 16, 14, 2, -9, 7, 0, -77, 68, 6, -2, -1,
            9, -74, 71, -4, 9, 4, -6, 0, -4, -11, -2, 20, -14, 0, -54, 54, 14, 1, -3, -1, 6, -6, 16, 1, -3, 14, -15, 6,
            -6, -70, 73, 13, 1, -3, -79, 76, -5, 1, 12, -14, 12, -2, 14, -16, -68, 81, -14, 20, -16, 6, -71, 71, -4, 9,
            4, -6, 0, 36, -7, 9, 7, 0, -83, 81, 3, -2, -11, 3, 0, 18, -2, -12, -68, 71, -4, 9, 4, -6, 0, -55, -11, 70,
            -39, -4, 12, 8, -13, -3, -16, 4, 2, -5, 10, -6, 15, -6, 6, -6, 3, 1, 3, 15, 1, -19, 22, -4, -3, -5, 10, -1,
            14, -10, 3, 8, 1, -6, 0, -54, 54, 14, 1, -3, -1, 6, -6, 18, -4, -3, -2, -5, -1, 20, -14, -7, 8, 0, 10, -6,
            3, 6, -8, 24, 19, -86, 81, 6, -1, -10, -71, 67, 14, 1, -3, -1, 6, -6, -70, 66, 18, 1, -8, 14, -16, 0, -67,
            9, -30, 19, 4, -11, -1, 20, -10, 7, 0, -64, 70, -12, 13, 5, -15, 15, 2, 19, -1, 2, 38, -4, 12, -10, -7, 12,
            -2, 18, -16, 6, -6, -70, 36, 48, -16, 19, -10, 5, 14, -4, -10, -5, 17, -82, 71, -4, 9, 4, -6, 0, -55, -11,
            70, -68, 30, -28, 1, 1, 26, -2, 4, 2, 9, -8, -77, 81, 6, -1, -10, -71, 78, -7, 15, 1, -17, 7, -1, -68, 85,
            6, -8, -10, -42, -25, -2, 8, -7, -67, 68, 13, 7, -6, 7, -83, 66, 6, 15, -14, 14, -81, 83, -12, 8, -6, -3,
            19, -13, -68, 30, -28, -36, 34, 10, 12, -2, -14, -4, 46, 1, -2, 4, -81, 74, 6, -77, 81, 3, -2, -11, 3, 15,
            1, -9, 6, -6, -70, 49, 38, -1, -10, -2, 14, -81, 81, 6, -1, -10, -58, 65, -7, 15, 1, -17, 7, -1, 14, 1, -18,
            15, 7, -11, 16, -12, -3, 20, -10, 7, 0, 13, 1, -3, -65, 62, -5, 1, 12, -46, 44, -2, 14, -16, 13, -12, 13, 5,
            -15, 10, -10, 23, -25, 11, -4, 9, -6, 18, -17, 12, -33, 21, 18, -17, 12, -33, 22, -14, 18, -16, 13, -8, 1,
            4, -5, 3, -55, 71, 2, -18, 7, -1, -8, -1, 16, -35, 18, 3, 9, -9, 7, -1, -27, 38, -7, 10, 46, 1, -2, 4, -81,
            74, 6, -77, 81, 6, -1, -10, -71, 78, -7, 15, 1, -17, 7, -1, -68, 73, -6, 14, -9, 9, -2, 6, -6, -58, -11, 70,
            -68, 30, -28, 12, 3, -4, -14, -1, 14, 1, 2, 6, -83, 83, -12, 8, -6, -3, 19, -13, -56, -11, 78, -21, 11, 11,
            -5, -24, 36, -11, 9, -74, 30, 1, -28, 79, 8, -8, 1, 22, 19, 2, -83, 66, 16, 1, -79, 87, -16, 14, 2, -9, 7,
            0, -77, 68, 6, -2, -1, 9, -74, 69, 12, 0, -8, -68, 88, -13, 12, -11, 2, 6, -77, 19, 3, 53, -11, 84, -3, 7,
            -6, -9, -26, 28, 11, 19, -4, -70, 78, -83, 66, 2, 11, -6, -68, 85, -4, -78, 72, -1, 16, -83, 45, 36, -11,
            -1, 20, -10, 7, 0, -25, 31, -16, 3, 9, -1, 6, -6, -30, 30, 8, 5, -10, 14, -68, 61, 6, 6, 2, -18, 14, -10, 3,
            25, 4, -6, -9, 18, -2, 7, -6, -9, -67, 71, 10, 4, -81, 66, 14, -9, 15, -2, -5, -4, -67, 67, 20, -13, -70, 4,
            16, -1, 10, -7, 5, -20, 69, 6, -4, 11, -70, 78, -83, 88, -7, 4, -6, 13, 0, 1, -8, -1, 18, -10, 14, -12, 12,
            6, 18, -17, 12, -33, 4, -6, -2, 4, 2, 9, -8, -8, 1, 4, -5, 3, -68, 4, -47, 28, 9, 4, -6, 0, -67, 85, -4,
            -78, 81, -3, -10, 25, -88, 84, -3, 7, -6, -9, -41, -25, 29, -10, 25, -88, 84, -3, 7, -6, -9, -55, -11, 85,
            6, -8, -10, -42, -25, 14, -9, 15, -2, -5, -4, -53, 54, 13, 0, 7, -14, 10, 7, -69, 67, -2, -62, 35, 18, 3, 9,
            -9, 7, -1, -23, 21, 14, -12, 7, -1, 14, 2, 10, -11, 6, -1, -10, -2, 14, 18, -25, 74, 6, 9, -20, 12, -2, -4,
            -7, 8, 0, -8, 12, -14, 13, -14, 11, 11, -5, -24, 36, -11, 9, 6, -4, 11, -70, 78, -83, 83, -12, -1, 3, 5, 14,
            -16, 0, -67, 66, 14, 12, -88, 80, -8, 1, 4, -5, 3, 15, -82, 88, -13, 12, -11, -71, 84, 2, -18, 7, -1, -68,
            8, 68, 6, -5, 6, -8, 0, -60, 70, 2, -18, 7, 3, 6, -6, 72, -37, 3, 1, -21, 11, -5, 8, 4, 1, -3, 81, -14, 25,
            -12, 4, -13, 4, -41, -25, 6, -8, -10, 80, -8, 1, 4, -5, 3, 15, -82, 88, -13, 12, -11, -71, 84, 2, -18, 7,
            -1, -68, 8, 68, 6, -5, 6, -8, 0, -60, 6, 9, -20, 12, -2, -4, -12, 13, 5, -15, 15, 2, 0, 9, -17, 14, 9, -14,
            -12, 8, -6, -3, 19, -13, 0, -67, 88, -14, 2, 4, -6, -68, 78, -36, 30, 8, -7, -12, 11, 11, -5, -24, 36, -11,
            9, -39, 45, 7, -6, 7, -83, 30, 1, -28, 17, 36, -7, 1, 3, 6, -6, -70, 69, 15, -8, 14, -16, 14, -81, 85, -4,
            -78, 85, -11, -2, -68, 84, -13, 14, 5, -16, 14, -67, 1, 1, 2, -18, 20, 2, -1, 18, -25, 48, -3, -6, -2, 4, 2,
            9, -8, 14, -9, 15, -2, -5, -4, -53, 66, 5, -68, 20, 51, 7, -10, -10, -14, 14, 19, -7, 18, -25, 69, 18, -4,
            -3, -2, -5, -1, 20, -14, -2, -5, -8, 1, 4, -5, 3, -68, 84, 2, -4, 4, -12, 0, -67, 66, 20, -83, 74, -4, 21,
            -87, 24, 1, 4, -5, 3, -68, 86, -4, -11, -2, 20, -14, -68, 79, 2, 6, -10, -2, 4, -5, -1, 20, -10, 7, 0, -77,
            83, -12, -1, 3, 5, 14, -16, 0, -41, -25, 81, 6, -1, -10, -71, 30, -28, -28, 11, -1, -11, 13, -1, 4, -3, -6,
            16, -14, 0, -54, 54, 14, 1, -3, -1, 6, -6, 15, -8, 14, -16, 14, -18, 21, 2, -18, 7, -1, 3, 18, -10, 14, -16,
            -10, 19, 2, -20, 24, -16, 14, 2, -9, 7, 0, -14, 5, 6, -2, -1, 9, -11, 22, 0, -8, 85, 6, -8, -10, -42, -25,
            -15, -7, -3, 19, 3, -2, -12, 38, -2, -1, 9, -1, 6, -6, -70, 72, 9, 1, -7, 6, -6, -68, 81, -3, -10, 25, -88,
            84, -13, 14, 5, -12, -5, 3, 15, -82, 66, 22, -20, 9, 4, -10, 2, 8, 4, -2, 12, 6, -88, 71, -4, 9, 4, -6, 0,
            -53, 13, -12, 13, 5, -15, 10, -10, 23, -2, 8, -7, -67, 68, 13, 7, -6, 7, -83, 66, 6, 15, -14, 14, -81, 66,
            3, 15, 5, -11, 10, -12, -68, 30, -28, 2, 6, -83, 73, -2, 8, -7, -67, 88, -14, 2, 4, -6, -68, 78, -36, 30, 8,
            -7, -12, 11, 11, -5, -24, 36, -11, 9, -39, 45, 7, -6, 7, -83, 31, -29, 17, 12, -2, -14, -21, -12, -6, 17,
            -16, 20, -4, 4, 2, -18, 7, -1, -4, 9, 4, -6, 0, -67, 74, 6, -77, 66, 3, 15, 5, -11, 10, -8, 6, -6, -70, 66,
            -64, 56, 11, 11, -5, -24, 36, -11, 9, -62, -11, 78, -21, 11, 11, -5, -24, 36, -11, 9, -74, 30, 1, -28, 79,
            8, -8, 1, -8, 1, 4, -5, 3, 15, 28, 2, 17, -8, -5, -51, 21, 48, -16, 19, -10, 5, 14, -4, -10, -5, 17, -82,
            69, 6, 11, -17, 2, 11, -6, 0, -67, 30, 1, -28, 15, -8, 14, -16, 14, 28, 9, 4, -6, 0, -67, 85, -4, -78, 72,
            -1, 16, -83, 81, -14, 3, 9, -9, 7, -1, -27, 38, -7, 10, -4, -11, -2, 20, -14, -55, 56, 15, -8, 14, -16, 14,
            -68, 71, -13, 16, 1, -10, 6, -6, 13, 48, 1, -79, 84, 2, -18, 18, 3, -14, 0, 14, 1, -3, -1, 6, -6, -3, 11,
            15, -8, 14, -16, 14, -18, 18, -4, 10, 3, 2, 14, -9, 15, -2, -5, -4, -53, 65, -8, 16, -69, 54, 13, 0, 1, -63,
            22, 13, 0, 1, -8, -1, 18, -10, 14, -12, 12, 6, 7, -27, 6, -6, 14, -6, -1, 52, -83, 85, -11, 2, 11, -82, 81,
            0, -5, 6, 7, -83, 40, -3, 11, -44, 42, -4, -35, 73, -6, 22, -16, -68, 85, -4, -78, 67, 4, -68, 84, -13, 16,
            -82, 0, 38, 52, -14, 12, -10, 6, -6, -56, 2, -33, 40, -14, 8, -6, 12, -7, 8, 0, 12, 16, -6, -58, 71, -15, 6,
            11, -2, -14, 20, -16, 6, -57, 54, 13, -1, -7, 15, 1, -17, 7, -1, 2, 6, -83, 73, -2, 8, -7, -67, 88, -14, 2,
            4, -6, -68, 78, -36, 30, 8, -7, -12, 11, 11, -5, -24, 36, -11, 9, -39, 45, 7, -6, 7, -83, 30, 1, -28, 18,
            -16, 9, 60, 13, 7, -8, -7, -67, 66, 12, 8, -3, -78, 67, 4, -68, 66, -64, 85, -10, 5, -7, 11, 7, 0, -74, 6,
            -1, -10, -71, 78, -7, 15, 1, -17, 7, -1, -68, 9, -1, -16, 3, 9, -1, 6, -6, -7, 15, 1, -17, 7, -1, -42, -25,
            -8, 1, 4, -5, 3, -5, 18, -4, -12, -1, 3, 5, 14, -16, 0, -67, 6, -6, 14, 1, -8, 8};

    // ==========================================================================
    // Instance & Variables
    // ==========================================================================
    protected static AppContext instance;
    /**
     * Set in onCreate from LocationTrackingFusedHelper.create. It stays null when that call
     * returns null, and the handleMessage branch that reads it then skips its task.
     */
    protected static LocationTrackingFusedHelper locationHelper;
    /**
     * Created in onCreate. playSound only touches it when soundIds holds the requested key, and
     * that map is empty until onCreate fills it, so earlier calls skip playback.
     */
    private static SoundPool soundPool;
    /**
     * Built once per process in onCreate and handed out by getWaitTimer; null before then.
     */
    private static WaitTimer waitTimer;

    /**
     * Filled by the reflective lookup in onCreate. It stays null if that lookup throws, and the
     * version fields below then stay null as well.
     */
    private static PackageInfo packageInfo = null;
    protected static NetworkInfo networkInfo;
    /**
     * Starts true, so isNetworkConnected reports connected until registerNetworkReceiver reads the
     * active network; a null NetworkInfo then sets it false.
     */
    protected static Boolean networkConnected = true;
    /**
     * Maps the caller-facing keys 0, 1 and 10 to the sample ids returned by SoundPool.load.
     * playDefaultSound uses key 1 and the chat branch of handleMessage uses key 10.
     */
    private static HashMap<Integer, Integer> soundIds = new HashMap<>();
    private static String appName = null;
    /**
     * versionName is null until onCreate builds it, and getVersionName substitutes a decodeString
     * fallback in that case. versionCode and appName are returned as they are, so callers can see
     * null.
     */
    private static String versionName = null;
    private static Integer versionCode = null;
    /**
     * Set only by the Google Play services check in onCreate. A check that throws leaves it false,
     * and that also prevents the session restore.
     */
    private static boolean playServicesAvailable = false;
    /**
     * Constant 244 mixed into decode keys by bit operations. For example, 244 & 0x28 is 32, the
     * value used in the reflective lookup and in the null-lock branch of releaseWakeLock.
     */
    private static int keySeed = 244;
    /**
     * Created during construction, so it is bound to the thread that builds the Application, which
     * is the main thread on Android. onCreate posts the SyncRunnable through it.
     */
    public Handler handler = new Handler();
    private SharedPreferences prefs;
    private StateStore stateStore;
    private EventNotifier pendingStore;
    ServiceManager serviceManager;
    public OfficeSelector sessionState;
    private BookingManager bookingController;
    private OfficeManager offerHandler;
    private RefWatcher refWatcher;
    /**
     * Added to sessionState's listeners in onCreate, before the session restore notifies them.
     */
    private ConnectivityReceiver stateReceiver = new ConnectivityReceiver(this);
    Integer sequence = 0;
    public AtomicBoolean startedFlag = new AtomicBoolean(false);
    /**
     * Field initialisers run before onCreate, so the action comes from the static decodeString,
     * which needs nothing from the instance. registerNetworkReceiver pairs this filter with
     * networkListener.
     */
    private IntentFilter networkFilter = new IntentFilter(
            decodeString(lookupBytes[795], 219, lookupBytes[415]));
    private NetworkReceiver networkListener = new NetworkReceiver(this);
    /**
     * Monitor that guards wakeLock and wakeLockCount together in acquireWakeLock, releaseWakeLock
     * and isWakeLockHeld.
     */
    private Object wakeLockMonitor = new Object();
    /**
     * Volatile because handleMessage and ServerCallTask.onPreExecute read it without taking
     * wakeLockMonitor. It is null until the first acquire and is set back to null when the count
     * drops from 1.
     */
    private volatile PowerManager.WakeLock wakeLock;
    /**
     * Number of outstanding acquireWakeLock calls. The platform lock is held once for all of them
     * and is released only when releaseWakeLock finds the count at 1.
     */
    private volatile int wakeLockCount = 0;

    // ==========================================================================
    // Public Overrides
    // ==========================================================================

    /**
     * Allocate resources.
     */
    @Override
    public final void onCreate() {
        // Every throwable from the whole start-up sequence reaches the outer catch, which hands it
        // to rethrow, so it leaves onCreate unchanged and unwrapped, checked exceptions included.
        try {
            try {
                // A missing class is only logged; start-up carries on either way.
                Class.forName(decodeString(lookupBytes[243], 681, lookupBytes[415]));
            } catch (Exception e) {
                AppLog.logInfo(decodeString(lookupBytes[444], 1060, -lookupBytes[9]));
            }
            // This is the root method call to super.
            super.onCreate();
            // Record startup message
            AppLog.logMessage(decodeString(lookupBytes[32], keySeed + 4, -lookupBytes[464]));
            // Set right after super.onCreate and before everything below, because the package
            // lookup, the Play services check and the static helpers all go through instance.
            instance = this;
            // Hook leaks with Leak Canary.
            refWatcher = LeakCanary.install(this);
            // Exceptions in this block are only logged. They leave packageInfo, versionName,
            // versionCode and appName at their earlier values, which are null on a first start.
            try {
                PackageManager pkgMgr = instance.getPackageManager();
                // obtain the package name and package info
                String pkgName = instance.getPackageName();
                PackageInfo info;
                // use reflection to obtain the package info
                try {
                    // Arguments for a reflectively resolved method with parameters (String, int):
                    // the package name and the flag 0. Both the class name and the method name
                    // come from decodeString.
                    Object[] args = new Object[2];
                    args[1] = 0;
                    args[0] = pkgName;
                    // 244 & 0x28 is 32, so the class name is decoded as 33 characters with key 32
                    // | 0x394, which is 0x3B4.
                    int i = keySeed & 0x28;
                    info = (PackageInfo) Class.forName(decodeString(i, i | 0x394, lookupBytes[415]))
                            .getMethod(decodeString(lookupBytes[132], 1238, lookupBytes[65]), String.class, int.class)
                            .invoke(pkgMgr, args);
                } catch (Throwable t) {
                    // Failures inside the invoked method arrive wrapped in
                    // InvocationTargetException, so the cause is thrown instead. An Exception
                    // cause is logged by the catch below, while an Error cause passes to the outer
                    // catch and aborts onCreate.
                    throw t.getCause();
                }
                packageInfo = info;
                decodeString(lookupBytes[28], 1441, lookupBytes[795]);
                if (decodeString(lookupBytes[14], 129, lookupBytes[415]).equals(DeviceInfo.getManufacturer())) {
                    byte b = lookupBytes[13];
                    decodeString(b, b | 0x20a, lookupBytes[1541]);
                } else if (decodeString(lookupBytes[41], 386, lookupBytes[367]).equals(DeviceInfo.getManufacturer())) {
                    decodeString(lookupBytes[41], 1689, lookupBytes[1055]);
                }
                // build the version name
                byte b = lookupBytes[34];
                // The platform versionName is appended to a fixed decoded prefix; a manifest
                // without a versionName appends the text null.
                versionName = decodeString(b, b | 0x3da, lookupBytes[1102]) + packageInfo.versionName;
                versionCode = packageInfo.versionCode;
                // get the application name
                appName = getString(R.string.app_name);
            } catch (Exception e) {
                AppLog.logInfo(decodeString(lookupBytes[242], 293, lookupBytes[287]));
            }
            // Crash reporting set-up. Any exception here is logged with its message and start-up
            // continues without crash reporting.
            try {
                // get the package name
                String pkgName = getPackageName();
                if (null != pkgName) {
                    pkgName.contains(decodeString(lookupBytes[11], 838, lookupBytes[91]));
                }
                // log the flag
                AppLog.logDebug(decodeString(lookupBytes[78], 328, lookupBytes[287]) + "false");
                // install the error handler
                Crashlytics crashlytics = new Crashlytics.Builder()
                        .core(new CrashlyticsCore.Builder().disabled(false).build()).build();
                // Fabric starts with the Crashlytics kit, with the core enabled and debuggable
                // off. One Answers custom event is then logged per process start.
                Fabric.with(new Fabric.Builder(this).debuggable(false).kits(crashlytics).build());
                Answers.getInstance().logCustom(new CustomEvent(decodeString(lookupBytes[32], 1645, lookupBytes[415])));
            } catch (Exception e) {
                AppLog.logInfo(decodeString(lookupBytes[19], 1438, -lookupBytes[758]) + e.getMessage());
            }
            // Sets a JVM system property whose name and value both come from decodeString; a
            // failure is only logged.
            try {
                String property = decodeString(lookupBytes[132], 1290, lookupBytes[630]);
                byte b = lookupBytes[41];
                System.setProperty(property, decodeString(b, b | 0x601, lookupBytes[182]));
            } catch (Exception e) {
                AppLog.logInfo(decodeString(lookupBytes[795], 1602, lookupBytes[415]));
            }
            // configure shared preferences
            prefs = PreferenceManager.getDefaultSharedPreferences(this);
            // install process scoped objects
            sessionState = OfficeSelector.getInstance(this);
            // The singletons are fetched once instance and prefs exist. sessionState is needed
            // first, because the listener hookups and the session restore below read it.
            bookingController = BookingManager.getInstance(this);
            // Read in the region code set.
            waitTimer = new WaitTimer(this);
            stateStore = StateStore.getInstance(this);
            pendingStore = EventNotifier.getInstance(this);
            serviceManager = ServiceManager.create(this);
            offerHandler = OfficeManager.getInstance(this);
            // Determine play services availability
            try {
                // Any result other than ConnectionResult.SUCCESS, such as a missing or outdated
                // Play services install, leaves the flag false.
                switch (GooglePlayServicesUtil.isGooglePlayServicesAvailable(instance)) {
                    case ConnectionResult.SUCCESS:
                        playServicesAvailable = true;
                        break;
                    default:
                        playServicesAvailable = false;
                        break;
                }
            } catch (Exception e) {
                AppLog.logInfo(decodeString(lookupBytes[403], 516, lookupBytes[795]));
            }
            // Besides registering the receiver, this reads the current connectivity into the
            // static fields, so isNetworkConnected is accurate from here on rather than showing
            // the default true.
            registerNetworkReceiver();
            // Prepare the sound pool
            soundPool = new SoundPool(10, 1, 0);
            // SoundPool(10, 1, 0) allows ten simultaneous streams on stream type 1,
            // AudioManager.STREAM_SYSTEM, at default quality. load is asynchronous, so an early
            // play can fail and return 0, which playSound logs.
            soundIds.put(0, soundPool.load(this, R.raw.booking_notification, 1));
            soundIds.put(1, soundPool.load(this, R.raw.booking_update, 1));
            soundIds.put(10, soundPool.load(this, R.raw.message_new, 1));
            // stateReceiver joins sessionState's listeners before the restore below, so the
            // notifyListeners call there reaches it.
            sessionState.addListener(stateReceiver, 1);
            // If we are still signed-in and play services are available, restore the session
            if (playServicesAvailable && sessionState.state == 2) {
                // With state 2 and Play services present, booking state is reapplied for the
                // current user and the service manager is stopped. The listeners are then notified
                // with the unchanged state, which replays it to the receivers just registered.
                bookingController.applyBookingUpdate(sessionState.currentUser);
                serviceManager.stop();
                OfficeSelector selector = sessionState;
                selector.notifyListeners(selector.state);
            }
            // Create the location helper
            if ((locationHelper = LocationTrackingFusedHelper.create(this, BookingManager.getInstance(this), sessionState)) == null) {
                // A null helper ends onCreate here: the helper gets no listener hookups and none
                // of the SyncRunnable posts below happen.
                AppLog.logInfo(decodeString(lookupBytes[403], 1109, -lookupBytes[9]));
                return;
            }
            // Hook the helper to the session and phase changes
            sessionState.addListener(locationHelper, 0);
            // The helper is hooked to session changes and booking phase changes only after create
            // has succeeded.
            bookingController.addPhaseListener(locationHelper, 1);
            // Start repeat runnable
            SyncRunnable runnable = new SyncRunnable(this);
            // The same runnable instance is posted three times, so it runs about 5, 20 and 60
            // seconds after start on the handler's thread.
            handler.postDelayed(runnable, 5000L);
            handler.postDelayed(runnable, 20000L);
            handler.postDelayed(runnable, 60000L);
        } catch (Throwable t) {
            // rethrow returns RuntimeException only in its type; it actually throws the original
            // Throwable. The throw keyword tells the compiler that onCreate cannot fall through
            // here.
            throw rethrow(t);
        }
    }

    // ==========================================================================
    // Public Getters
    // ==========================================================================

    public static AppContext getInstance() {
        // Null until onCreate runs. Static helpers that dereference instance, such as
        // getRefWatcher and vibrate, depend on that.
        return instance;
    }

    public static LocationTrackingFusedHelper getLocationHelper() {
        return locationHelper;
    }

    public static boolean isTablet() {
        boolean isTablet = false;
        try {
            // Any exception, including a null instance before onCreate or a missing boolean
            // resource, makes the answer false.
            isTablet = instance.getResources().getBoolean(R.bool.sys_is_tablet);
        } catch (Exception ignored) {
        }
        return isTablet;
    }

    public static PackageInfo getPackageInfo() {
        return packageInfo;
    }

    public static String getVersionName() {
        // When onCreate could not build the version string, a decodeString fallback is returned
        // instead of null.
        if (null == versionName) {
            byte b = lookupBytes[24];
            return decodeString(b, b | 0x5b0, lookupBytes[384]);
        }
        return versionName;
    }

    public static Integer getVersionCode() {
        return versionCode;
    }

    public static String getAppName() {
        return appName;
    }

    // ==========================================================================
    // Session Utilities
    // ==========================================================================

    /**
     * Runs the sign-in server calls for the given profile and rolls back the
     * completed ones when a later call fails.
     *
     * @param conn The profile.
     * @return The first failing result, or a success result.
     */
    public final ApiResult login(Connection conn) {
        // Each server step below runs only while failure is still null, so the first failing
        // ApiResult is kept and the later steps are skipped. The two flags record which completed
        // steps need undoing.
        boolean didPostAction = false;
        boolean didPostOnline = false;
        ApiResult failure = null;
        AppLog.logDebug(decodeString(lookupBytes[78], 726, lookupBytes[444]));
        // A state other than 1 is only logged; the sign-in attempt still goes ahead.
        if (sessionState.state != 1) {
            AppLog.logInfo(decodeString(-lookupBytes[895], 1682, -lookupBytes[758]) + sessionState.state);
        }
        // Without a registration no server call is made and the caller gets code -2 with a
        // localised message. Nothing needs rolling back, and the service runnable at the end is
        // not started.
        if (ConnectionChecker.getRegistration((ContextWrapper) instance) == null) {
            AppLog.logInfo(decodeString(lookupBytes[444], 184, -lookupBytes[464]));
            ApiResult registrationFailure = new ApiResult(-2);
            registrationFailure.message = instance.getString(R.string.system_gcm_registration_failed);
            return registrationFailure;
        }
        ApiRequests.getInstance(instance);
        try {
            ApiResult notification = ApiRequests.postNotification(conn);
            if (notification.code == 1) {
                // Fetch the session address
                conn.address = notification.json.getString(decodeString(lookupBytes[15], keySeed | 0x502, lookupBytes[415]));
                AccountStore.getInstance(instance).updateItem(conn);
            } else {
                failure = notification;
            }
            if (failure == null) {
                ApiResult result = ApiRequests.postRestart(conn.address);
                if (result.code == 1) {
                    // Server settings are copied onto the stored profile, with pageSize clamped to
                    // at least 5: a server value of 3 becomes 5, while 12 stays 12.
                    Connection match = new Connection(result.json.getJSONObject(decodeString(lookupBytes[30], 298, lookupBytes[97])));
                    conn.note = match.note;
                    conn.path = match.path;
                    conn.sortKey = match.sortKey;
                    int pageSize = match.pageSize;
                    conn.pageSize = pageSize < 5 ? 5 : pageSize;
                    conn.displayMode = match.displayMode;
                    AccountStore.getInstance(instance).updateItem(conn);
                } else {
                    failure = result;
                }
            }
            if (failure == null) {
                ApiResult result = ApiRequests.postStatusOnline(conn.address);
                if (result.code == 1) {
                    // Missing fields fall back: sort order and visibility to null, pageSize to 10
                    // and syncMode to 0. The minimum of 5 is applied again, so a server value of 4
                    // is stored as 5.
                    JSONObject serverState = JsonUtils.optJSONObject(result.json, decodeString(lookupBytes[11], lookupBytes[43], lookupBytes[72]));
                    conn.setSortOrder(JsonUtils.optString(serverState, decodeString(lookupBytes[30], 1488, lookupBytes[593]), (String) null));
                    conn.setVisibility(JsonUtils.optString(serverState, decodeString(lookupBytes[25], 522, lookupBytes[59]), (String) null));
                    int pageSize = JsonUtils.optInt(serverState, decodeString(lookupBytes[44], 467, lookupBytes[182]), Integer.valueOf(10));
                    conn.pageSize = pageSize < 5 ? 5 : pageSize;
                    byte b = lookupBytes[132];
                    conn.syncMode = JsonUtils.optInt(serverState, decodeString(b, b | 0x4f0, lookupBytes[182]), Integer.valueOf(0));
                    AccountStore.getInstance(instance).updateItem(conn);
                } else {
                    failure = result;
                }
            }
            // Stored server messages for this profile are deleted whether or not an earlier step
            // failed, because this call sits outside the failure checks.
            ServerMessage.delete(conn.id);
            if (failure == null) {
                ApiResult result = ApiRequests.postRefreshInternal(conn.address);
                if (result.code == 1) {
                    // Replace the stored extras
                    ExtraItemParcel.deleteById(conn.id);
                    JSONArray extras = JsonUtils.optJSONArray(result.json, decodeString(lookupBytes[11], 1536, lookupBytes[1102]), new JSONArray());
                    for (int i = 0; i < extras.length(); i++) {
                        ExtraItemParcel extraParcel = new ExtraItemParcel(extras.getJSONObject(i));
                        extraParcel.serverId = conn.id;
                        // A profile id of -1 makes the first parcel throw. The outer catch turns
                        // that into code -1 and the rollback runs, with the old extras already
                        // deleted.
                        if (extraParcel.serverId == -1L) {
                            throw new RuntimeException(ExtraItemParcel.decodeString(ExtraItemParcel.ENCODED_TABLE[306], 54, ExtraItemParcel.TABLE_KEY & 0x14f));
                        }
                        MessageStore.getInstance(instance).insert(extraParcel);
                    }
                } else {
                    failure = result;
                }
            }
            if (failure == null) {
                ApiResult result = ApiRequests.postSimple(conn.address);
                if (result.code == 1) {
                    // Deleting and re-inserting happen under the OfficeStore instance's monitor,
                    // so other code synchronising on it never sees a half-replaced set.
                    synchronized (OfficeStore.getInstance(instance)) {
                        // Replace the stored records
                        OfficeRecord.deleteByIds(conn.id, new int[]{2});
                        JSONObject json = result.json;
                        byte b = lookupBytes[25];
                        // The parts array has no default. When it is absent only an info line is
                        // logged, and the type-2 records just deleted stay gone.
                        JSONArray parts = JsonUtils.optJSONArray(json, decodeString(b, b | 0x148, lookupBytes[23]), (JSONArray) null);
                        if (null == parts) {
                            AppLog.logInfo(decodeString(lookupBytes[384], 884, lookupBytes[97]));
                        } else {
                            byte b1 = lookupBytes[44];
                            AppLog.logDebug(decodeString(b1, b1, -lookupBytes[310]) + parts.length() + decodeString(-lookupBytes[496], 808, lookupBytes[34]));
                            // Each part becomes an OfficeRecord tied to this profile and is saved
                            // on its own; the row id returned by save is logged for each record.
                            for (int i = 0; i < parts.length(); i++) {
                                JSONObject part = parts.getJSONObject(i);
                                String prefix = decodeString(lookupBytes[11], 994, lookupBytes[23]);
                                byte b2 = lookupBytes[13];
                                AppLog.logDebug(prefix + i + decodeString(b2, b2 | 0x3da, lookupBytes[325]) + part.toString());
                                OfficeRecord parcel = new OfficeRecord(part);
                                parcel.connectionId = conn.id;
                                long rowId = parcel.save();
                                AppLog.logDebug(decodeString(lookupBytes[7], 649, lookupBytes[23]) + rowId);
                            }
                        }
                    }
                } else {
                    failure = result;
                }
            }
            if (failure == null) {
                ApiResult result = ApiRequests.postDeviceInfo(conn.address);
                if (result.code != 1) {
                    failure = result;
                } else {
                    // Marks the device-info step as done, so a later failure triggers
                    // postRequestById in the rollback.
                    didPostAction = true;
                }
            }
            if (failure == null) {
                ApiResult result = ApiRequests.postOnline(conn.address);
                if (result.code != 1) {
                    failure = result;
                } else {
                    // Pairs with postOffline in the rollback. The two undo calls run in reverse
                    // order of the steps they undo.
                    didPostOnline = true;
                }
            }
            if (failure == null) {
                bookingController.applyStatusText(conn, null);
                // The status text is cleared before the first booking load. A non-1 code from
                // loadBookings fails the sign-in even though the profile is already online, so the
                // rollback takes it offline again.
                ApiResult result = bookingController.loadBookings(conn.address, conn, decodeString(lookupBytes[30], 555, lookupBytes[415]), false);
                if (result.code != 1) {
                    failure = result;
                }
            }
            // Success condition
            if (failure == null) {
                // Reached only when every step returned code 1.
                failure = new ApiResult(1);
            }
        } catch (Exception e) {
            // Any exception, such as a missing JSON key, becomes code -1 with the exception text.
            // The flags still hold, so the steps completed before the throw are undone below.
            failure = new ApiResult(-1);
            failure.message = e.toString();
        }
        // On any failure the ServiceRunnable runs through CrashReporter.execute with argument
        // true, the same call that logout makes.
        if (failure.code != 1) {
            if (didPostOnline) {
                ApiRequests.postOffline(conn.address);
            }
            if (didPostAction) {
                ApiRequests.postRequestById(conn.address);
            }
            ServiceManager manager = serviceManager;
            CrashReporter.execute(manager.new ServiceRunnable(true));
        }
        return failure;
    }

    /**
     * Signs the profile out at the server and stops the session services.
     *
     * @param connection The profile.
     */
    public final void logout(Connection connection) {
        // A state other than 3 is logged and sign-out continues.
        if (sessionState.state != 3) {
            AppLog.logInfo(decodeString(-lookupBytes[895], 1682, -lookupBytes[758]) + sessionState.state);
        }
        try {
            ApiRequests.getInstance(instance);
            // Everything runs in one try. If a step throws, the steps before it stay done, the
            // rest are skipped, and only a log line records it.
            ApiRequests.postRequestById(connection.address);
            // Request service shutdown
            ServiceManager manager = serviceManager;
            CrashReporter.execute(manager.new ServiceRunnable(true));
            bookingController.clearCurrentBooking();
            EventLogger.findByResource(R.string.event_log_sign_out);
            locationHelper.getConnection();
        } catch (Exception e) {
            byte b = lookupBytes[325];
            AppLog.logInfo(decodeString(b, b | 0x605, lookupBytes[444]) + e.getMessage());
        }
    }

    // ==========================================================================
    // Message Handling
    // ==========================================================================

    /**
     * Handles a server message.
     *
     * @param message The server message.
     */
    protected final void handleMessage(ServerMessage message) {
        // Ensure we have a wakelock.
        if (wakeLock == null || !wakeLock.isHeld()) {
            // Only logged; handling continues without a held wake lock.
            AppLog.logInfo(decodeString(lookupBytes[465], 1710, -lookupBytes[9]));
        }
        try {
            JSONObject extras = message.extras;
            String status = message.title;
            byte b = lookupBytes[28];
            // signature chooses the branch below, and data is the payload each branch passes to
            // the codec. tag keeps a decoded default that only the tag-parsing branches replace,
            // and it is sent to the server at the end.
            String signature = JsonUtils.optString(extras, decodeString(b, b | 0x328, lookupBytes[72]), (String) null);
            String data = JsonUtils.optString(extras, decodeString(lookupBytes[11], 1297, lookupBytes[250]), (String) null);
            String tag = decodeString(lookupBytes[25], 1000, lookupBytes[345]);
            TextCodec codec = TextCodec.getInstance(instance);
            AppLog.logDebug(
                    decodeString(lookupBytes[132], lookupBytes[444], lookupBytes[860]) + status
                            + decodeString(lookupBytes[11], 530, lookupBytes[21])
                            + signature + decodeString(lookupBytes[21], 820, lookupBytes[34])
                            + extras);
            // Every message is recorded first with its status, signature and payload length. A
            // null extras object throws here and goes to the outer catch, which skips the
            // ServerCallTask and releases the wake lock itself.
            stateStore.record(status, signature, extras.toString().length());
            // Each comparison puts the decoded constant on the left, so a null signature matches
            // none of them and reaches the final else.
            if (decodeString(lookupBytes[29], 1456, lookupBytes[136]).equals(signature)) {
                try {
                    byte b1 = lookupBytes[25];
                    JSONObject json = new JSONObject(JsonUtils.optString(extras, decodeString(b1, b1 | 0x301, -lookupBytes[310]), (String) null));
                    byte b2 = lookupBytes[24];
                    String activityTag = JsonUtils.optString(json, decodeString(b2, b2 | 0x289, lookupBytes[345]), (String) null);
                    message.tag = activityTag;
                    // The branches share one pattern. The codec's store call decides between full
                    // handling, marked with one subtitle, and logging only, marked with another.
                    // Either way PushLogStore.updateEvent runs, and EventNotifier dispatches the
                    // message only when that update returns true.
                    if (codec.storeIfAbsent(decodeString(lookupBytes[29], 1456, lookupBytes[136]), activityTag, data)) {
                        byte b3 = lookupBytes[13];
                        message.subtitle = decodeString(b3, b3 | 0x600, lookupBytes[23]);
                        if (PushLogStore.getInstance(instance).updateEvent(message)) {
                            EventNotifier.getInstance(instance).dispatch(message);
                        }
                        // notifyService takes a wake lock reference and starts PollingHost with
                        // the message details.
                        notifyService(message);
                        LocationTrackingFusedHelper helper = locationHelper;
                        if (helper != null) {
                            // The server activity task starts only when the location helper
                            // exists, and it receives the last known location and the activity
                            // tag.
                            CrashReporter.execute(helper.new ServerActivityTask(helper.getLastLocation(), activityTag));
                        }
                    } else {
                        byte b3 = lookupBytes[44];
                        message.subtitle = decodeString(b3, b3 | 0x5d3, lookupBytes[97]);
                        if (PushLogStore.getInstance(instance).updateEvent(message)) {
                            EventNotifier.getInstance(instance).dispatch(message);
                        }
                    }
                } catch (Exception ex) {
                    // A bad or missing activity payload marks the message with the error subtitle
                    // instead, and nothing is sent to the service.
                    message.subtitle = decodeString(lookupBytes[25], 781, lookupBytes[131]);
                    if (PushLogStore.getInstance(instance).updateEvent(message)) {
                        EventNotifier.getInstance(instance).dispatch(message);
                    }
                }
            } else {
                byte b1 = lookupBytes[25];
                if (decodeString(b1, b1 | 0xe8, lookupBytes[27]).equals(signature)) {
                    String prefix = decodeString(lookupBytes[665], 1483, lookupBytes[384]);
                    byte b2 = lookupBytes[13];
                    AppLog.logDebug(prefix + status + decodeString(b2, b2 | 0x4d6, lookupBytes[21]));
                    try {
                        byte b3 = lookupBytes[25];
                        JSONObject json = new JSONObject(JsonUtils.optString(extras, decodeString(b3, b3 | 0xe8, lookupBytes[27]), (String) null));
                        // The JSON key here is the same decodeString value used for the tag extra
                        // in sendServiceIntent.
                        tag = json.getString(decodeString(lookupBytes[13], 1342, lookupBytes[860]));
                        message.tag = tag;
                        byte b4 = lookupBytes[25];
                        if (codec.storeIfAbsent(decodeString(b4, b4 | 0xe8, lookupBytes[27]), tag, data)) {
                            AppLog.logDebug(decodeString(lookupBytes[665], 1483, lookupBytes[384]) + status + decodeString(lookupBytes[41], 691, lookupBytes[21]));
                            byte b5 = lookupBytes[13];
                            message.subtitle = decodeString(b5, b5 | 0x600, lookupBytes[23]);
                            if (PushLogStore.getInstance(instance).updateEvent(message)) {
                                EventNotifier.getInstance(instance).dispatch(message);
                            }
                            notifyService(message);
                            byte b6 = lookupBytes[41];
                            JSONObject options = JsonUtils.optJSONObject(json, decodeString(b6, b6 | 0x4e2, lookupBytes[860]));
                            BookingManager manager = this.bookingController;
                            OfficeSelector selector = sessionState;
                            long userId = selector.currentUser != null ? selector.currentUser.id : -1L;
                            // Another wake lock reference is taken here, on top of the one
                            // notifyService took, before the fetch task is queued.
                            instance.acquireWakeLock();
                            BookingStore bookingStore = BookingStore.getInstance(manager.service);
                            OfficeSelector managerSelector = OfficeSelector.getInstance(manager.service);
                            // A booking already stored for this user and tag is only logged; the
                            // fetch below is queued regardless.
                            if (bookingStore.findBooking(managerSelector.currentUser != null ? managerSelector.currentUser.id : -1L, tag) != null) {
                                AppLog.logMessage(BookingManager.decodeString(1833, -BookingManager.uniqueToken[57], BookingManager.uniqueToken[541]) + tag);
                            }
                            BookingManager.UpdateParams request = manager.new UpdateParams();
                            request.tag = tag;
                            // Without an options object the request keeps its defaults. With one,
                            // enabled is set, and phase and delay fall back to 10 and 20 when
                            // absent.
                            if (options != null) {
                                request.enabled = true;
                                request.phase = JsonUtils.optInt(options, BookingManager.decodeString(1479, BookingManager.uniqueToken[178], 100), Integer.valueOf(10));
                                request.delay = JsonUtils.optInt(options, BookingManager.decodeString(BookingManager.uniqueToken[67], BookingManager.uniqueToken[873], 97),
                                        Integer.valueOf(20));
                            }
                            // FetchBookingTask runs for the current user id, or -1 when nobody is
                            // signed in, with the prepared request as its only parameter.
                            CrashReporter.execute(manager.new FetchBookingTask(userId), new BookingManager.UpdateParams[]{request});
                        } else {
                            AppLog.logDebug(decodeString(lookupBytes[665], 1483, lookupBytes[384]) + status + decodeString(lookupBytes[15], 662, lookupBytes[21]));
                            byte b5 = lookupBytes[44];
                            message.subtitle = decodeString(b5, b5 | 0x5d3, lookupBytes[97]);
                            if (PushLogStore.getInstance(instance).updateEvent(message)) {
                                EventNotifier.getInstance(instance).dispatch(message);
                            }
                        }
                    } catch (Exception ex) {
                        AppLog.logDebug(decodeString(lookupBytes[665], 1483, lookupBytes[384]) + status + decodeString(lookupBytes[21], 908, lookupBytes[21]));
                        message.subtitle = decodeString(lookupBytes[25], 781, lookupBytes[131]);
                        if (PushLogStore.getInstance(instance).updateEvent(message)) {
                            EventNotifier.getInstance(instance).dispatch(message);
                        }
                    }
                } else if (decodeString(lookupBytes[91], 1616, lookupBytes[345]).equals(signature)) {
                    try {
                        byte b2 = lookupBytes[25];
                        tag = new JSONObject(JsonUtils.optString(extras, decodeString(b2, b2 | 0xe8, lookupBytes[27]), (String) null))
                                .getString(decodeString(lookupBytes[13], 1342, lookupBytes[860]));
                        message.tag = tag;
                        if (codec.storeIfAbsent(decodeString(lookupBytes[91], 1616, lookupBytes[345]), tag, data)) {
                            byte b3 = lookupBytes[13];
                            message.subtitle = decodeString(b3, b3 | 0x600, lookupBytes[23]);
                            if (PushLogStore.getInstance(instance).updateEvent(message)) {
                                EventNotifier.getInstance(instance).dispatch(message);
                            }
                            notifyService(message);
                            // Load from the server
                            BookingManager manager = this.bookingController;
                            OfficeSelector selector = sessionState;
                            long userId = selector.currentUser != null ? selector.currentUser.id : -1L;
                            // The booking is loaded from the server by tag for the current user
                            // id, or -1 when nobody is signed in.
                            CrashReporter.execute(manager.new FetchBookingByIdTask(tag, userId, true));
                        } else {
                            byte b3 = lookupBytes[44];
                            message.subtitle = decodeString(b3, b3 | 0x5d3, lookupBytes[97]);
                            if (PushLogStore.getInstance(instance).updateEvent(message)) {
                                EventNotifier.getInstance(instance).dispatch(message);
                            }
                        }
                    } catch (Exception ex) {
                        message.subtitle = decodeString(lookupBytes[25], 781, lookupBytes[131]);
                        if (PushLogStore.getInstance(instance).updateEvent(message)) {
                            EventNotifier.getInstance(instance).dispatch(message);
                        }
                    }
                } else if (decodeString(lookupBytes[14], 582, lookupBytes[250]).equals(signature)) {
                    byte b2 = lookupBytes[25];
                    // This branch and the three after it have no inner try. A payload that fails
                    // to parse therefore reaches the outer catch: the message stays recorded but
                    // is not logged to PushLogStore, no server call is queued, and one wake lock
                    // reference is released.
                    BookingPayload payload = new AcceptPayload(JsonUtils.optString(extras, decodeString(b2, b2 | 0xe8, lookupBytes[27]), (String) null));
                    tag = payload.id;
                    message.tag = tag;
                    // storeCredential takes the parsed payload rather than a type key and a tag;
                    // its result picks between the same two paths that storeIfAbsent does
                    // elsewhere.
                    if (codec.storeCredential(payload, data)) {
                        byte b3 = lookupBytes[13];
                        message.subtitle = decodeString(b3, b3 | 0x600, lookupBytes[23]);
                        if (PushLogStore.getInstance(instance).updateEvent(message)) {
                            EventNotifier.getInstance(instance).dispatch(message);
                        }
                        notifyService(message);
                        OfficeSelector selector = sessionState;
                        // bookingId is set to the signed-in user's id, or -1.
                        payload.bookingId = selector.currentUser != null ? selector.currentUser.id : -1L;
                        BookingManager manager = this.bookingController;
                        if (OfficeSelector.getInstance(manager.service).state == 2) {
                            OfficeSelector managerSelector = OfficeSelector.getInstance(manager.service);
                            BookingData booking = BookingData.find(managerSelector.currentUser != null ? managerSelector.currentUser.id : -1L, payload.id);
                            if (booking != null) {
                                EventLogger.saveNamed(String.format(manager.service.getString(R.string.event_log_booking_handling_completed_by_office_fmt),
                                        booking.reference));
                                // The local booking moves to phase 81 only when the manager's
                                // session is in state 2 and a booking with the payload id exists;
                                // otherwise nothing changes locally.
                                manager.changePhase(booking, 81, null);
                            }
                        }
                    } else {
                        byte b3 = lookupBytes[44];
                        message.subtitle = decodeString(b3, b3 | 0x5d3, lookupBytes[97]);
                        if (PushLogStore.getInstance(instance).updateEvent(message)) {
                            EventNotifier.getInstance(instance).dispatch(message);
                        }
                    }
                } else if (decodeString(lookupBytes[14], 1515, lookupBytes[250]).equals(signature)) {
                    byte b2 = lookupBytes[25];
                    BookingPayload payload = new CancelPayload(JsonUtils.optString(extras, decodeString(b2, b2 | 0xe8, lookupBytes[27]), (String) null));
                    tag = payload.id;
                    message.tag = tag;
                    if (codec.storeCredential(payload, data)) {
                        byte b3 = lookupBytes[13];
                        message.subtitle = decodeString(b3, b3 | 0x600, lookupBytes[23]);
                        if (PushLogStore.getInstance(instance).updateEvent(message)) {
                            EventNotifier.getInstance(instance).dispatch(message);
                        }
                        notifyService(message);
                        OfficeSelector selector = sessionState;
                        payload.bookingId = selector.currentUser != null ? selector.currentUser.id : -1L;
                        BookingManager manager = this.bookingController;
                        if (OfficeSelector.getInstance(manager.service).state == 2) {
                            OfficeSelector managerSelector = OfficeSelector.getInstance(manager.service);
                            BookingData booking = BookingData.find(managerSelector.currentUser != null ? managerSelector.currentUser.id : -1L, payload.id);
                            if (booking != null) {
                                EventLogger.saveNamed(manager.service.getString(R.string.event_log_booking_handling_cancelled_by_office_fmt,
                                        booking.reference));
                                // Same rules as the branch above, but with phase 80 and the
                                // cancellation log text.
                                manager.changePhase(booking, 80, null);
                            }
                        }
                    } else {
                        byte b3 = lookupBytes[44];
                        message.subtitle = decodeString(b3, b3 | 0x5d3, lookupBytes[97]);
                        if (PushLogStore.getInstance(instance).updateEvent(message)) {
                            EventNotifier.getInstance(instance).dispatch(message);
                        }
                    }
                } else if (decodeString(lookupBytes[25], 113, lookupBytes[59]).equals(signature)) {
                    // chat
                    ChatMessage chatMessage = new ChatMessage(JsonUtils.optString(extras, decodeString(lookupBytes[25], 113, lookupBytes[59]), (String) null));
                    tag = chatMessage.title;
                    message.tag = tag;
                    byte b2 = TextCodec.encodedData[12];
                    int key = b2 | 0xca;
                    // The codec key comes from TextCodec's own table rather than this class's
                    // decodeString, and the chat title serves as the tag.
                    if (codec.storeIfAbsent(TextCodec.decodeString(b2, key, key & 0x17d), chatMessage.title, data)) {
                        byte b3 = lookupBytes[13];
                        message.subtitle = decodeString(b3, b3 | 0x600, lookupBytes[23]);
                        if (PushLogStore.getInstance(instance).updateEvent(message)) {
                            EventNotifier.getInstance(instance).dispatch(message);
                        }
                        notifyService(message);
                        OfficeSelector chatSession = OfficeSelector.getInstance(instance);
                        if (OfficeSelector.getInstance(chatSession.context).state == 2) {
                            // The message is stored, sound key 10 is played with vibration and the
                            // session is told of a new message only when the session is in state 2
                            // and the recipient equals the current user's name. Otherwise the
                            // mismatch is logged. A null recipient throws and reaches the outer
                            // catch.
                            if (chatMessage.recipient.equals(OfficeSelector.getInstance(chatSession.context).currentUser.name)) {
                                long userId = OfficeSelector.getInstance(chatSession.context).currentUser.id;
                                ChatStore.getInstance(chatSession.context).insert(userId, chatMessage);
                                playSound(10, true);
                                chatSession.notifyNewMessage();
                            } else {
                                byte b4 = OfficeSelector.lookupTable[25];
                                String prefix = OfficeSelector.decodeString(b4, b4, b4).intern();
                                String recipient = chatMessage.recipient;
                                byte b5 = OfficeSelector.lookupTable[6];
                                AppLog.logInfo(prefix + recipient + OfficeSelector.decodeString(b5, b5, b5).intern()
                                        + OfficeSelector.getInstance(chatSession.context).currentUser.name);
                            }
                        }
                    } else {
                        byte b3 = lookupBytes[44];
                        message.subtitle = decodeString(b3, b3 | 0x5d3, lookupBytes[97]);
                        if (PushLogStore.getInstance(instance).updateEvent(message)) {
                            EventNotifier.getInstance(instance).dispatch(message);
                        }
                    }
                } else if (decodeString(lookupBytes[28], 1529, lookupBytes[860]).equals(signature)) {
                    PaymentInfo paymentInfo = new PaymentInfo(JsonUtils.optString(extras, decodeString(lookupBytes[28], 1529, lookupBytes[860]), (String) null));
                    // The tag joins the display name and the account id with no separator.
                    // RequestManager.sendStatus runs only on the newly stored path, and
                    // notifyService is not called for this type.
                    tag = paymentInfo.displayName + paymentInfo.accountId;
                    message.tag = tag;
                    if (codec.storeIfAbsent(TextCodec.decodeString(TextCodec.encodedData[30], TextCodec.encodedData[5], TextCodec.encodedData[182]), paymentInfo.displayName + paymentInfo.accountId, data)) {
                        byte b2 = lookupBytes[13];
                        message.subtitle = decodeString(b2, b2 | 0x600, lookupBytes[23]);
                        if (PushLogStore.getInstance(instance).updateEvent(message)) {
                            EventNotifier.getInstance(instance).dispatch(message);
                        }
                        RequestManager.getInstance(this).sendStatus(paymentInfo);
                    } else {
                        byte b2 = lookupBytes[44];
                        message.subtitle = decodeString(b2, b2 | 0x5d3, lookupBytes[97]);
                        if (PushLogStore.getInstance(instance).updateEvent(message)) {
                            EventNotifier.getInstance(instance).dispatch(message);
                        }
                    }
                } else if (decodeString(lookupBytes[465], 269, lookupBytes[345]).equals(signature)) {
                    tag = JsonUtils.optString(extras, decodeString(lookupBytes[44], 230, lookupBytes[97]), (String) null);
                    message.tag = tag;
                    if (codec.storeIfAbsent(decodeString(lookupBytes[465], 269, lookupBytes[345]), tag, data)) {
                        byte b2 = lookupBytes[13];
                        message.subtitle = decodeString(b2, b2 | 0x600, lookupBytes[23]);
                        if (PushLogStore.getInstance(instance).updateEvent(message)) {
                            EventNotifier.getInstance(instance).dispatch(message);
                        }
                        // The tag read from the extras goes to sessionState.checkAccount; no
                        // service notification is sent.
                        sessionState.checkAccount(tag);
                    } else {
                        byte b2 = lookupBytes[44];
                        message.subtitle = decodeString(b2, b2 | 0x5d3, lookupBytes[97]);
                        if (PushLogStore.getInstance(instance).updateEvent(message)) {
                            EventNotifier.getInstance(instance).dispatch(message);
                        }
                    }
                } else if (decodeString(lookupBytes[15], 1250, lookupBytes[23]).equals(signature)) {
                    try {
                        String node = extras.getString(decodeString(lookupBytes[44], lookupBytes[14], lookupBytes[23]));
                        String passenger = extras.getString(decodeString(lookupBytes[44], 230, lookupBytes[97]));
                        String token = extras.getString(decodeString(lookupBytes[15], 566, lookupBytes[97]));
                        // getString throws for a missing key, and the inner catch turns that into
                        // the error subtitle. The tag joins node and token.
                        message.tag = node + token;
                        // storeSession takes the whole message. On false this branch uses the
                        // error subtitle rather than the not-stored subtitle of the other
                        // branches.
                        if (codec.storeSession(message, data)) {
                            notifyService(message);
                            KeyValueCount info = new KeyValueCount();
                            info.key = node;
                            info.value = passenger;
                            // count holds the code that NumberParser.matchCode derives from the
                            // token. The stage task runs only when the session is in state 2.
                            info.count = Integer.valueOf(NumberParser.matchCode(token));
                            OfficeManager handler = OfficeManager.getInstance(instance);
                            if (OfficeSelector.getInstance(handler.context).state == 2) {
                                CrashReporter.execute(handler.new OfficeStageTask(info));
                            }
                        } else {
                            message.subtitle = decodeString(lookupBytes[25], 781, lookupBytes[131]);
                            if (PushLogStore.getInstance(instance).updateEvent(message)) {
                                EventNotifier.getInstance(instance).dispatch(message);
                            }
                        }
                    } catch (Exception e) {
                        message.subtitle = decodeString(lookupBytes[25], 781, lookupBytes[131]);
                        if (PushLogStore.getInstance(instance).updateEvent(message)) {
                            EventNotifier.getInstance(instance).dispatch(message);
                        }
                    }
                } else if (decodeString(lookupBytes[15], 1721, lookupBytes[345]).equals(signature)) {
                    AppLog.logDebug(decodeString(lookupBytes[444] - 1, 629, -lookupBytes[738]) + extras.toString());
                    try {
                        String node = extras.getString(decodeString(lookupBytes[44], lookupBytes[14], lookupBytes[23]));
                        // The tag joins the node with a second extras value. OfficeFetchTask then
                        // fetches for the current user, which may be null, with the node and
                        // false.
                        message.tag = node + extras.getString(decodeString(lookupBytes[44], 230, lookupBytes[97]));
                        if (codec.storeSession(message, data)) {
                            notifyService(message);
                            Connection user = sessionState.currentUser;
                            OfficeManager handler = offerHandler;
                            CrashReporter.execute(handler.new OfficeFetchTask(user, node, false));
                        } else {
                            message.subtitle = decodeString(lookupBytes[25], 781, lookupBytes[131]);
                            if (PushLogStore.getInstance(instance).updateEvent(message)) {
                                EventNotifier.getInstance(instance).dispatch(message);
                            }
                        }
                    } catch (Exception e) {
                        message.subtitle = decodeString(lookupBytes[25], 781, lookupBytes[131]);
                        if (PushLogStore.getInstance(instance).updateEvent(message)) {
                            EventNotifier.getInstance(instance).dispatch(message);
                        }
                    }
                } else {
                    // An unrecognised signature is logged and gets the same decoded value that tag
                    // starts with as its subtitle.
                    AppLog.logInfo(decodeString(lookupBytes[325], 1400, lookupBytes[607]) + signature);
                    message.subtitle = decodeString(lookupBytes[25], 1000, lookupBytes[345]);
                    if (PushLogStore.getInstance(instance).updateEvent(message)) {
                        EventNotifier.getInstance(instance).dispatch(message);
                    }
                }
            }
            // The wakelock is released when the server call task finishes.
            Connection connection = sessionState.currentUser;
            // The four strings go in the order executeRequest reads them: status, signature, tag,
            // user name.
            String userName = connection != null ? connection.name : null;
            CrashReporter.execute(new ServerCallTask(), new String[]{status, signature, tag, userName});
        } catch (Exception e) {
            // Exceptions that escape the branches skip the ServerCallTask, so one wake lock
            // reference is released here instead of in onPostExecute.
            AppLog.logInfo(decodeString(lookupBytes[795], 1225, -lookupBytes[895]) + e.getMessage());
            releaseWakeLock();
        }
    }

    // ==========================================================================
    // Service Notification
    // ==========================================================================

    private void notifyService(ServerMessage message) {
        // The note passed along is the same decodeString value the branches set as the subtitle of
        // a fully handled message.
        byte b = lookupBytes[13];
        sendServiceIntent(message, decodeString(b, b | 0x600, lookupBytes[23]));
    }

    /**
     * Takes a wake lock reference before starting PollingHost, so the device is kept awake while
     * the service starts.
     */
    private void sendServiceIntent(ServerMessage message, String connectionNote) {
        // Acquire a wakelock
        acquireWakeLock();
        // Notify the service
        Intent service = new Intent(instance, PollingHost.class);
        // The extra keys match the ones read elsewhere: the address key equals the one login
        // reads, the status key equals the signature key in handleMessage, and the tag key equals
        // the JSON tag key.
        String addressKey = decodeString(lookupBytes[15], keySeed | 0x502, lookupBytes[415]);
        Connection connection = sessionState.currentUser;
        // With nobody signed in, the address extra is null.
        service.putExtra(addressKey, connection != null ? connection.address : null);
        byte b = lookupBytes[28];
        service.putExtra(decodeString(b, b | 0x328, lookupBytes[72]), message.status);
        service.putExtra(decodeString(lookupBytes[13], 1342, lookupBytes[860]), message.tag);
        service.putExtra(decodeString(lookupBytes[30], 696, lookupBytes[367]), connectionNote);
        service.putExtra(decodeString(lookupBytes[25], lookupBytes[34], lookupBytes[250]), message.title);
        startService(service);
    }

    // ==========================================================================
    // Sound Management
    // ==========================================================================

    public static void playDefaultSound() {
        // Key 1 is the booking update sample loaded in onCreate, played without vibration.
        playSound(1, false);
    }

    public static void playSound(int id, boolean withVibration) {
        // Play the chosen notification sound
        Integer soundId = soundIds.get(id);
        String prefix = decodeString(lookupBytes[309], 965, lookupBytes[300]);
        byte b = lookupBytes[44];
        AppLog.logDebug(prefix + id + decodeString(b, b | 0x455, lookupBytes[55]) + soundId);
        // play returns 0 when it fails, for example when the sample has not finished loading, and
        // that is logged. A key that is not in the map skips playback without logging a failure.
        // Full volume on both channels, priority 1, no loop, normal rate.
        if (soundId != null && soundPool.play(soundId.intValue(), 1.0F, 1.0F, 1, 0, 1.0F) == 0) {
            AppLog.logDebug(decodeString(lookupBytes[465], 986, lookupBytes[287]) + soundId);
        }
        // Vibrate the phone if flagged
        if (withVibration) {
            // Vibration runs whether or not a sound played.
            vibrate();
        }
    }

    private static void vibrate() {
        // The system service name comes from decodeString and the result is cast to Vibrator;
        // instance must already be set.
        Vibrator vibrator = (Vibrator) instance.getSystemService(decodeString(lookupBytes[11], 393, lookupBytes[1102]));
        if (null != vibrator) {
            // Starts at once, then three 250 ms pulses each followed by 150 ms off, 1200 ms in
            // all. A repeat index of -1 plays the pattern once.
            long[] pattern = {0L, 250L, 150L, 250L, 150L, 250L, 150L};
            vibrator.vibrate(pattern, -1);
        }
    }

    // ==========================================================================
    // Wait Timer
    // ==========================================================================

    public static WaitTimer getWaitTimer() {
        return waitTimer;
    }

    // ==========================================================================
    // Network State
    // ==========================================================================

    private synchronized void registerNetworkReceiver() {
        // support network state changes
        instance.registerReceiver(networkListener, networkFilter);
        // Read the initial value
        ConnectivityManager connectivityManager =
                (ConnectivityManager) instance.getSystemService(decodeString(lookupBytes[15], 1016, lookupBytes[250]));
        networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, and that counts as
        // disconnected.
        if (null == networkInfo) {
            networkConnected = false;
        } else {
            networkConnected = networkInfo.isConnected();
        }
    }

    public static Boolean isNetworkConnected() {
        return networkConnected;
    }

    public static NetworkInfo getNetworkInfo() {
        return networkInfo;
    }

    public static String getNetworkTypeName() {
        byte b = lookupBytes[24];
        // Starts from one decoded default. Only a mobile connection replaces it, first with a
        // generic mobile name and then, when TelephonyManager is available, with a name for each
        // network type.
        String name = decodeString(b, b | 0x578, lookupBytes[132]);
        if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            TelephonyManager tm = (TelephonyManager) instance.getSystemService(decodeString(lookupBytes[41], 899, lookupBytes[860]));
            name = decodeString(lookupBytes[15], 140, lookupBytes[384]);
            if (tm != null) {
                // Cases 1 to 15 match TelephonyManager's NETWORK_TYPE constants, with 13 being
                // NETWORK_TYPE_LTE. 0, which is unknown, and types of 16 and above fall to the
                // default case.
                switch (tm.getNetworkType()) {
                    case 1:
                        name = decodeString(lookupBytes[28], 222, -lookupBytes[183]);
                        break;
                    case 2:
                        name = decodeString(lookupBytes[28], 1685, -lookupBytes[895]);
                        break;
                    case 3: {
                        byte b1 = lookupBytes[28];
                        name = decodeString(b1, b1 | 0x5d0, lookupBytes[607]);
                        break;
                    }
                    case 4:
                        name = decodeString(lookupBytes[28], 916, lookupBytes[795]);
                        break;
                    case 5: {
                        byte b1 = lookupBytes[30];
                        name = decodeString(b1, b1 | 0x3e8, -lookupBytes[895]);
                        break;
                    }
                    case 6:
                        name = decodeString(lookupBytes[30], 1264, -lookupBytes[895]);
                        break;
                    case 7: {
                        byte b1 = lookupBytes[41];
                        name = decodeString(b1, b1 | 0x33b, lookupBytes[309]);
                        break;
                    }
                    case 8: {
                        byte b1 = lookupBytes[41];
                        name = decodeString(b1, b1 | 0x37b, lookupBytes[1554]);
                        break;
                    }
                    case 9: {
                        byte b1 = lookupBytes[41];
                        name = decodeString(b1, b1 | 0x4a2, lookupBytes[1554]);
                        break;
                    }
                    case 10:
                        name = decodeString(lookupBytes[28], 1345, lookupBytes[1554]);
                        break;
                    case 11:
                        name = decodeString(lookupBytes[28], 1348, lookupBytes[131]);
                        break;
                    case 12:
                        name = decodeString(lookupBytes[30], 1259, -lookupBytes[895]);
                        break;
                    case 13:
                        name = decodeString(lookupBytes[24], keySeed | 0x209, lookupBytes[444]);
                        break;
                    case 14:
                        name = decodeString(lookupBytes[41], 586, lookupBytes[593]);
                        break;
                    case 15: {
                        byte b1 = lookupBytes[41];
                        name = decodeString(b1, b1 | 0x189, lookupBytes[1554]);
                        break;
                    }
                    default: {
                        byte b1 = lookupBytes[25];
                        name = decodeString(b1, b1 | 0x2a9, lookupBytes[607]);
                        break;
                    }
                }
            }
        }
        return name;
    }

    // ==========================================================================
    // Wake lock management
    // ==========================================================================

    private PowerManager.WakeLock createWakeLock() {
        PowerManager mgr = (PowerManager) getSystemService(decodeString(lookupBytes[41], 769, lookupBytes[860]));
        // SCREEN_BRIGHT_WAKE_LOCK with ACQUIRE_CAUSES_WAKEUP turns the screen on at full
        // brightness when acquired, not only the CPU. The tag string comes from decodeString.
        return mgr.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                        | PowerManager.ACQUIRE_CAUSES_WAKEUP,
                decodeString(lookupBytes[11], 827, lookupBytes[579]));
    }

    /**
     * Test to see if the wake lock is held.
     *
     * @return Boolean true, if wake lock is held.
     */
    public final boolean isWakeLockHeld() {
        // Reads under the monitor so the null check and isHeld see the same lock object. Returns
        // false when no lock has been created or it has been dropped after release.
        synchronized (wakeLockMonitor) {
            if (wakeLock != null) {
                return wakeLock.isHeld();
            }
        }
        return false;
    }

    /**
     * Acquires the wakelock and increments the reference count.
     */
    public final void acquireWakeLock() {
        // reason is filled inside the monitor and reported after it, so the logging and the
        // Answers call never run while other threads wait on the lock.
        String reason = null;
        synchronized (wakeLockMonitor) {
            // Create if necessary
            if (wakeLock == null) {
                wakeLock = createWakeLock();
            }
            if (wakeLock != null) {
                // A count above zero with the lock no longer held means the 120-second timeout ran
                // out while references were still outstanding. That is recorded as a reason, and
                // the lock is acquired again below.
                if (!wakeLock.isHeld() && wakeLockCount > 0) {
                    reason = decodeString(lookupBytes[19], 433, lookupBytes[337]);
                }
                // Acquire if not already held
                if (!wakeLock.isHeld()) {
                    // The timeout caps each hold at 120000 ms, two minutes, even if the releases
                    // never come. A lock that is still held is not acquired again, only counted.
                    wakeLock.acquire(120000L);
                }
                // Two calls in a row: the first acquires and sets the count to 1, and the second
                // finds the lock held and only raises the count to 2.
                wakeLockCount++;
                AppLog.logDebug(decodeString(lookupBytes[325], 459, lookupBytes[630]) + wakeLockCount);
            } else {
                byte b = lookupBytes[300];
                decodeString(b, b | 0x14e, lookupBytes[182]);
            }
        }
        // Report outside of the synchronized block
        if (reason != null) {
            AppLog.logInfo(reason);
            Answers answers = Answers.getInstance();
            CustomEvent event = new CustomEvent(decodeString(lookupBytes[11], 891, -lookupBytes[9]));
            byte b = lookupBytes[25];
            answers.logCustom(event.putCustomAttribute(decodeString(b, b | 0x511, lookupBytes[593]), reason));
        }
    }

    /**
     * Decrements the reference count and releases the wakelock when it reaches zero.
     */
    public final void releaseWakeLock() {
        String reason = null;
        synchronized (wakeLockMonitor) {
            if (wakeLock != null) {
                // At count 1 the lock is released if still held; otherwise the expired timeout is
                // reported. Either way the count resets and the object is dropped, so the next
                // acquire creates a fresh one. Continuing the acquireWakeLock example, one release
                // takes count 2 to 1 and the next releases the lock.
                if (wakeLockCount == 1) {
                    if (wakeLock.isHeld()) {
                        wakeLock.release();
                    } else {
                        reason = decodeString(-lookupBytes[1521], lookupBytes[1] + 1, lookupBytes[337]);
                    }
                    wakeLockCount = 0;
                    wakeLock = null;
                } else if (wakeLockCount > 1) {
                    wakeLockCount--;
                } else {
                    // A count of 0 or less means more releases than acquires. It is reported and
                    // nothing changes.
                    reason = decodeString(-lookupBytes[895], 763, -lookupBytes[310]);
                }
                byte b = lookupBytes[325];
                AppLog.logDebug(decodeString(b, b | 0x544, lookupBytes[630]) + wakeLockCount);
            } else {
                // Releasing with no lock object at all is reported. 244 & 0x28 is 32, as in
                // onCreate.
                int i = keySeed & 0x28;
                reason = decodeString(i, i | 0x482, lookupBytes[250]);
            }
        }
        // Report outside of the synchronized block
        if (reason != null) {
            AppLog.logInfo(reason);
            Answers answers = Answers.getInstance();
            CustomEvent event = new CustomEvent(decodeString(lookupBytes[11], 891, -lookupBytes[9]));
            byte b = lookupBytes[25];
            answers.logCustom(event.putCustomAttribute(decodeString(b, b | 0x511, lookupBytes[593]), reason));
        }
    }

    // ==========================================================================
    // Update checker
    // ==========================================================================

    public final void checkForUpdate(BaseActivity activity) {
        // The last check time is read from preferences and is 0 when absent, so the first call
        // always checks.
        long then = prefs.getLong(decodeString(lookupBytes[7], 550, lookupBytes[136]), 0L);
        long now = System.currentTimeMillis();
        // Check at most once a day
        if (now - then > TimeUnit.HOURS.toMillis(24L)) {
            // The timestamp is written synchronously with commit before the check runs, so a check
            // that throws still waits a full day before the next try. For example, a value 23
            // hours old is skipped, while one 25 hours old checks.
            prefs.edit().putLong(decodeString(lookupBytes[7], 550, lookupBytes[136]), now).commit();
            try {
                MarketService service = new MarketService(activity);
                service.locale(Locale.getDefault().toString());
                // AndroidQuery's MarketService is asked to check the installed version, using the
                // default locale and level 0.
                service.level(0).checkVersion();
            } catch (Exception e) {
                AppLog.logInfo(decodeString(lookupBytes[243], 1635, lookupBytes[116]));
            }
        } else {
            AppLog.logDebug(decodeString(-lookupBytes[895], 1154, lookupBytes[444]));
        }
    }

    // ==========================================================================
    // Leak Canary
    // ==========================================================================

    public static RefWatcher getRefWatcher() {
        // Throws NullPointerException before onCreate, because instance is still null then.
        return instance.refWatcher;
    }

    // ==========================================================================
    // Utility
    // ==========================================================================

    /**
     * Decodes a string from the delta-encoded lookup table.
     */
    public static String decodeString(int length, int key, int offset) {
        // Produces length + 1 characters. The first is offset + 32, and each later one adds
        // lookupBytes[i] - 1 to the previous value, with i starting at 1725 - key and rising by
        // one per character. For length 2 the result is offset + 32, then that plus
        // lookupBytes[1725 - key] - 1, then that plus lookupBytes[1726 - key] - 1. length must be
        // at least 0, and key and length must keep every index inside the table.
        int count = length + 1;
        int value = offset + 32;
        int index = 1725 - key;
        int written = 0;
        byte[] table = lookupBytes;
        byte[] out = new byte[count];
        while (true) {
            int position = written;
            written++;
            out[position] = (byte) value;
            if (written == count) {
                // String(byte[], 0) builds each char from one byte with a zero high byte, so
                // values map to 0 to 255. intern lets equal results share one instance.
                return new String(out, 0).intern();
            }
            int next = table[index] + value;
            index++;
            value = next - 1;
        }
    }

    /**
     * Rethrows any throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so any
        // Throwable, checked or not, is thrown as it is without a throws clause.
        throw (T) thrown;
    }

    @SuppressWarnings("unchecked")
    public final class ServerCallTask extends AsyncTask {
        /**
         * Private table for ServerCallTask's own decoder, separate from lookupBytes; its entries
         * 23 and 38 also serve as that decoder's arguments.
         */
        private static final byte encodedBytes[] = {103, 96, 51, 82, 11, 11, -5, -24, 36, -11, 9, -74, 79, 2, 6, -83, 66, 3, 15, 5, -11, 10, -12, 0, -66, 13, 7, -6, 7, -83, 81, 6, -1, -10, -71, 78, -7, 15, 1, -17, 7, -1, -68, 66, 16, -6, -72, 83, -12, 13, 5, -15, 15, 2, -83, 81, 3, -2, -11, 3, 15, 1, -9, 6, -6, -70, 71, -4, 9, 4, -6, 0, -55, -11, 70, -68, 30, -28};

        /**
         * Outer instance captured at construction; used to reach the wake lock and the session.
         */
        private AppContext app;

        protected ServerCallTask() {
            app = AppContext.this;
        }

        @Override
        protected final Object doInBackground(Object[] params) {
            // Runs on a background thread; params must be the four strings that handleMessage
            // passes.
            return executeRequest((String[]) params);
        }

        @Override
        protected final void onPostExecute(Object result) {
            // Runs on the main thread after doInBackground, even when the request failed, because
            // executeRequest catches its own exceptions. A cancelled task gets onCancelled
            // instead, and this release does not happen.
            app.releaseWakeLock();
        }

        @Override
        protected final void onPreExecute() {
            // Only logs when the wake lock is not held; the request still runs.
            if (app.wakeLock == null || !app.wakeLock.isHeld()) {
                byte byte0 = encodedBytes[23];
                byte byte1 = encodedBytes[38];
                AppLog.logInfo(decodeString(byte0, byte1, byte1).intern());
            }
        }

        // ==========================================================================
        // Utility
        // ==========================================================================

        private static String decodeString(int keyIndex, int keyLength, int keyOffset) {
            // Produces 54 - keyLength * 32 characters, so keyLength 1 gives 22 and 0 gives 54. The
            // first is keyIndex * 12 + 87, and each later one adds encodedBytes[j] - 1, with j
            // starting at 25 - keyOffset * 21 because the index rises before the first read.
            int count = 54 - (keyLength << 5);
            byte[] keyBytes = encodedBytes;
            int value = keyIndex * 12 + 87;
            int codeIndex = 0;
            int tableIndex = 24 - keyOffset * 21;
            byte[] out = new byte[count];
            int last = count - 1;
            while (true) {
                tableIndex++;
                out[codeIndex] = (byte) value;
                if (codeIndex == last) {
                    // Unlike the outer decodeString this one does not intern; its callers do.
                    return new String(out, 0);
                }
                codeIndex++;
                value = keyBytes[tableIndex] + value - 1;
            }
        }

        // ==========================================================================
        // Network Access
        // ==========================================================================

        private Integer executeRequest(String... args) {
            try {
                String title = args[0];
                String signature = args[1];
                String tag = args[2];
                String userName = args[3];
                ApiRequests.getInstance(AppContext.getInstance());
                // Post the message
                Connection connection = app.sessionState.currentUser;
                // The address is null when nobody is signed in. Any exception from the post is
                // logged with its message and swallowed.
                ApiRequests.postNotification(connection != null ? connection.address : null, title, signature, tag, userName);
            } catch (Exception e) {
                byte byte0 = encodedBytes[38];
                byte byte1 = encodedBytes[23];
                AppLog.logInfo(decodeString(byte0, byte1, byte1).intern() + e.getMessage());
            }
            // Always 0; onPostExecute ignores the result.
            return 0;
        }
    }

    /**
     * Lets a ServerMessage be handled later, on whichever thread runs it, through the outer
     * instance's handleMessage.
     */
    public final class MessageRunnable implements Runnable {
        private AppContext app = AppContext.this;
        private ServerMessage message;

        public MessageRunnable(ServerMessage message) {
            this.message = message;
        }

        @Override
        public final void run() {
            app.handleMessage(message);
        }
    }
}
