package app.driver;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

/**
 * The app's one background service. It is started with the signed-in account
 * (ConnectivityReceiver, on state 2) and with each push message the app handled (AppContext), and
 * stopped on sign-out.
 * While it runs it polls the server (BookingManager.startStatusCheck) every POLL_PERIOD_MS, as
 * long as the session is signed in and the device online. Each refresh (a connectivity change,
 * a new start) has StartupTask resume it, polling at once and reconnecting the real-time channel,
 * or pause it while offline.
 */
public final class PollingHost extends Service {

    static final long POLL_PERIOD_MS = 60000L;

    private static volatile PollingHost instance = null;

    public Handler handler;

    /** Set while the service runs for an account; polling resumes only then. */
    public boolean polling = false;

    private Poller poller;

    private StartupTask startupTask;

    /**
     * The running service. When it is not running, it is started (it polls as soon as it runs)
     * and null is returned.
     */
    public static PollingHost getService(Context context) {
        PollingHost running = instance;
        if (running == null) {
            context.startService(new Intent(context, PollingHost.class));
        }
        return running;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        handler = new Handler();
        poller = new Poller();
        startupTask = new StartupTask(this);
        instance = this;
    }

    /**
     * A start with an account (re)starts polling for it. A start with other extras is AppContext
     * telling of a push message it handled (session key, status, tag, note, title): the server is
     * polled anew and the wake lock AppContext took for it is released.
     */
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        Connection started = connectionOf(intent);
        polling = true;
        refresh();
        if (started == null && intent != null && intent.getExtras() != null) {
            AppLog.logDebug("push message handled: " + intent.getExtras());
            AppContext app = AppContext.getInstance();
            if (app != null) {
                app.releaseWakeLock();
            }
        }
        return START_STICKY;
    }

    @Override
    public final void onDestroy() {
        polling = false;
        handler.removeCallbacks(startupTask);
        poller.stop();
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    /** The account the service was started with, whatever the extra's name. */
    private static Connection connectionOf(Intent intent) {
        Bundle extras = intent != null ? intent.getExtras() : null;
        if (extras == null) {
            return null;
        }
        extras.setClassLoader(Connection.class.getClassLoader());
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            if (value instanceof Connection) {
                return (Connection) value;
            }
        }
        return null;
    }

    private boolean canPoll() {
        OfficeSelector session = OfficeSelector.getInstance(this);
        return session.state == OfficeSelector.STATE_SIGNED_IN && session.currentUser != null
                && AppContext.isNetworkConnected();
    }

    /**
     * Has StartupTask resume polling (or pause it, when it cannot run). It runs after the
     * broadcast that asked for this has reached every receiver, so the network state is current.
     */
    public final void refresh() {
        handler.removeCallbacks(startupTask);
        if (polling) {
            handler.post(startupTask);
        } else {
            poller.stop();
        }
    }

    /**
     * Signed in and online: polls now and then every POLL_PERIOD_MS, and the real-time channel is
     * brought up again too. Otherwise the polling pauses.
     */
    public final void startPolling() {
        if (!canPoll()) {
            poller.stop();
            return;
        }
        pollServer();
        poller.start();
        ServiceManager.getInstance(this).refresh();
    }

    private void pollServer() {
        if (canPoll()) {
            AppLog.logDebug("polling the server");
            BookingManager.getInstance(AppContext.getInstance()).startStatusCheck();
        } else {
            poller.stop();
        }
    }

    /** True while the periodic polling runs. */
    public final boolean isPolling() {
        return poller.state == 1;
    }

    private final class Poller extends PollingController {
        @Override
        public final long getPeriod() {
            return POLL_PERIOD_MS;
        }

        @Override
        public final void onTick() {
            pollServer();
        }
    }
}
