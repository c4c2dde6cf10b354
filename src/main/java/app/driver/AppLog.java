package app.driver;

import com.mowasalat.android.driver.R;
import com.dorsavia.android.driver.model.BookingData;

/**
 * Listens to booking phase changes for the booking screen and also holds
 * the logging helpers, which build messages tagged with the calling class,
 * method and line. The built messages are not written anywhere.
 */
public final class AppLog implements BookingManager.PhaseListener {

    /**
     * Builds the tagged message for the given text.
     *
     * @param  message -the message to log
     */
    public static void logMessage(String message) {
        obfuscate(0, 7, 9);
        buildLogMessage(message);
    }

    /**
     * Builds the tagged message for the given text.
     *
     * @param  message -the message to log
     */
    public static void logWarning(String message) {
        obfuscate(0, 7, 9);
        buildLogMessage(message);
    }

    /**
     * Builds the tagged message for the given text.
     *
     * @param message - the message to log
     */
    public static void logInfo(String message) {
        obfuscate(0, 7, 9);
        buildLogMessage(message);
    }

    /**
     * Builds the tagged message for the given text.
     *
     * @param message - the message to log
     */
    public static void logError(String message) {
        obfuscate(0, 7, 9);
        buildLogMessage(message);
    }

    /**
     * Builds the tagged message for the given text.
     *
     * @param message - the message to log
     */
    public static void logDebug(String message) {
        obfuscate(0, 7, 9);
        buildLogMessage(message);
    }

    /**
     * Builds the tagged message for the given text and the exception's message.
     *
     * @param message - the message to log
     * @param e - the exception whose message is appended
     */
    public static void logException(String message, Exception e) {
        obfuscate(0, 7, 9);
        buildLogMessage(message + obfuscate(6, 10, 61) + e.getMessage());
    }

    /**
     * Builds the caller tag without any particular message.
     */
    public static void logCaller() {
        obfuscate(0, 7, 9);
        callerTag();
    }

    /**
     * Builds the caller tag without any particular message.
     */
    public static void logCallSite() {
        obfuscate(0, 7, 9);
        callerTag();
    }

    /**
     * Builds the caller tag between two separators.
     */
     public static void logTrace() {
         obfuscate(0, 7, 9);
         obfuscate(5, 1, 35);
         callerTag();
         obfuscate(5, 1, 35);
     }

    /**
     * Builds a tag from the class, method and line of the fifth stack frame.
     *
     * @return the tag
     */
    private static String callerTag() {

        StackTraceElement[] st = new Throwable().getStackTrace();

        String methodName = st[4].getMethodName();
        String className = st[4].getClassName();
        int line = st[4].getLineNumber();

        String shortName = className.split(obfuscate(5, 0, 1))[className.split(obfuscate(5, 0, 1)).length - 1];
        return shortName + obfuscate(6, 10, 46) + methodName + obfuscate(3, 10, 53) + line + obfuscate(6, 10, 0);
    }

    /**
     * Decodes a text sequence from the key.
     */
    private static String obfuscate(int keyOffset, int keySeed, int keyLength) {

        byte[] text = new byte[7 - keyOffset];
        byte next = (byte) (93 - keyLength);
        
        int i = 0;
        int j = 13 - keySeed;
        
        while (true) {
            
            text[i] = next;
            
            if (i == text.length - 1)
                break;
            
            next += 1 + key[++j];
            i++;
        }

        return new String(text, 0).intern();
    }

    /**
     * Build a log comprised by the tag (which public methods called this)
     * and the message
     *
     * @param message the message to append
     * @return the tagged message
     */
    private static String buildLogMessage(String message) {
        
        String msg = callerTag() + obfuscate(5, 1, 35) + message;

        return msg;
    }
    
    /** 
     * A key for all the obfuscated text sequences
     */
    private static byte[] key = { 118, 123, 6, -8, 0, 49, -49, -17,
                                  45, -10, 12, -18, 12, -27, -47, };

    /**
     * The presenter
     */
    private BookingFragment presenter;

    public AppLog() { }

    AppLog(BookingFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onPrePhaseChange() { }

    /**
     * Called when the booking phase changes.
     *
     * @param phase The new phase.
     * @param booking The booking instance related to the new phase.
     */
    @Override
    public final void onPhaseChange(int phase, BookingData booking) {

        presenter.showMask();

        presenter.updateState(booking, phase);

        presenter.hideMask();
    }

    @Override
    public final void onPostPhaseChange() { }

    @Override
    public final void onPhaseChangeError(BookingData booking, String message) {

        // show a generic server error
        ToastUtils.showError(presenter.getString(R.string.generic_server_error));
    }
}
