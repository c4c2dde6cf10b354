package app.driver;

import android.os.Handler;

/**
 * A task that runs onTick every getPeriod() milliseconds on the main thread between start and
 * stop (RepeatingTask does the rescheduling). State 1 is running, 0 stopped.
 */
public abstract class PollingController {
    public Handler handler = new Handler();
    public volatile int state = 0;
    private final RepeatingTask task = new RepeatingTask(this);

    /** The time between two ticks, in milliseconds. */
    public abstract long getPeriod();

    /** One tick of work. */
    public abstract void onTick();

    final void poll() {
        onTick();
    }

    final long getInterval() {
        return getPeriod();
    }

    public final void start() {
        if (this.state != 1) {
            this.state = 1;
            this.handler.postDelayed(this.task, getPeriod());
        }
    }

    public final void stop() {
        this.state = 0;
        this.handler.removeCallbacks(this.task);
    }
}
