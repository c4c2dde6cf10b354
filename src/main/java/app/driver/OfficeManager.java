package app.driver;

import android.os.AsyncTask;

import com.mowasalat.android.driver.R;
import com.dorsavia.android.driver.event.OfficeStageEvent;
import com.dorsavia.android.driver.event.OfficeUpdatedEvent;
import com.dorsavia.android.driver.model.BookingData;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Singleton that fetches offices for a track record and caches them in RowStore. Its inner tasks
 * run single fetches and stage lookups through AsyncTask.
 */
public final class OfficeManager {
    private static volatile OfficeManager instance = null;
    public AppContext context;
    private static final byte[] stringData = new byte[] {(byte) 0x5C, (byte) 0xCC, (byte) 0xA3, (byte) 0x50, (byte) 0xFC, (byte) 0xF5, (byte) 0xFE, (byte) 0x14, (byte) 0xF2, (byte) 0xBC, (byte) 0x53, (byte) 0xF4, (byte) 0x0F, (byte) 0x03, (byte) 0xF8, (byte) 0x09, (byte) 0xAD, (byte) 0x50, (byte) 0xF8, (byte) 0xBB, (byte) 0x50, (byte) 0xF8, (byte) 0x01, (byte) 0x04, (byte) 0xFB, (byte) 0x03, (byte) 0xBC, (byte) 0x42, (byte) 0x14, (byte) 0xAD, (byte) 0x4A, (byte) 0xFC, (byte) 0x15, (byte) 0xA9, (byte) 0x34, (byte) 0xFD, (byte) 0xFF, (byte) 0xF0, (byte) 0x13, (byte) 0xAE, (byte) 0x4D, (byte) 0xFE, (byte) 0x0B, (byte) 0x02, (byte) 0xAD, (byte) 0x50, (byte) 0xF8, (byte) 0xBB, (byte) 0x55, (byte) 0xF5, (byte) 0xFE, (byte) 0xBC, (byte) 0x42, (byte) 0x03, (byte) 0x12, (byte) 0xF6, (byte) 0x0E, (byte) 0xF0, (byte) 0xBC, (byte) 0x43, (byte) 0x0E, (byte) 0x01, (byte) 0xFD, (byte) 0xFF, (byte) 0x06, (byte) 0xFA, (byte) 0xBA, (byte) 0xE7, (byte) 0x2F, (byte) 0xFE, (byte) 0x02, (byte) 0x01, (byte) 0xFA, (byte) 0x06, (byte) 0xFA, (byte) 0xBA, (byte) 0x55, (byte) 0xF5, (byte) 0xFE, (byte) 0xBC, (byte) 0x46, (byte) 0x14, (byte) 0xFD, (byte) 0xFF, (byte) 0xF0, (byte) 0xDA, (byte) 0xE7, (byte) 0xF8, (byte) 0x01, (byte) 0x04, (byte) 0xFB, (byte) 0x03, (byte) 0xBC, (byte) 0x04, (byte) 0xD1, (byte) 0x06, (byte) 0xFC, (byte) 0x0B, (byte) 0xBA, (byte) 0x4E, (byte) 0xAD, (byte) 0x53, (byte) 0xF4, (byte) 0xFF, (byte) 0x03, (byte) 0x05, (byte) 0x0E, (byte) 0xF0, (byte) 0x00, (byte) 0xBD, (byte) 0x42, (byte) 0x0E, (byte) 0x0C, (byte) 0xA8, (byte) 0x50, (byte) 0xF8, (byte) 0x01, (byte) 0x04, (byte) 0xFB, (byte) 0x03, (byte) 0x0F, (byte) 0xAE, (byte) 0x58, (byte) 0xF3, (byte) 0x0C, (byte) 0xF5, (byte) 0xB9, (byte) 0x54, (byte) 0x02, (byte) 0xEE, (byte) 0x07, (byte) 0xFF, (byte) 0xBC, (byte) 0x08, (byte) 0x44, (byte) 0x06, (byte) 0xFB, (byte) 0x06, (byte) 0xF8, (byte) 0x00, (byte) 0xC4, (byte) 0x50, (byte) 0xF8, (byte) 0x01, (byte) 0x04, (byte) 0xFB, (byte) 0x03, (byte) 0x0F, (byte) 0xAE, (byte) 0x58, (byte) 0xF3, (byte) 0x0C, (byte) 0xF5, (byte) 0xB9, (byte) 0x54, (byte) 0x02, (byte) 0xEE, (byte) 0x07, (byte) 0xFF, (byte) 0xBC, (byte) 0x08, (byte) 0x44, (byte) 0x06, (byte) 0xFB, (byte) 0x06, (byte) 0xF8, (byte) 0x00, (byte) 0xC4, (byte) 0x1F, (byte) 0x0E, (byte) 0x01, (byte) 0x02, (byte) 0x06, (byte) 0xAD, (byte) 0x45, (byte) 0x0C, (byte) 0x09, (byte) 0xF8, (byte) 0xFF, (byte) 0x04, (byte) 0xF3, (byte) 0x04, (byte) 0xBD, (byte) 0x4B, (byte) 0x06, (byte) 0xFB, (byte) 0x06, (byte) 0xF8, (byte) 0x00, (byte) 0xBD, (byte) 0x50, (byte) 0xF8, (byte) 0x01, (byte) 0x04, (byte) 0xFB, (byte) 0x03, (byte) 0x0F, (byte) 0x34, (byte) 0xFD, (byte) 0xFF, (byte) 0xF0, (byte) 0x13, (byte) 0xAE, (byte) 0x4A, (byte) 0x06, (byte) 0x03, (byte) 0x06, (byte) 0x00, (byte) 0xAD, (byte) 0x51, (byte) 0xF6, (byte) 0x0E, (byte) 0xFC, (byte) 0xFD, (byte) 0x0B, (byte) 0x01, (byte) 0xF7, (byte) 0x07, (byte) 0x00, (byte) 0xB3, (byte) 0x4A, (byte) 0x0B, (byte) 0xAE, (byte) 0x4F, (byte) 0x02, (byte) 0x09, (byte) 0xAA, (byte) 0x45, (byte) 0x06, (byte) 0x0B, (byte) 0xEF, (byte) 0x02, (byte) 0x0B, (byte) 0xFA, (byte) 0x00, (byte) 0xC9, (byte) 0xF5, (byte) 0x43, (byte) 0x14, (byte) 0x00, (byte) 0xAD, (byte) 0x43, (byte) 0x0E, (byte) 0x01, (byte) 0xFD, (byte) 0xFF, (byte) 0x06, (byte) 0xFA, (byte) 0xBA, (byte) 0x4A, (byte) 0x0B, (byte) 0xAE, (byte) 0x49, (byte) 0xFA, (byte) 0x16, (byte) 0xF4, (byte) 0x06, (byte) 0xFA, (byte) 0xBA, (byte) 0x4D, (byte) 0x04, (byte) 0xF5, (byte) 0xFF, (byte) 0x0C, (byte) 0x01, (byte) 0x0E, (byte) 0xA8, (byte) 0x4E, (byte) 0x03, (byte) 0xF6, (byte) 0x06, (byte) 0xFE, (byte) 0x04, (byte) 0xFD, (byte) 0x00, (byte) 0xBD, (byte) 0x46, (byte) 0x14, (byte) 0xFD, (byte) 0xFF, (byte) 0xF0, (byte) 0x13, (byte) 0xAE, (byte) 0x0E, (byte) 0x01, (byte) 0x12, (byte) 0xE3, (byte) 0x53, (byte) 0xF4, (byte) 0x02, (byte) 0x0D, (byte) 0xF4, (byte) 0x0F, (byte) 0xF6, (byte) 0xB9, (byte) 0x43, (byte) 0x0E, (byte) 0x01, (byte) 0xFD, (byte) 0xFF, (byte) 0x06, (byte) 0xFA, (byte) 0x14, (byte) 0xFF, (byte) 0x03, (byte) 0x05, (byte) 0x0E, (byte) 0xF0, (byte) 0x00, (byte) 0xBD, (byte) 0x56, (byte) 0xFC, (byte) 0xF5, (byte) 0xFE, (byte) 0x14, (byte) 0xF2, (byte) 0x00, (byte) 0xBD, (byte) 0x50, (byte) 0xF8, (byte) 0x01, (byte) 0x04, (byte) 0xFB, (byte) 0x03, (byte) 0xBC, (byte) 0x50, (byte) 0xF4, (byte) 0x09, (byte) 0xFC, (byte) 0xFF, (byte) 0x12, (byte) 0xAD, (byte) 0x56, (byte) 0xFC, (byte) 0xF5, (byte) 0xFE, (byte) 0x14, (byte) 0xF2, (byte) 0x00, (byte) 0xBD, (byte) 0x54, (byte) 0xF7, (byte) 0x04, (byte) 0xFA, (byte) 0x0A, (byte) 0x07, (byte) 0xF9, (byte) 0x0E, (byte) 0x4A, (byte) 0x0B, (byte) 0xAE, (byte) 0x4F, (byte) 0x02, (byte) 0x09, (byte) 0xAA, (byte) 0x56, (byte) 0xFC, (byte) 0xF5, (byte) 0xFE, (byte) 0x14, (byte) 0xF2, (byte) 0x00, (byte) 0xBD, (byte) 0x55, (byte) 0xFC, (byte) 0xB2, (byte) 0x4E, (byte) 0xF9, (byte) 0x01, (byte) 0x10, (byte) 0xAD, (byte) 0x55, (byte) 0xF5, (byte) 0xFE, (byte) 0xBC, (byte) 0x46, (byte) 0x14, (byte) 0xFD, (byte) 0xFF, (byte) 0xF0, (byte) 0x13, (byte) 0xAE, (byte) 0x53, (byte) 0xF4, (byte) 0xFF, (byte) 0x03, (byte) 0x05, (byte) 0x0E, (byte) 0xF0, (byte) 0x00, (byte) 0xBD, (byte) 0x47, (byte) 0x0D, (byte) 0xFE, (byte) 0xFF, (byte) 0xB4, (byte) 0x55, (byte) 0xF5, (byte) 0xFE, (byte) 0xBC, (byte) 0x50, (byte) 0xF8, (byte) 0x01, (byte) 0x04, (byte) 0xFB, (byte) 0x03, (byte) 0xCA, (byte) 0xF8, (byte) 0x01, (byte) 0x04, (byte) 0xFB, (byte) 0x03, (byte) 0x0F, (byte) 0x14, (byte) 0xFF, (byte) 0x03, (byte) 0x05, (byte) 0x0E, (byte) 0xF0, (byte) 0x00, (byte) 0xBD, (byte) 0x42, (byte) 0x0E, (byte) 0xB3, (byte) 0x4A, (byte) 0x06, (byte) 0x09, (byte) 0xEC, (byte) 0x0C, (byte) 0xFE, (byte) 0xFC, (byte) 0xBD, (byte) 0x50, (byte) 0xF8, (byte) 0x01, (byte) 0x04, (byte) 0xFB, (byte) 0x03, (byte) 0xBC, (byte) 0x50, (byte) 0xF4, (byte) 0x09, (byte) 0xFC, (byte) 0xFF, (byte) 0x12, (byte) 0xF4, (byte) 0xFF, (byte) 0x03, (byte) 0x05, (byte) 0x0E, (byte) 0xF0, (byte) 0x00, (byte) 0xBD};

    /**
     * Used only to derive decodeString arguments. For example, seed >>> 2 = 48 and seed >>> 1 =
     * 97.
     */
    private static int seed = 194;

    private OfficeManager(AppContext app) {
        this.context = app;
    }

    /**
     * Double-checked locking on a volatile field. Only the first caller's application is kept.
     */
    public static OfficeManager getInstance(AppContext application) {
        if (instance == null) {
            synchronized (OfficeManager.class) {
                if (instance == null) {
                    instance = new OfficeManager(application);
                }
            }
        }

        return instance;
    }

    /**
     * Never returns null. The list stays empty when record or client is null, when the request
     * fails, or when the array field is absent. Any exception is swallowed and leaves the rows
     * added so far.
     */
    public final ArrayList loadOffices(Connection record) {
        ArrayList result = new ArrayList();

        try {
            ApiRequests client = ApiRequests.getInstance(this.context);
            if (record != null && client != null) {
                // postSimple is static; the client instance only gates whether the request is
                // made.
                ApiResult apiResult = ApiRequests.postSimple(record.address);
                // Only code 1 is handled as success; every other code is just logged.
                if (apiResult.code == 1) {
                    OfficeStore store = OfficeStore.getInstance(this.context);
                    // Holding the store's monitor keeps the delete and the inserts below together
                    // for any other code that locks the same store.
                    synchronized (store) {
                        // Cached rows for this record are removed before the response is read, so
                        // rows absent from the new response do not survive.
                        OfficeRecord.deleteByIds(record.id, new int[]{2});
                        JSONArray json = JsonUtils.optJSONArray(apiResult.json, decodeString(stringData[105], stringData[64], -stringData[85]), (JSONArray) null);
                        // If the array is missing, the cache stays cleared and nothing is
                        // returned.
                        if (json == null) {
                            AppLog.logMessage(decodeString(45, -stringData[230], 350));
                        } else {
                            AppLog.logDebug(decodeString(stringData[130], stringData[13], stringData[108]) + json.length() + decodeString(26, stringData[48], 304));

                            // getJSONObject throws on a non-object element. The catch below then
                            // ends the loop, and the rows collected up to that point are returned.
                            for(int i = 0; i < json.length(); ++i) {
                                JSONObject row = json.getJSONObject(i);
                                AppLog.logDebug(decodeString(stringData[64], stringData[64], stringData[64] | 0x160) + i + decodeString(stringData[108], stringData[108] | 0x3b, 351) + row);
                                OfficeRecord cacheRow = new OfficeRecord(row);
                                // trackId must be set before the store update so the stored row is
                                // tied to this record.
                                cacheRow.connectionId = record.id;

                                boolean update = OfficeStore.getInstance(AppContext.getInstance()).update(cacheRow);
                                // A row is returned when the update succeeds, or when it fails but
                                // getRank() is 0 or more.
                                if (!update && cacheRow.getRank() >= 0L) {
                                    update = true;
                                }

                                AppLog.logDebug(decodeString(-stringData[286], stringData[108], stringData[108] | 0x1b9) + i + decodeString(stringData[108], stringData[108] | 0x3b, 378) + update);
                                if (update) {
                                    result.add(cacheRow);
                                }
                            }
                        }
                    }
                } else {
                    AppLog.logInfo(decodeString(28, 50, 277));
                }
            }
        } catch (Exception ex) {
        }

        return result;
    }

    /**
     * Output is length + 2 bytes, so 45 gives 47. Reading starts at index 445 - offset, and each
     * next byte adds the table entry minus 1. The result is interned, so equal strings share one
     * instance.
     */
    private static String decodeString(int length, int value, int offset) {
        length += 2;
        value = 117 - value;
        byte[] data = stringData;
        offset = 445 - offset;
        byte[] out = new byte[length];
        int pos = 0;
        --length;

        while(true) {
            out[pos] = (byte)value;
            if (pos++ == length) {
                return (new String(out, 0)).intern();
            }

            value += data[offset++] - 1;
        }
    }

    /**
     * Fetches one office for a track and source off the UI thread. onPostExecute then merges it
     * into the active booking.
     */
    public final class OfficeFetchTask extends AsyncTask {
        private final Connection request;
        private final String source;
        private final boolean notifyOnResult;
        private OfficeManager owner;
        private static int seed = 109;
        private static final byte[] stringData = new byte[] {(byte) 0x02, (byte) 0x30, (byte) 0x55, (byte) 0xB2, (byte) 0x02, (byte) 0x12, (byte) 0xF8, (byte) 0xE9, (byte) 0x2F, (byte) 0xE6, (byte) 0x19, (byte) 0x02, (byte) 0xE2, (byte) 0x38, (byte) 0xFC, (byte) 0x05, (byte) 0xA3, (byte) 0x05, (byte) 0x05, (byte) 0xF8, (byte) 0x03, (byte) 0x07, (byte) 0x09, (byte) 0x12, (byte) 0xF4, (byte) 0x04, (byte) 0xC1, (byte) 0x5A, (byte) 0x00, (byte) 0xF9, (byte) 0x02, (byte) 0x18, (byte) 0xF6, (byte) 0x04, (byte) 0xC1, (byte) 0x54, (byte) 0xFC, (byte) 0x05, (byte) 0x08, (byte) 0xFF, (byte) 0x07, (byte) 0xDA, (byte) 0xEB, (byte) 0xFC, (byte) 0x05, (byte) 0x08, (byte) 0xFF, (byte) 0x07, (byte) 0x32, (byte) 0x05, (byte) 0x02, (byte) 0x08, (byte) 0xB3, (byte) 0x4E, (byte) 0x0A, (byte) 0xB7, (byte) 0x49, (byte) 0x10, (byte) 0x0D, (byte) 0xFC, (byte) 0x03, (byte) 0x08, (byte) 0xF7, (byte) 0x08, (byte) 0x0A, (byte) 0x0A, (byte) 0xFE, (byte) 0xCD, (byte) 0x4B, (byte) 0x00, (byte) 0xF9, (byte) 0x02, (byte) 0x18, (byte) 0xFA, (byte) 0x0A, (byte) 0xFE, (byte) 0xBE, (byte) 0x54, (byte) 0xFC, (byte) 0x05, (byte) 0x08, (byte) 0xFF, (byte) 0x07, (byte) 0xC0, (byte) 0x5C, (byte) 0xF7, (byte) 0x10, (byte) 0xF9, (byte) 0xBD, (byte) 0x55, (byte) 0x00, (byte) 0xD4, (byte) 0xEB};

        /**
         * Returns a CacheRow, or null when the fetch failed.
         */
        @Override
        protected final Object doInBackground(Object[] params) {
            return this.fetchOffice();
        }

        // Merges the fetched office into the active booking; uses the outer class's string table.
        @Override
        protected final void onPostExecute(Object result) {
            // row is null when the fetch failed; in that case only a message is logged.
            OfficeRecord row = (OfficeRecord)result;
            boolean matched = false;
            if (row != null) {
                BookingManager manager = BookingManager.getInstance(this.owner.context);

                boolean active;
                // Counts as active only when a current booking exists and BookingState accepts its
                // status.
                if (manager.currentBooking != null) {
                    BookingData currentBooking = manager.currentBooking;

                    active = BookingState.isActive(currentBooking.status);
                } else {
                    active = false;
                }

                if (active) {
                    BookingData data = BookingManager.getInstance(this.owner.context).currentBooking;
                    // Only a row whose key equals the booking's office key is applied. For other
                    // rows, matched stays false.
                    if (data != null && row.officePk.equals(data.getOfficePk())) {
                        matched = true;

                        boolean headerActive = row.getOffice().active;
                        // When the header is inactive but the booking has an office, the records
                        // are cleared and a refresh is started instead of merging.
                        if (!headerActive && data.hasExtras()) {
                            int offset = OfficeManager.seed >>> 2;
                            AppLog.logDebug(OfficeManager.decodeString(104, offset, offset | 0xc8));
                            data.setExtras(new ArrayList<ExtraItem>());
                            // headerActive is always false on this path.
                            BookingManager.getInstance(this.owner.context).startBookingRefresh(data, headerActive);
                        } else {
                            ArrayList<ExtraItem> updates = row.getExtras();
                            ArrayList<ExtraItem> current = data.getExtras();
                            ArrayList<ExtraItem> merged = new ArrayList<>();

                            // The merge keeps the order of the current records. Only current items
                            // whose label appears in updates are kept, and the first matching
                            // update wins. Update labels missing from current are dropped; current
                            // items with no match are logged and dropped.
                            for (ExtraItem item : current) {
                                boolean missing = true;
                                for (ExtraItem update : updates) {
                                    if (!update.id.equals(item.id)) {
                                        continue;
                                    }
                                    ExtraItem copy = new ExtraItem(update);
                                    // A null active counts as false. When active is true, the
                                    // item's existing score replaces the update's score.
                                    if (update.priceEditable != null && update.priceEditable) {
                                        copy.price = item.price;
                                    }

                                    merged.add(copy);
                                    missing = false;
                                    break;
                                }

                                if (missing) {
                                    AppLog.logMessage(OfficeManager.decodeString(OfficeManager.stringData[54], 49, 377) + item.description);
                                }
                            }

                            int length = OfficeManager.stringData[168] + 1;
                            AppLog.logMessage(OfficeManager.decodeString(length, length | 16, 411) + data.id + OfficeManager.decodeString(58, OfficeManager.stringData[48], OfficeManager.seed >>> 1));
                            data.setExtras(merged);
                            BookingManager.getInstance(this.owner.context).persistBooking(data, true);
                        }
                    }
                }
            } else {
                AppLog.logInfo(OfficeManager.decodeString(OfficeManager.stringData[168], OfficeManager.stringData[168] + 4, OfficeManager.stringData[168] + 4 - 3));
            }

            // The event is posted when the row matched the booking or notifyOnResult is set. In
            // the second case row may be null.
            if (!matched && !this.notifyOnResult) {
                AppLog.logMessage(OfficeManager.decodeString(45, 35, 143));
            } else {
                EventBus.getDefault().post(new OfficeUpdatedEvent(this.source, row));
            }

        }

        /**
         * A null track makes the fetch return null without sending a request.
         */
        public OfficeFetchTask(Connection track, String source, boolean notifyOnResult) {
            super();
            this.owner = OfficeManager.this;
            this.request = track;
            this.source = source;
            this.notifyOnResult = notifyOnResult;
        }

        /**
         * Returns null when the request or client is missing, on a non-success code, or on any
         * exception. An exception after the store update still yields null, even though the row
         * may already be stored.
         */
        private OfficeRecord fetchOffice() {
            OfficeRecord result = null;

            try {
                ApiRequests client = ApiRequests.getInstance(this.owner.context);
                if (this.request != null && client != null) {
                    ApiResult apiResult = ApiRequests.postWithStringField(this.request.address, this.source);
                    if (apiResult.code == 1) {
                        JSONObject json = JsonUtils.optJSONObject(apiResult.json, decodeString(seed & 186, stringData[20], stringData[15]));
                        result =  new OfficeRecord(json);
                        AppLog.logDebug(decodeString(-stringData[42], stringData[28], stringData[28] | 29) + result.name);
                        AppLog.logDebug(decodeString(31, stringData[54], -stringData[91]) + json.toString() + decodeString(-stringData[91], seed - 5, -stringData[12]));
                        // trackId is set before the store update so the stored row links to this
                        // request.
                        result.connectionId = this.request.id;
                        if (!OfficeStore.getInstance(AppContext.getInstance()).update(result)) {
                            long id = result.getRank();
                        }
                    } else {
                        AppLog.logInfo(decodeString(stringData[28], stringData[28] | 45, stringData[28]) + this.source);
                    }
                }
            } catch (Exception ex) {
                result = null;
            }

            return result;
        }

        /**
         * Output is 46 - length bytes, so length 31 gives 15. Reading starts after index 47 -
         * offset, and each next byte adds the table entry minus 5.
         */
        private static String decodeString(int length, int value, int offset) {
            int current = 114 - value;
            int index = 47 - offset;
            int size = 46 - length;

            byte[] data = stringData;
            byte[] out = new byte[size];

            int pos = 0;
            size--;

            while(true) {
                out[pos] = (byte)current;
                if (pos++ == size) {
                    return (new String(out, 0)).intern();
                }

                current = current + data[++index] - 5;
            }
        }
    }

    /**
     * Looks up a cached row for the current user and params.value, and queries the server only
     * when none is cached. onPostExecute then stores the new status.
     */
    public final class OfficeStageTask extends AsyncTask {
        private OfficeManager owner;
        private static final byte[] stringData = new byte[] {(byte) 0x3D, (byte) 0x0A, (byte) 0xBC, (byte) 0x61, (byte) 0xFA, (byte) 0x03, (byte) 0x06, (byte) 0xFD, (byte) 0x05};
        private KeyValueCount params = null;
        private OfficeRecord office = null;

        @Override
        protected final Object doInBackground(Object[] args) {
            return this.fetchStage();
        }

        @Override
        protected final void onPostExecute(Object result) {
            // Runs only when an office row was found. Its status is set to params.count and
            // written back to the store.
            if (this.office != null && Integer.valueOf(this.office.status) != Integer.valueOf(this.params.count)) {
                OfficeRecord row = this.office;
                row.status = this.params.count;
                OfficeStore store = OfficeStore.getInstance(AppContext.getInstance());
                store.update(row);

                AppContext.playSound(20, true);
                KeyValueCount stageParams = this.params;
                OfficeSelector session = OfficeSelector.getInstance(this.owner.context);
                // Each lookup re-reads the session. An id of -1 is used when no user is signed in.
                long fallbackId = -1L;
                long userId;
                if (session.currentUser != null) {
                    userId = session.currentUser.id;
                } else {
                    userId = -1L;
                }

                int stageTwo = OfficeRecord.findByStage(userId, 2);
                session = OfficeSelector.getInstance(this.owner.context);
                if (session.currentUser != null) {
                    userId = session.currentUser.id;
                } else {
                    userId = -1L;
                }

                int stageThree = OfficeRecord.findByStage(userId, 3);
                session = OfficeSelector.getInstance(this.owner.context);
                userId = fallbackId;
                if (session.currentUser != null) {
                    userId = session.currentUser.id;
                }

                // Groups the params with the cached rows for stages 2, 3 and 4 of the same user.
                OfficeStageEvent event = new OfficeStageEvent(stageParams, stageTwo, stageThree, OfficeRecord.findByStage(userId, 4));
                EventBus.getDefault().post(event);
            }

        }

        public OfficeStageTask(KeyValueCount params) {
            super();
            this.owner = OfficeManager.this;
            this.params = params;
        }

        /**
         * The return value is always null. The outcome travels through this.office, which
         * onPostExecute reads after AsyncTask hands over to the UI thread.
         */
        private Integer fetchStage() {
            OfficeSelector manager = OfficeSelector.getInstance(this.owner.context);
            long id = -1L;
            Integer value = null;
            if (manager.currentUser != null) {
                id = manager.currentUser.id;
            }

            this.office = OfficeRecord.findByStage(id, this.params.value);
            try {
                if (this.office == null) {
                    ApiRequests client = ApiRequests.getInstance(AppContext.getInstance());
                    manager = OfficeSelector.getInstance(this.owner.context);
                    // address stays null when no user is signed in and is passed on unchanged.
                    String address = null;
                    if (manager.currentUser != null) {
                        address = manager.currentUser.address;
                    }
                    ApiResult apiResult = ApiRequests.postWithStringField(address, this.params.value);
                    if (apiResult.code == 1) {
                        JSONObject json = apiResult.json.getJSONObject(decodeString().intern());
                        this.office = new OfficeRecord(json);
                    }
                }
            } catch (Exception ex) {
                // Any failure leaves office null, so onPostExecute makes no change.
                ToastUtils.showError(R.string.office_search_error_seaching_fleets);
            }

            return value;
        }

        /**
         * Produces 6 bytes starting from 111. Each next byte adds the table entry from index 4
         * onward, minus 3.
         */
        private static String decodeString() {
            byte start = 111;
            byte[] data = stringData;
            int pos = 0;
            byte skip = 3;
            byte[] out = new byte[6];
            int current = start;
            int index = skip + 1;

            while(true) {
                out[pos] = (byte)current;
                if (pos++ == 5) {
                    return new String(out, 0);
                }

                current = current + data[index++] - 3;
            }
        }
    }
}
