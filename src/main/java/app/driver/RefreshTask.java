package app.driver;

/**
 * Refreshes the values of the given diagnostics screen on the thread that runs this task.
 */
final class RefreshTask implements Runnable {
    private DebuggerFragment fragment;

    RefreshTask(DebuggerFragment debuggerFragment) {
        this.fragment = debuggerFragment;
    }

    @Override
    public final void run() {
        this.fragment.updateDebugData();
    }
}
