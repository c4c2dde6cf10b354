package app.driver;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Holds the AsyncTasks the app starts instead of running them, so that no request leaves a test.
 * A test looks at what was started, runs a task whose work stays local, or hands a task the reply
 * that the server would give.
 */
final class HeldTasks implements Executor {
    private final List<Runnable> held = new ArrayList<Runnable>();

    static HeldTasks install() {
        HeldTasks tasks = new HeldTasks();
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        return tasks;
    }

    @Override
    public synchronized void execute(Runnable command) {
        held.add(command);
    }

    /** The held tasks of this type, in the order they were started. */
    synchronized <T> List<T> of(Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Runnable runnable : held) {
            AsyncTask<?, ?, ?> task = taskOf(runnable);
            if (type.isInstance(task)) {
                found.add(type.cast(task));
            }
        }
        return found;
    }

    /** The one held task of this type; fails when there is none or more than one. */
    <T> T only(Class<T> type) {
        List<T> found = of(type);
        if (found.size() != 1) {
            throw new AssertionError(found.size() + " held " + type.getSimpleName());
        }
        return found.get(0);
    }

    /** Runs a held task's background work here, then its result step on the main looper. */
    void run(AsyncTask<?, ?, ?> task) {
        Runnable work = null;
        synchronized (this) {
            for (Iterator<Runnable> it = held.iterator(); it.hasNext(); ) {
                Runnable runnable = it.next();
                if (taskOf(runnable) == task) {
                    work = runnable;
                    it.remove();
                    break;
                }
            }
        }
        if (work == null) {
            throw new AssertionError("not held: " + task);
        }
        work.run();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** AsyncTask hands the executor its FutureTask, an inner class of the task. */
    private static AsyncTask<?, ?, ?> taskOf(Runnable runnable) {
        try {
            Field outer = runnable.getClass().getDeclaredField("this$0");
            outer.setAccessible(true);
            return (AsyncTask<?, ?, ?>) outer.get(runnable);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
