package app.driver;

/**
 * Runnable that logs a message, then resumes polling on its host.
 */
final class StartupTask implements Runnable {

    private static final byte[] encodedBytes = {78, 51, -22, -126, 3, -5, -4, 6, -4, 3, -9, -73, 65, 10, -3, -2, -11, -4, 15, -13, 4, -3, -80, 81, -1, -21, 17, -1, -4};

    private PollingHost host;

    StartupTask(PollingHost host) {
        this.host = host;
    }

    @Override
    public final void run() {
        int count = encodedBytes[24] + 1;
        int index = 0;
        byte[] source = encodedBytes;
        int size = (count * 4) + 26;
        int value = (count * 2) + 99;
        int offset = 4 - (count * 3);
        byte[] buffer = new byte[size];
        // Decodes the embedded bytes into the log message.
        while (true) {
            buffer[index++] = (byte) value;
            if (index == size) {
                AppLog.logDebug(new String(buffer, 0).intern());
                // Removes any queued posts of this task from the host handler before polling
                // restarts.
                this.host.handler.removeCallbacks(this);
                // Polling restarts only while the host's polling flag is still set.
                if (this.host.polling) {
                    this.host.startPolling();
                }
                return;
            }
            byte encodedByte = source[offset];
            offset++;
            value = encodedByte + value + 2;
        }
    }
}
