package app.driver;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.dorsavia.android.driver.model.BookingData;
import com.jeremyfeinstein.slidingmenu.lib.CursorHolder;

import java.util.ArrayList;

/**
 * The driver's session, one per process: the sign-in state, the signed-in account (currentUser)
 * and the listeners told of each change. The state and the account's id are kept in shared
 * preferences, so a later start of the process restores a signed-in session.
 *
 * States: 1 signing in, 2 signed in, 3 signing out, 4 signed out.
 *
 * listeners holds ActionHandlers, told of every state change as handle(currentUser, state), and
 * OnChangeListeners, told of every driver status change as onChange(status, changed). Both are
 * told on the main thread. The driver's status (1 available, 2 on a break, 3 going home, 4 flag
 * down) is the account's status.
 */
public final class OfficeSelector {

    public static final int STATE_SIGNING_IN = 1;

    public static final int STATE_SIGNED_IN = 2;

    public static final int STATE_SIGNING_OUT = 3;

    public static final int STATE_SIGNED_OUT = 4;

    /**
     * Flag for addListener / addChangeListener: tell the new listener the present state (or
     * driver status) right away.
     */
    public static final int FLAG_NOTIFY_NOW = 1;

    private static final String PREFS_NAME = "session";

    private static final String PREF_STATE = "state";

    private static final String PREF_USER_ID = "user_id";

    private static volatile OfficeSelector instance = null;

    /**
     * The application context.
     */
    public final Context context;

    public volatile int state = STATE_SIGNED_OUT;

    /**
     * The signed-in account; null when signed out.
     */
    public volatile Connection currentUser = null;

    public final ArrayList<Object> listeners = new ArrayList<Object>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OfficeSelector(Context context) {
        this.context = context;
        restore();
    }

    public static OfficeSelector getInstance(Context context) {
        if (instance == null) {
            synchronized (OfficeSelector.class) {
                if (instance == null) {
                    Context app = context.getApplicationContext();
                    instance = new OfficeSelector(app != null ? app : context);
                }
            }
        }
        return instance;
    }

    /**
     * Adds a state listener, once. With FLAG_NOTIFY_NOW it is told the present state at once.
     */
    public final void addListener(ActionHandler listener, int flags) {
        add(listener, flags);
    }

    public final void addChangeListener(ActionHandler listener, int flags) {
        add(listener, flags);
    }

    /**
     * Adds a driver status listener, once. With FLAG_NOTIFY_NOW it is told the present status at
     * once (as changed).
     */
    public final void addChangeListener(OnChangeListener listener, int flags) {
        add(listener, flags);
    }

    private void add(Object listener, int flags) {
        synchronized (listeners) {
            if (listeners.contains(listener)) {
                return;
            }
            listeners.add(listener);
        }
        if ((flags & FLAG_NOTIFY_NOW) != 0) {
            if (listener instanceof ActionHandler) {
                tell((ActionHandler) listener, currentUser, state);
            } else if (listener instanceof OnChangeListener) {
                Connection user = currentUser;
                tell((OnChangeListener) listener, user != null ? user.status : 0, true);
            }
        }
    }

    /**
     * Tells every state listener the given state, with the signed-in account.
     */
    public final void notifyListeners(int state) {
        Connection user = currentUser;
        for (Object listener : snapshot()) {
            if (listener instanceof ActionHandler) {
                tell((ActionHandler) listener, user, state);
            }
        }
    }

    private void notifyStatus(int status, boolean changed) {
        for (Object listener : snapshot()) {
            if (listener instanceof OnChangeListener) {
                tell((OnChangeListener) listener, status, changed);
            }
        }
    }

    /**
     * Signs the account in: state 1, the server calls (AppContext.login), then state 2 with the
     * account as currentUser, or state 4 when a call failed. It blocks on the network, so call it
     * off the main thread. A session that is not signed out is left as it is (code -1).
     *
     * @return the result of the sign-in calls
     */
    public final ApiResult signIn(Connection user) {
        synchronized (this) {
            if (state != STATE_SIGNED_OUT) {
                ApiResult busy = new ApiResult(-1);
                busy.message = "session state " + state;
                return busy;
            }
            changeState(STATE_SIGNING_IN, user);
        }
        ApiResult result;
        AppContext app = AppContext.getInstance();
        if (app == null) {
            result = new ApiResult(-2);
            result.message = "no application";
        } else {
            try {
                result = app.login(user);
            } catch (Exception e) {
                result = new ApiResult(-2);
                result.message = e.toString();
                result.exception = e;
            }
        }
        if (result.code == 1) {
            changeState(STATE_SIGNED_IN, user);
        } else {
            changeState(STATE_SIGNED_OUT, null);
        }
        return result;
    }

    /**
     * Signs the account out: state 3 at once, then, in the background, the server call
     * (AppContext.logout) and state 4. Without force a booking under way keeps the session.
     *
     * @param force sign out even with an active booking
     * @return false when the session stays (an active booking, or a sign-in or sign-out under
     * way); true when it is signed out or on its way out
     */
    public final boolean signOut(boolean force) {
        final Connection user;
        synchronized (this) {
            if (state == STATE_SIGNED_OUT) {
                return true;
            }
            if (state != STATE_SIGNED_IN) {
                return false;
            }
            if (!force && hasActiveBooking()) {
                return false;
            }
            user = currentUser;
            changeState(STATE_SIGNING_OUT, user);
        }
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AppContext app = AppContext.getInstance();
                    if (app != null && user != null) {
                        app.logout(user);
                    }
                } catch (Exception e) {
                    AppLog.logException("sign-out", e);
                } finally {
                    changeState(STATE_SIGNED_OUT, null);
                }
            }
        });
        return true;
    }

    /**
     * Asks the server to set the driver's status (1 available, 2 on a break, 3 going home,
     * 4 flag down), in the background. On success the account keeps the new status. Either way
     * the status listeners are told the status in effect and whether it changed. During an
     * active booking (activeBooking) the status is not changed.
     */
    public final void refreshUser(final int status, final boolean activeBooking) {
        final Connection user = currentUser;
        if (state != STATE_SIGNED_IN || user == null || activeBooking) {
            notifyStatusOnMain(user != null ? user.status : 0, false);
            return;
        }
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                boolean changed = false;
                try {
                    AppContext app = AppContext.getInstance();
                    if (app != null) {
                        ApiRequests.getInstance(app);
                    }
                    ApiResult result = ApiRequests.postByType(user.address, status);
                    if (result.code == 1) {
                        user.status = status;
                        storeUser(user);
                        changed = true;
                    } else {
                        AppLog.logInfo("driver status " + StatusFormatter.formatStatus(status) + " refused: " + result.message);
                    }
                } catch (Exception e) {
                    AppLog.logException("driver status", e);
                }
                notifyStatusOnMain(user.status, changed);
            }
        });
    }

    /**
     * A push message said that something of the account (tag) changed at the office. While
     * signed in, the state listeners are told the signed-in state again, so that they read the
     * account anew (the connection service restarts and polls the server).
     */
    public final void checkAccount(String tag) {
        AppLog.logDebug("account changed: " + tag);
        tellStateAgain();
    }

    /**
     * A chat message for the signed-in account has been stored. While signed in, the state
     * listeners are told the signed-in state again, so that the screens showing the account's
     * data read it anew.
     */
    public final void notifyNewMessage() {
        tellStateAgain();
    }

    private void tellStateAgain() {
        if (state == STATE_SIGNED_IN && currentUser != null) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    notifyListeners(state);
                }
            });
        }
    }

    /**
     * The one place where the state changes: sets it with the account, stores both and tells the
     * state listeners (on the main thread).
     */
    final void changeState(final int newState, Connection user) {
        synchronized (this) {
            state = newState;
            currentUser = user;
            store();
        }
        AppLog.logDebug("session state " + newState);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                notifyListeners(newState);
            }
        });
    }

    private boolean hasActiveBooking() {
        AppContext app = AppContext.getInstance();
        if (app == null) {
            return false;
        }
        BookingData booking = BookingManager.getInstance(app).currentBooking;
        return booking != null && BookingState.isActive(booking.status);
    }

    private void store() {
        Connection user = currentUser;
        // A sign-in or sign-out under way is not restored: a later start finds the session
        // signed out.
        int kept = state == STATE_SIGNED_IN && user != null ? STATE_SIGNED_IN : STATE_SIGNED_OUT;
        prefs().edit()
                .putInt(PREF_STATE, kept)
                .putLong(PREF_USER_ID, kept == STATE_SIGNED_IN ? user.id : -1L)
                .apply();
    }

    private void restore() {
        SharedPreferences prefs = prefs();
        int stored = prefs.getInt(PREF_STATE, STATE_SIGNED_OUT);
        long userId = prefs.getLong(PREF_USER_ID, -1L);
        Connection user = null;
        if (stored == STATE_SIGNED_IN && userId != -1L) {
            try {
                user = findUser(userId);
            } catch (Exception e) {
                AppLog.logException("session restore", e);
            }
        }
        if (user != null) {
            currentUser = user;
            state = STATE_SIGNED_IN;
        } else {
            currentUser = null;
            state = STATE_SIGNED_OUT;
        }
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The stored account (AccountStore) with the given id, or null.
     */
    /** The stored account with that id, or null. */
    final Connection findUser(long id) {
        CursorHolder rows = AccountStore.getInstance(context).queryAll();
        if (rows == null) {
            return null;
        }
        try {
            Cursor cursor = rows.getCursor();
            while (cursor != null && cursor.moveToNext()) {
                Connection user = new Connection(cursor);
                if (user.id == id) {
                    return user;
                }
            }
            return null;
        } finally {
            rows.close();
        }
    }

    private void storeUser(Connection user) {
        if (!AccountStore.getInstance(context).updateItem(user)) {
            AppLog.logInfo("account " + user.id + " is not stored");
        }
    }

    private Object[] snapshot() {
        synchronized (listeners) {
            return listeners.toArray();
        }
    }

    private void notifyStatusOnMain(final int status, final boolean changed) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                notifyStatus(status, changed);
            }
        });
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    private static void tell(ActionHandler listener, Connection user, int state) {
        try {
            listener.handle(user, state);
        } catch (Exception e) {
            AppLog.logException(listener.getClass().getName(), e);
        }
    }

    private static void tell(OnChangeListener listener, int status, boolean changed) {
        try {
            listener.onChange(status, changed);
        } catch (Exception e) {
            AppLog.logException(listener.getClass().getName(), e);
        }
    }

    /**
     * The session class's string table, from which AppContext reads log texts. The first commit
     * does not give it: it stays empty, so that read fails, and nothing here decodes it.
     */
    public static final byte[] lookupTable = {};

    /** Callers read texts from lookupTable with this; the table is empty and nothing decodes it. */
    public static String decodeString(int start, int length, int index) {
        throw new IllegalStateException("OfficeSelector has no string table");
    }
}
