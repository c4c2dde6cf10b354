package app.driver;

import android.os.AsyncTask;

/**
 * Singleton that sends an account's status through RequestTask.
 */
public final class RequestManager {
    private RequestManager(AppContext application) {
        this.context = application;
    }

    private AppContext context;
    private static volatile RequestManager instance = null;
    private static final byte[] stringData = new byte[] {(byte) 0x69, (byte) 0x8A, (byte) 0x8C, (byte) 0x2E, (byte) 0xFE, (byte) 0x10, (byte) 0xF9, (byte) 0x0F, (byte) 0xF1, (byte) 0x0F, (byte) 0xBD, (byte) 0x42, (byte) 0xFE, (byte) 0x0C, (byte) 0xFC, (byte) 0xF6, (byte) 0x15, (byte) 0xF1, (byte) 0x07, (byte) 0xFB, (byte) 0xFF, (byte) 0x05, (byte) 0x03, (byte) 0x0A, (byte) 0xF9, (byte) 0xC1, (byte) 0x3A, (byte) 0x0F, (byte) 0x02, (byte) 0xFF, (byte) 0x05};

    /**
     * Used only to derive decodeString arguments. For example, seed & 62 = 14 and seed & 61 = 13.
     */
    private static int seed = 143;

    /**
     * The status string depends on whether displayName is set and differs from the current user's
     * name. When displayName is non-null, a signed-in user is required, or the name lookup throws.
     */
    public final void sendStatus(PaymentInfo accountInfo) {
        String status = decodeString(stringData[20] + 1, stringData[20] + 1, stringData[28]).intern();

        if (accountInfo.displayName != null && !accountInfo.displayName.equals(OfficeSelector.getInstance(this.context).currentUser.name)) {
            status = decodeString(seed & 62, (seed & 62) + 3, stringData[20] + 1).intern();
        }
        else {
            status = decodeString(stringData[7], stringData[7] & 22, seed & 61).intern();
        }

        // Exactly one pair is sent; the request runs asynchronously in RequestTask.
        StringPair[] param = new StringPair[]{new StringPair(status, accountInfo.accountId)};
        CrashReporter.executeAsyncWithParams(new RequestTask(), param);
    }

    /**
     * Sends one status pair off the UI thread and logs the outcome on the UI thread.
     */
    public final class RequestTask extends AsyncTask {
        private RequestManager owner;
        private static final byte[] stringData = new byte[] {(byte) 0x01, (byte) 0x16, (byte) 0xCD, (byte) 0xB0, (byte) 0x06, (byte) 0x1F, (byte) 0x10, (byte) 0xD2, (byte) 0xE3, (byte) 0x03, (byte) 0x09, (byte) 0x49, (byte) 0xAF, (byte) 0x10, (byte) 0xF9, (byte) 0xFC, (byte) 0x07, (byte) 0xFA, (byte) 0xFF, (byte) 0x09, (byte) 0x03, (byte) 0x26, (byte) 0xAE, (byte) 0x07, (byte) 0x51, (byte) 0xAF, (byte) 0x10, (byte) 0xF9, (byte) 0x0C, (byte) 0x46, (byte) 0xB2, (byte) 0x03, (byte) 0x03, (byte) 0x09};

        protected RequestTask() {
            super();
            this.owner = RequestManager.this;
        }

        @Override
        protected final Object doInBackground(Object[] args) {
            // Only the first pair is used.
            StringPair[] pairs = (StringPair[])args;
            return this.performRequest(pairs);
        }

        @Override
        protected final void onPostExecute(Object result) {
            // Code 1 is logged at debug level; any other code at info level.
            if (((ApiResult)result).code == 1) {
                String message = decodeString(stringData[0], stringData[0], stringData[0] - 1).intern();
                AppLog.logDebug(message);
            } else {
                String message = decodeString(stringData[0] - 1, stringData[0] - 1, stringData[0]).intern();
                AppLog.logInfo(message);
            }
        }

        private ApiResult performRequest(StringPair... pairs) {
            StringPair pair = pairs[0];
            ApiResult result = new ApiResult();
            ApiRequests.getInstance(this.owner.context);

            // An exception is swallowed, and the freshly created ApiResult above is returned.
            try {
                OfficeSelector session = OfficeSelector.getInstance(this.owner.context);
                String address = null;
                if (session.currentUser != null) {
                    address = session.currentUser.address;
                }

                result = ApiRequests.postLocation(address, pair);
            } catch (Exception ex) {
                AppLog.logInfo(String.valueOf(ex));
            }

            return result;
        }

        /**
         * Output is 19 - length * 6 bytes, so length 1 gives 13. Reading starts at 16 - offset *
         * 12, and each next byte subtracts the entry and adds 2.
         */
        private static String decodeString(int length, int offset, int value) {
            int current = 79 - value * 9;
            byte[] data = stringData;
            int size = 19 - length * 6;
            int index = 16 - offset * 12;
            int pos = 0;
            byte[] out = new byte[size];
            size--;

            while(true) {
                out[pos] = (byte)current;
                if (pos++ == size) {
                    return new String(out, 0);
                }

                current = current - data[index++] + 2;
            }
        }
    }

    /**
     * Double-checked locking on a volatile field. Only the first caller's application is kept.
     */
    public static RequestManager getInstance(AppContext application) {
        if (instance == null) {
            synchronized (RequestManager.class) {
                if (instance == null) {
                    instance = new RequestManager(application);
                }
            }
        }

        return instance;
    }

    /**
     * Output is 15 - length bytes. Reading starts after index 18 - offset, and each next byte adds
     * the entry minus 2.
     */
    private static String decodeString(int offset, int value, int length) {
        int current = 117 - value;
        int size = 15 - length;
        int index = 18 - offset;

        int pos = -1;
        byte[] data = stringData;
        byte[] out = new byte[size];
        size--;

        while(true) {
            out[++pos] = (byte)current;
            if (pos == size) {
                return new String(out, 0);
            }

            current = current + data[++index] - 2;
        }
    }
}
