package app.driver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.dorsavia.android.driver.StartActivity;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * For the start tests: accounts and a session stored as an earlier run leaves them, the
 * application started again on them, and the app started from its launcher activity.
 */
final class StartFlow {

    private StartFlow() {
    }

    static AppContext app() {
        return (AppContext) RuntimeEnvironment.getApplication();
    }

    /** Stores an account as the account form does; returns its id. */
    static long storeAccount(String name, int status) {
        Connection user = new Connection();
        user.name = name;
        user.status = status;
        return AccountStore.getInstance(app()).add(user);
    }

    private static final Class<?>[] SINGLETONS = {DatabaseManager.class, BookingStore.class, AccountStore.class,
            OfficeStore.class, EventLogStore.class, ChatStore.class, PushLogStore.class, TextCodec.class,
            RequestManager.class, MessageStore.class, StateStore.class, EventNotifier.class, OfficeSelector.class,
            BookingManager.class, OfficeManager.class, ServiceManager.class};

    /**
     * The application started as in a new process: the singletons that a process keeps (and that
     * this test run kept from the test before) are dropped, and onCreate runs again.
     */
    static AppContext freshProcess() throws Exception {
        for (Class<?> singleton : SINGLETONS) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        AppContext app = app();
        app.onCreate();
        return app;
    }

    static void setDeviceId(String id) {
        Settings.Secure.putString(app().getContentResolver(), Settings.Secure.ANDROID_ID, id);
    }

    /**
     * Stores the account's signed-in session and starts the application again (a new process):
     * its onCreate restores the session. The account is stored first, in the process before.
     */
    static AppContext restartSignedIn(long accountId) throws Exception {
        AppContext app = app();
        app.getSharedPreferences("session", Context.MODE_PRIVATE).edit()
                .putInt("state", OfficeSelector.STATE_SIGNED_IN).putLong("user_id", accountId).commit();
        setDeviceId("0123456789abcdef");
        return freshProcess();
    }

    /**
     * Starts the app as on any start after the first: the tour already completed (TourTest starts
     * without it, through launchAsStored).
     */
    static Activity launch() {
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean(DriverActivity.PREF_TOUR_DONE, true).commit();
        return launchAsStored();
    }

    /** Starts the launcher activity and then the screen it opens; returns that screen. */
    static Activity launchAsStored() {
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Intent next = shadowOf(start).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("the launcher opened no screen");
        }
        try {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity screen = Robolectric.buildActivity(type, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return screen;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for work on the thread pool to post to the main looper, then runs the looper. */
    static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
