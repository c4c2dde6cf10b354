package app.driver;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;

/**
 * The driver's waiting timer at the pickup. State 0 is reset, 1 running, 2 paused and 3 stopped.
 * The state and the time are kept in the shared preferences, so an app restarted by the system
 * shows the same timer.
 */
public final class WaitTimer {
    private static final String KEY_STATE = "wait_timer_state";
    private static final String KEY_ELAPSED = "wait_timer_elapsed";
    private static final String KEY_STARTED = "wait_timer_started";

    private final SharedPreferences preferences;
    private int state;
    /** Milliseconds counted before the current run. */
    private long elapsed;
    /** The clock time (since boot) of the current run's start, while running. */
    private long startedAt;

    public WaitTimer(Context context) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.state = this.preferences.getInt(KEY_STATE, 0);
        this.elapsed = this.preferences.getLong(KEY_ELAPSED, 0L);
        this.startedAt = this.preferences.getLong(KEY_STARTED, 0L);
    }

    public synchronized int getState() {
        return this.state;
    }

    /** Starts the timer from reset, or goes on after a pause. */
    public synchronized void resume() {
        if (this.state == 0 || this.state == 2) {
            this.startedAt = SystemClock.elapsedRealtime();
            this.state = 1;
            save();
        }
    }

    public synchronized void pause() {
        if (this.state == 1) {
            this.elapsed += SystemClock.elapsedRealtime() - this.startedAt;
            this.state = 2;
            save();
        }
    }

    /** Ends the count; getTime keeps the final value until reset. */
    public synchronized void stop() {
        if (this.state == 1) {
            this.elapsed += SystemClock.elapsedRealtime() - this.startedAt;
        }
        if (this.state != 0) {
            this.state = 3;
            save();
        }
    }

    public synchronized void reset() {
        this.state = 0;
        this.elapsed = 0L;
        this.startedAt = 0L;
        save();
    }

    /** The counted time in milliseconds. */
    public synchronized Long getTime() {
        long time = this.elapsed;
        if (this.state == 1) {
            time += SystemClock.elapsedRealtime() - this.startedAt;
        }
        return Long.valueOf(time);
    }

    private void save() {
        this.preferences.edit().putInt(KEY_STATE, this.state).putLong(KEY_ELAPSED, this.elapsed).putLong(KEY_STARTED, this.startedAt).apply();
    }
}
