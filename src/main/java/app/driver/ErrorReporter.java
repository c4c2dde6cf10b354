/*
 * Combines two roles: as an EventNotifier listener it asks its PushLogFragment to reload logs on
 * each update, and its static helpers print messages and stack traces to standard error.
 */
package app.driver;

public final class ErrorReporter implements EventNotifier.Listener {
    private PushLogFragment callback;

    ErrorReporter(PushLogFragment fragment) {
        this.callback = fragment;
    }

    @Override
    public final void onUpdate() {
        this.callback.reloadLogs();
    }

    public ErrorReporter() {}

    public static void reportException(String message, Throwable throwable) {
        System.err.println(message);
        System.err.println("Reported exception:");
        throwable.printStackTrace();
    }

    public static void log(String message) {
        System.err.println("" + message);
    }
}
