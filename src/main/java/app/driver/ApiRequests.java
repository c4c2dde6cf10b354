/*
 * Builds the driver app's server requests and sends them. Each public static method gets a request
 * path and its field names from decodeString, which reads the shared ENCODED_BYTES table. It fills
 * a RequestParams with values from its arguments, from BookingData, OfficeRecord, or from device
 * and display state, calls encode() once every field is set, and passes the params to one of
 * ApiClient's execute methods, returning that ApiResult. The singleton instance only records the
 * AppContext in a static field that postDeviceInfo reads, so getInstance must run before that
 * method. dispatchCommand and postByType map numeric codes onto these builders, with postBoolField
 * as the shared helper for flag-style commands.
 */
package app.driver;

import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.WindowManager;

import com.dorsavia.android.driver.model.BookingData;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This class contains methods for building and sending requests to the server API.
 * All keys and paths are stored encoded in {@link #ENCODED_BYTES}.
 */
public final class ApiRequests extends AbstractSetting {

    /**
     * Every path, key, fixed value and log text in this class comes from this array. decodeString
     * reads a run of its bytes as successive character deltas, and many callers also take single
     * entries as the first-character or shift argument. Editing one element changes every string
     * whose range covers it, and inserting or removing an element shifts every later position.
     */
    public static final byte[] ENCODED_BYTES = {15, -25, -97, -54, 13, 1, -3, 4, -56, -10, 1, 51, 16, -6, -58, 71, -15, 6, 11, -2,
            -14, 20, -16, 6, -57, 54, 13, -1, -61, 54, 15, -8, 14, -16, 14, -66, 65, -13, 21, 0, -11, -53, -2, 51, 21,
            0, -11, 11, -19, 3, 18, 1, -8, 14, -16, 0, -4, 25, -21, 9, 12, -10, 6, -6, 13, 1, -3, 4, -56, -10, 1, 51,
            16, -6, -58, 71, -15, 6, 11, -2, -14, 20, -16, 6, -57, 54, 13, -1, -61, 54, 15, -8, 14, -16, 14, -66, 72,
            -68, -1, 65, -8, 1, 4, -5, 3, -53, -9, 79, 13, 1, -3, 4, -56, -10, 1, 51, 16, -6, -58, 71, -15, 6, 11, -2,
            -14, 20, -16, 6, -57, 54, 13, -1, -61, 54, 15, -8, 14, -16, 14, -66, 72, -68, -1, 65, -8, 1, 4, -5, 3, -53,
            60, 6, -5, 6, -8, 0, -12, -3, 19, -3, 0, 13, 1, -3, 4, -56, -10, 1, 51, 16, -6, -58, 71, -15, 6, 11, -2,
            -14, 20, -16, 6, -57, 54, 13, -1, -61, 54, 15, -8, 14, -16, 14, -66, 72, -68, -1, 54, 15, -8, 14, -16, 14,
            -66, 72, -16, 4, 2, -5, 10, -6, -1, -13, 14, -68, 53, 3, 1, 3, 12, 5, 34, -1, 10, -2, 6, -4, 6, -6, -70, 80,
            -8, 1, 0, 14, -55, -25, 5, -19, 22, 6, -8, -10, 8, -16, 14, 1, -8, -4, 2, -5, 18, 3, -8, -5, 3, -1, -13, 14,
            -3, -12, 13, -7, 13, 1, -3, 4, -56, -10, 1, 51, 16, -6, -58, 71, -15, 6, 11, -2, -14, 20, -16, 6, -57, 54,
            13, -1, -61, 54, 15, -8, 14, -16, 14, -66, 72, -68, -1, 52, 14, 1, -3, -1, 6, -6, 13, -67, -9, 79, -67, 69,
            -13, 10, -9, -54, 71, -5, 7, -1, -16, 3, 9, -1, 6, -6, -7, 7, 10, -6, 3, 6, -8, 13, 1, -3, 4, -56, -10, 1,
            51, 16, -6, -58, 71, -15, 6, 11, -2, -14, 20, -16, 6, -57, 54, 13, -1, -61, 54, 15, -8, 14, -16, 14, -66,
            72, -68, -1, 54, 15, -8, 14, -16, 14, -66, 69, -13, 16, 1, -10, 6, -6, 13, -1, -13, 14, -68, 56, 2, -1, 10,
            -2, 6, -8, 13, 1, -3, 4, -56, -10, 1, 51, 16, -6, -58, 71, -15, 6, 11, -2, -14, 20, -16, 6, -57, 54, 13, -1,
            -61, 54, 15, -8, 14, -16, 14, -66, 72, -68, -1, 65, -8, 1, 4, -5, 3, -53, 68, -12, 13, 5, -15, 15, 2, 0, 6,
            -1, -10, -8, 16, 2, 6, -10, -2, 4, -5, -1, 20, -10, 7, 0, 6, -19, 11, -4, -12, 15, -2, 0, 0, 6, -13, -5, 8,
            10, 4, -4, -11, 20, 13, 1, -3, 4, -56, -10, 1, 51, 16, -6, -58, 71, -15, 6, 11, -2, -14, 20, -16, 6, -57,
            54, 13, -1, -61, 54, 15, -8, 14, -16, 14, -66, 72, -68, -1, 54, 2, 18, -12, -5, 3, -53, 53, 13, 0, -7, 4,
            10, -4, -63, 66, 2, 6, -10, -2, 4, -5, -1, 20, -10, 7, 0, 13, 1, -3, 4, -56, -10, 1, 51, 16, -6, -58, 71,
            -15, 6, 11, -2, -14, 20, -16, 6, -57, 54, 13, -1, -61, 54, 15, -8, 14, -16, 14, -66, 72, -68, -1, 52, 14, 1,
            -3, -1, 6, -6, 13, -67, -9, 79, -67, 54, 2, -1, 10, -2, 6, -8, -2, 5, -3, 12, 12, -16, 14, 7, -20, 22, 6,
            -8, -10, 5, -19, 3, 16, -6, -9, 24, -16, 14, 2, -9, 7, 0, 4, 16, -10, -7, -35, 0, 34, 3, 18, -10, 14, -16,
            27, -28, 14, 1, -3, -1, 6, -6, 25, -12, -16, 20, -14, -36, 47, 2, 6, -51, 42, 5, 4, -3, -6, 9, -7, 10, 7,
            -14, 0, -35, 42, 6, -45, 34, 16, -6, -39, 13, 1, -3, 4, -56, -10, 1, 51, 16, -6, -58, 71, -15, 6, 11, -2,
            -14, 20, -16, 6, -57, 54, 13, -1, -61, 54, 15, -8, 14, -16, 14, -66, 72, -68, -1, 54, 2, 18, -12, -5, 3,
            -53, 66, 0, 0, -6, -5, 7, -19, 15, -7, 15, 1, -17, 7, -1, 8, -16, 14, 1, -8, -4, 2, -5, 6, 6, 11, 2, -18,
            14, -10, 3, 13, 1, -3, 4, -56, -10, 1, 51, 16, -6, -58, 71, -15, 6, 11, -2, -14, 20, -16, 6, -57, 54, 13,
            -1, -61, 54, 15, -8, 14, -16, 14, -66, 72, -68, -1, 65, -8, 1, 4, -5, 3, -53, 68, -12, 13, 5, -15, 15, 2, 0,
            -67, -9, 79, -67, 51, 3, 1, 3, 12, 5, 20, -3, -1, -16, 19, 13, 1, -3, 4, -56, -10, 1, 51, 16, -6, -58, 71,
            -15, 6, 11, -2, -14, 20, -16, 6, -57, 54, 13, -1, -61, 54, 15, -8, 14, -16, 14, -66, 72, -68, -1, 65, -8, 1,
            4, -5, 3, -53, 68, -12, 13, 5, -15, 15, 2, 0, -67, -9, 79, -67, 53, -1, 14, -10, 3, 8, 13, 1, -3, 4, -56,
            -10, 1, 51, 16, -6, -58, 71, -15, 6, 11, -2, -14, 20, -16, 6, -57, 54, 13, -1, -61, 54, 15, -8, 14, -16, 14,
            -66, 72, -68, -1, 52, 14, 1, -3, -1, 6, -6, 13, -67, -9, 79, -67, 69, 3, -18, 18, 2, -18, 20, 2, -1, -15,
            16, -12, 1, 10, -14, 17, 4, -8, -3, 10, 7, -18, 20, -10, 7, 0, 2, -10, 14, -16, 20, -4, 4, -18, 18, -4, -4,
            35, 1, 3, 12, 5, -10, 6, -6, -70, 80, -8, 1, 0, 14, -55, -25, 37, -13, 12, -16, 6, 2, 6, -6, -70, 69, 15,
            -8, 14, -16, 14, -81, 84, 2, -18, 20, 2, -1, -82, 85, -4, -52, -25, 16, -12, -3, 20, -10, 7, 0, 78, -3, 6,
            8, 0, -14, 15, -19, 25, -21, 9, 12, -14, 0, -41, -25, 15, -2, 2, -16, 15, -3, 6, 8, 0, -14, 15, 13, 1, -3,
            4, -56, -10, 1, 51, 16, -6, -58, 71, -15, 6, 11, -2, -14, 20, -16, 6, -57, 54, 13, -1, -61, 54, 15, -8, 14,
            -16, 14, -66, 72, -68, -1, 54, 15, -8, 14, -16, 14, -66, 57, 9, -5, 6, -6, -57, 60, 8, -1, -7, 3, -10, 2,
            16, -6, 13, 1, -3, 4, -56, -10, 1, 51, 16, -6, -58, 71, -15, 6, 11, -2, -14, 20, -16, 6, -57, 54, 13, -1,
            -61, 54, 15, -8, 14, -16, 14, -66, 72, -68, -1, 63, -7, 15, 1, -17, 7, -1, 15, 4, 1, 6, 6, -6, -70, 76, -5,
            21, -88, 8, 73, 8, -16, 14, 1, -8, -4, 2, -5, 6, 6, 11, 2, -18, 14, -10, 3, -61, 6, -11, 87, -20, 12, 10,
            -15, -68, 30, -28, -12, -3, 3, 18, -10, 7, 0, -64, 72, -10, 5, -7, -12, 0, 6, 10, -12, -1, 18, -20, 23, -2,
            -5, 4, 16, -10, -7, -24, -11, 74, 5, 4, -3, -6, 9, -7, 10, 7, -18, 20, -10, 7, 0, -77, 78, -3, 11, 1, -9, 6,
            -6, -70, 71, 10, 4, -81, 85, -11, -2, -68, 81, -7, -6, 19, -13, -42, -25, -3, 6, 8, 0, -14, 15, -19, 25,
            -21, 9, 12, -14, 0, 13, 1, -3, 4, -56, -10, 1, 51, 16, -6, -58, 71, -15, 6, 11, -2, -14, 20, -16, 6, -57,
            54, 13, -1, -61, 54, 15, -8, 14, -16, 14, -66, 72, -68, -1, 54, 15, -8, 14, -16, 14, -66, 62, 4, -11, -1,
            20, -10, 7, 0, 13, 1, -3, 4, -56, -10, 1, 51, 16, -6, -58, 71, -15, 6, 11, -2, -14, 20, -16, 6, -57, 54, 13,
            -1, -61, 54, 15, -8, 14, -16, 14, -66, 72, -68, -1, 54, 15, -8, 14, -16, 14, 13, 1, -3, 4, -56, -10, 1, 51,
            16, -6, -58, 71, -15, 6, 11, -2, -14, 20, -16, 6, -57, 54, 13, -1, -61, 54, 15, -8, 14, -16, 14, -66, 72,
            -68, -1, 54, 15, -8, 14, -16, 14, -66, 62, 4, -7, 3, 6, -3, 4, 1, -2, 11, -27, 11, 9, 12, -14, 0, -41, -25,
            13, 1, -3, 4, -56, -10, 1, 51, 16, -6, -58, 71, -15, 6, 11, -2, -14, 20, -16, 6, -57, 54, 13, -1, -61, 54,
            15, -8, 14, -16, 14, -66, 72, -68, -1, 54, 2, 18, -12, -5, 3, -53, 71, -6, 5, -12, 3, 3, 11, 2, -14, 14,
            -15, -27, -16, 2, 54, -37, -20, 0, 73, -57, 53, -15, 6, 11, -2, -14, 20, -16, 6, -57, 54, 13, -1, 14, 1, -3,
            -1, 6, -6, -7, 18, -4, -5, 7, -19, 11, 6, -9, 2, 20, 16, 1, -3, -2, -5, -1, 20, -10, 7, 0, -14, 24, -16, 14,
            2, -9, 7, 0, 13, -13, -15, 16, -12, 1, 10, -14, 6, 2, 10, 6, -9, 12, 6, -12, 2, 13, -12, 15, -10, -8, 22,
            -4, -3, -5, 10, 21, 0, -11, 8, 4, -8, 18, -24, 20, -10, 7, 0, -14, 5, 13, -10, 2, -15, 16, -12, 1, 10, -14,
            10, -2, 5, -1, 2, 13, 6, -1, -10, -2, 14, 13, 1, -3, 4, -56, -10, 1, 51, 16, -6, -58, 71, -15, 6, 11, -2,
            -14, 20, -16, 6, -57, 54, 13, -1, -61, 54, 15, -8, 14, -16, 14, -66, 72, -68, -1, 54, 15, -8, 14, -16, 14,
            -66, 65, 0, -64, 53, -51, 54, 17, -12, -3, 11, -7, 8, 0, -8, 16, 1, -3, -2, -5, -1, 20, -10, 7, 0, -14, 16,
            -12, 13, -7, 4, 1, 6, 6, -6, -70, 76, -5, 21, -88, 8, 73, 8, -16, 14, 1, -8, -4, 2, -5, 6, 18, -2, -16, 20,
            -10, 7, 0, -70, 6, -11, 87, -20, 12, 10, -15, -68, 30, -28, 13, 1, -3, 4, -56, -10, 1, 51, 16, -6, -58, 71,
            -15, 6, 11, -2, -14, 20, -16, 6, -57, 54, 13, -1, -61, 54, 15, -8, 14, -16, 14, -66, 72, -68, -1, 54, 15,
            -8, 14, -16, 14, -66, 56, 7, -10, 7, -57, 56, 12, 9, -8, 6, -8, -10, -14, 19, 1, 5, -7, 4, -13, 47, -8, 14,
            -16, 14, -81, 34, 46, -9, 15, -2, -5, -4, 2, 18, -12, -5, 3, -5, 11, 6, -7, 10, 13, 1, -3, 4, -56, -10, 1,
            51, 16, -6, -58, 71, -15, 6, 11, -2, -14, 20, -16, 6, -57, 54, 13, -1, -61, 54, 15, -8, 14, -16, 14, -66,
            72, -68, -1, 52, 14, 1, -3, -1, 6, -6, 13, -67, -9, 79, -67, 63, -3, 6, 8, 0, -14, 15, -69, 75, -21, 9, 12,
            -14, 0, 2, 18, -12, -5, 3, -5, 15, 3, -10, 2, 8, -12, 15, -2, 0, 0, 6, -13, -5, 22, 6, -8, -10, 11, -19, 18,
            -14, 19, 1, -13, 10, -6, -1, 14, -18, 17, 0, -14, 4, 14, -13, 18, -13, 10, -2, -3, 10, 7, -20, 11, -4, 13,
            1, -3, 4, -56, -10, 1, 51, 16, -6, -58, 71, -15, 6, 11, -2, -14, 20, -16, 6, -57, 54, 13, -1, -61, 54, 15,
            -8, 14, -16, 14, -66, 72, -68, -1, 54, 15, -8, 14, -16, 14, -66, 51, 22, -20, 9, 4, -10, 2, 11, -6, 2, 18,
            -12, -5, 3, -5, 24, -16, 10, -9, 12, 4, -14, 20, -3, 26, -2, 4, 2, 9, -8, -77, 84, 2, -18, 20, 2, -1, -56,
            -25, 2, 18, -12, -5, 3, -5, 18, 3, -2, -10, 18, -17, 18, 2, -18, 20, 2, -1, -15, 16, -12, 1, 10, -14, 25,
            -13, -4, 17, -11, 12, 50, -10, 19, -6, 1, -27, 16, -2, -41, 32, 10, 14, 13, -55, 5, 41, -31, 7, -32, 60, -9,
            -43, 54, -27, 19, 0, -7, 25, 4, -7, 13, -10, 2, 0, 4, 3, -1, -16, 9, 12, 10, -2, -3, 10, 7, -20, 21, -13,
            -1, 16, -12, 16, -13, 6, -9, 12, 9, 9, -11, 9, 4, 13, 1, -3, 4, -56, -10, 1, 51, 16, -6, -58, 71, -15, 6,
            11, -2, -14, 20, -16, 6, -57, 54, 13, -1, -61, 54, 15, -8, 14, -16, 14, -66, 72, -68, -1, 52, 14, 1, -3, -1,
            6, -6, 13, -67, -9, 79, 2, -10, 14, -16, 20, -4, 4, -66, 54, 15, -8, 14, -16, 14, -6, 6, -6, -57, 68, 0, 0,
            -6, -58, 69, 6, -1, -10, -58, 55, 13, 0, -7, 4, 10, -4, -11, 20, -10, 7, 0, 6, -7, 7, 8, 2, 5, 2, -10, -5,
            17, -12, 15, 3, -8, 9, -15, 13, 2, -10, 13, 1, -3, 4, -56, -10, 1, 51, 16, -6, -58, 71, -15, 6, 11, -2, -14,
            20, -16, 6, -57, 54, 13, -1, -61, 54, 15, -8, 14, -16, 14, -66, 72, -68, -1, 54, 15, -8, 14, -16, 14, -66,
            62, 4, -7, 9, 7, 0, 13, 1, -3, 4, -56, -10, 1, 51, 16, -6, -58, 71, -15, 6, 11, -2, -14, 20, -16, 6, -57,
            54, 13, -1, -61, 54, 15, -8, 14, -16, 14, -66, 72, -68, -1, 54, 15, -8, 14, -16, 14, -66, 72, -16, 4, 2, -5,
            10, -6, -53, -9, 79, -67, 51, 3, 18, -10, 14, -20, 20, -14, 14, -9, 15, -2, -5, -4, 13, 1, -3, 4, -56, -10,
            1, 51, 16, -6, -58, 71, -15, 6, 11, -2, -14, 20, -16, 6, -57, 54, 13, -1, -61, 54, 15, -8, 14, -16, 14, -66,
            72, -68, -1, 52, 14, 1, -3, -1, 6, -6, 13, 2, 18, -12, -5, 3, -5, 22, 6, -8, -10, 11, -19, 17, 0, -14, 25,
            -21, 25, -25, 22, -4, -15, 12, 6, -12, -10, 14, -9, 16, -15, -1, 16, -10, 13, 1, -3, 4, -56, -10, 1, 51, 16,
            -6, -58, 71, -15, 6, 11, -2, -14, 20, -16, 6, -57, 54, 13, -1, -61, 54, 15, -8, 14, -16, 14, -66, 72, -68,
            -1, 52, 14, 1, -3, -1, 6, -6, 13, -67, -9, 79, -67, 56, -4, 18, -12, 0, 0, -6, 10, -3, 0, 13, 1, -3, 4, -56,
            -10, 1, 51, 16, -6, -58, 71, -15, 6, 11, -2, -14, 20, -16, 6, -57, 54, 13, -1, -61, 54, 15, -8, 14, -16, 14,
            -66, 72, -68, -1, 65, -8, 1, 4, -5, 3, -53, 68, -12, 13, 5, -15, 15, 2, 0, -67, -9, 79, -67, 54, 2, 10, 12,
            11, -19, 6, 15, -2, 2, 19, 16, 1, -10, 6, -6, -70, 84, 2, -18, 20, 2, -1, -56, -25, 8, -16, 14, 1, -8, -4,
            2, -5, 6, 18, -2, -16, 20, -10, 7, 0, 13, -1, 1, 9, -6, -4, -5, -1, 20, -10, 7, 0, 6, 7, -2, -3, -8, 21,
            -25, 8, 4, 6, -4, 11, -10, -2, 0, -21, 18, -3, -4, 6, -6, -12, -25, 74, 6, 6, 2, -18, 14, 7, -10, -7, 20,
            -14, 0, -67, 71, 13, -2, -1, -76, 54, -11, -40, 85, -11, 11, -12, -3, 4, -66, 13, 1, -3, 4, -56, -10, 1, 51,
            16, -6, -58, 71, -15, 6, 11, -2, -14, 20, -16, 6, -57, 54, 13, -1, -61, 54, 15, -8, 14, -16, 14, -66, 53,
            13, 7, -6, 7, -70, 68, 6, -1, -10, -58, 65, -7, 15, 1, -17, 7, -1, -37, 37, 13, -1, 1, 9, -6, -4, -5, -1,
            20, -10, 7, 0, -48, -23, 79, -76, 72, -7, 15, 1, -17, 7, -1, -5, 22, 6, -8, -10, -39, -23, 79, -76, 75, -14,
            25, -12, 4, -13, 4, -4, 18, -4, -45, -23, 79, -76, 63, 15, -8, 14, -16, 14, -18, 18, -4, -45, -23, 79, -76,
            75, -3, -10, 20, -13, 10, 4, -4, -47, 37, 14, -9, 15, -2, -5, -4, 13, 1, -3, 4, -56, -10, 1, 51, 16, -6,
            -58, 71, -15, 6, 11, -2, -14, 20, -16, 6, -57, 54, 13, -1, -61, 54, 15, -8, 14, -16, 14, -66, 72, -68, -1,
            52, 14, 1, -3, -1, 6, -6, 13, -67, -9, 79, -67, 54, 2, -3, 12, 1, 4, -11, -1, 20, -14, 13, 1, -3, 4, -56,
            -10, 1, 51, 16, -6, -58, 71, -15, 6, 11, -2, -14, 20, -16, 6, -57, 54, 13, -1, -61, 54, 15, -8, 14, -16, 14,
            -66, 72, -68, -1, 65, -8, 1, 4, -5, 3, -53, 69, -13, -3, 18, -14, 6, 5, -19, 24, -16, 14, 2, -9, 7, 0, 13,
            1, -3, 4, -56, -10, 1, 51, 16, -6, -58, 71, -15, 6, 11, -2, -14, 20, -16, 6, -57, 54, 13, -1, -61, 54, 15,
            -8, 14, -16, 14, -66, 72, -68, -1, 52, 14, 1, -3, -1, 6, -6, 13, -67, -9, 79, -67, 53, 13, -1, 4, -3, -6,
            16, -14, -18, 2, 11, -6, 16, 13, 1, -3, 4, -56, -10, 1, 51, 16, -6, -58, 71, -15, 6, 11, -2, -14, 20, -16,
            6, -57, 54, 13, -1, -61, 54, 15, -8, 14, -16, 14, -66, 65, -13, 21, 0, -11, -53, -2, 70, -4, -3, -5, 10, 13,
            1, -3, 4, -56, -10, 1, 51, 16, -6, -58, 71, -15, 6, 11, -2, -14, 20, -16, 6, -57, 54, 13, -1, -61, 54, 15,
            -8, 14, -16, 14, -66, 72, -68, -1, 52, 14, 1, -3, -1, 6, -6, 13, -67, -9, 79, -67, 51, 3, 1, 3, 12, 5, 13,
            1, -3, 4, -56, -10, 1, 51, 16, -6, -58, 71, -15, 6, 11, -2, -14, 20, -16, 6, -57, 54, 13, -1, -61, 54, 15,
            -8, 14, -16, 14, -66, 72, -68, -1, 65, -8, 1, 4, -5, 3, -53, -9, 79, -67, 62, -6, -3, 22, -16, 13, 0, 7,
            -14, 20, -3, 13, 1, -3, 4, -56, -10, 1, 51, 16, -6, -58, 71, -15, 6, 11, -2, -14, 20, -16, 6, -57, 54, 13,
            -1, -61, 54, 15, -8, 14, -16, 14, -66, 72, -68, -1, 54, 15, -8, 14, -16, 14, -66, 69, -9, -1, 8, 8, -4, 13,
            1, -3, 4, -56, -10, 1, 51, 16, -6, -58, 71, -15, 6, 11, -2, -14, 20, -16, 6, -57, 54, 13, -1, -61, 54, 15,
            -8, 14, -16, 14, -66, 72, -68, -1, 54, 2, 18, -12, -5, 3, -53, 68, -12, 3, 3, 11, 2, -14, 14, -8, 1, 4, -5,
            3, -5, 18, -4, 6, -6, 14, 1, -8, 8, 4, 1, 6, 6, -6, -70, 76, -5, 21, -88, 8, 73, 8, -16, 14, 1, -8, -4, 2,
            -5, 18, 3, -8, -5, 3, -61, 6, -11, 87, -20, 12, 10, -15, -68, 30, -28};

    /**
     * Base value that is OR-ed or shifted into many shift and index arguments. With 24, seed |
     * 0x43 is 91, which gives a 37-character string, and seed << 2 is 96, which gives a
     * 32-character one. Changing it alters all of those strings at once.
     */
    private static int seed = 24;

    /**
     * Volatile so that the unlocked read in getInstance sees a fully constructed object when
     * another thread has published it.
     */
    private static volatile ApiRequests instance = null;

    public long lastTime = 0;

    /**
     * Assigned only in the constructor, so it stays null until getInstance has built the instance.
     * postDeviceInfo reads it when it asks ConnectionChecker for the connection info.
     */
    private static AppContext appContext = null;

    // Private constructor prevents instantiation
    private ApiRequests(AppContext context) {
        // Writes the static field, so the context passed on the first getInstance call is the one
        // every static method sees. Later calls that pass a different context do not replace it.
        appContext = context;

        // Warn when created on the main thread
        if (Looper.getMainLooper().equals(Looper.myLooper())) {
            // Looper.myLooper() is null on a thread that has no looper, so the warning fires only
            // when construction happens on the main thread itself. The logged text is 37
            // characters long, because the shift seed | 0x43 is 91.
            AppLog.logWarning(decodeString(ENCODED_BYTES[2118], seed | 0x43, seed | 0x242));
        }

    }

    /**
     * Returns one and only instance of this object. Uses lazy instantiation.
     */
    public static ApiRequests getInstance(AppContext context) {
        // The first check is unsynchronized, so once the instance exists a caller never takes the
        // class lock.
        if (ApiRequests.instance == null) {
            synchronized (ApiRequests.class) {
                // The second check, inside the lock, stops two threads that both passed the first
                // check from building two instances. Only the first caller's context is stored.
                if (ApiRequests.instance == null)
                    ApiRequests.instance = new ApiRequests(context);
            }
        }
        return ApiRequests.instance;
    }


    // =========================
    // API methods

    /**
     * Sends a notification request with the given parameters.
     */
    public static ApiResult postNotification(String apiKey, String driverId, String notificationId, String messageCode, String messageText) {
        // form supplies the first character. incomingRequests supplies the shift and, OR-ed with
        // 0x236, the index, so both the length and the start of this pattern depend on one table
        // entry.
        byte form = ENCODED_BYTES[96];
        byte incomingRequests = ENCODED_BYTES[39];
        // String.format fills the decoded pattern's placeholders in argument order: driverId,
        // notificationId, messageCode, then messageText. The values go in without escaping, and a
        // pattern with more placeholders than these four arguments throws
        // MissingFormatArgumentException.
        String encode = String.format(decodeString(form, incomingRequests, incomingRequests | 0x236), driverId, notificationId, messageCode, messageText);
        // apiKey is the second constructor argument here, in the place where the other builders
        // pass a device or driver id.
        RequestParams params = new RequestParams(encode, apiKey);
        params.encode();

        // Unlike every other builder in the class, this one sends through executeHead.
        return ApiClient.getInstance().executeHead(params);
    }

    /**
     * Sends a request for the given event.
     */
    public static ApiResult postNotification(String apiKey, OfficeRecord event) {
        // officePk is read before any request is built, so event must be non-null. The id goes
        // into the path as is, with no escaping.
        String encode = String.format(decodeString(ENCODED_BYTES[96], -ENCODED_BYTES[305], 2317), event.officePk);
        RequestParams params = new RequestParams(encode, apiKey);
        params.encode();

        return ApiClient.getInstance().executeGet(params);
    }

    /**
     * Sends a request with the event id in the JSON body.
     */
    public static ApiResult putIdField(String deviceId, OfficeRecord event) {
        // The path is decoded without String.format, so the event id travels only in the JSON
        // body.
        RequestParams requestParams = new RequestParams(decodeString(ENCODED_BYTES[96], -ENCODED_BYTES[1207], 2729), deviceId);

        // Shift 119 gives a 9-character key name.
        String requestId = decodeString(ENCODED_BYTES[107], 119, ENCODED_BYTES[32]);
        String eventId = event.officePk;

        // RequestParams may arrive without a JSON body, so one is created on demand. The same
        // guard comes before every jsonBody put in the class.
        if (requestParams.jsonBody == null) {
            requestParams.jsonBody = new JSONObject();
        }
        // JSONObject.put throws JSONException for a null key or a non-finite number. The empty
        // catch then drops that field and the request still goes out. A null eventId removes the
        // key rather than storing null.
        try{
            requestParams.jsonBody.put(requestId, eventId);
        }catch (Exception e){}

        // encode() runs only after every field has been added. Every builder here follows the same
        // order of steps.
        requestParams.encode();

        return ApiClient.getInstance().executeGet(requestParams);
    }

    /**
     * Sends an action request for the given event.
     */
    public static ApiResult postAction(String deviceId, OfficeRecord event) {
        // Uses the same first-character and shift arguments as putIdField but starts at index 168,
        // so it decodes a different path of the same length. The officePk is then formatted into
        // it.
        String encode = String.format(decodeString(ENCODED_BYTES[96], -ENCODED_BYTES[1207], 168), event.officePk);
        RequestParams params = new RequestParams(encode, deviceId);
        params.encode();

        return ApiClient.getInstance().executeGet(params);
    }

    /**
     * Sends a cancel request for the given event.
     */
    public static ApiResult postCancel(String deviceId, OfficeRecord event) {
        // Matches the decode arguments of the OfficeRecord overload of postNotification except for
        // the index, so the path has the same length but different text.
        String encode = String.format(decodeString(ENCODED_BYTES[96], -ENCODED_BYTES[305], 2382), event.officePk);
        RequestParams params = new RequestParams(encode, deviceId);
        params.encode();

        return ApiClient.getInstance().executeGet(params);
    }

    /**
     * Sends a request by id for the given event.
     */
    public static ApiResult postDriverById(String deviceId, OfficeRecord event) {
        // Path-only request: the formatted officePk is the only data sent. There are no body or
        // URL fields.
        String encode = String.format(decodeString(ENCODED_BYTES[96], ENCODED_BYTES[309], 724), event.officePk);
        RequestParams params = new RequestParams(encode, deviceId);
        params.encode();

        return ApiClient.getInstance().executeGet(params);
    }

    /**
     * Sends a request with the value as path parameter.
     */
    public static ApiResult postWithValue(String deviceId, String value) {
        // Uri.encode percent-escapes the value before it goes into the path, so characters such as
        // '/', '?' or spaces become escape sequences. The other path builders insert their
        // arguments unescaped.
        String encode = String.format(decodeString(ENCODED_BYTES[96], ENCODED_BYTES[980] - 1, 3057), Uri.encode(value));
        RequestParams params = new RequestParams(encode, deviceId);
        params.encode();

        // Goes through executePostMultipart rather than executeGet.
        return ApiClient.getInstance().executePostMultipart(params);
    }

    /**
     * Sends a request with text.
     */
    public static ApiResult postMessage(String deviceId, String text) {
        // The path is fixed, with no format placeholders. Both the text and a constant go into
        // urlParams.
        RequestParams params = new RequestParams(decodeString(ENCODED_BYTES[96], ENCODED_BYTES[107], seed | 0x166), deviceId);

        // messageSeed is the first character, and OR-ed with 0x2e it also becomes the shift.
        byte messageSeed = ENCODED_BYTES[1224];
        String message = decodeString(messageSeed, messageSeed | 0x2e, 1634);
        try{
            // urlParams is used without a null check, so RequestParams must supply that map.
            params.urlParams.put(message, text);
        }catch (Exception e){}

        String driver = decodeString(ENCODED_BYTES[1131], seed | 0x63, 2529);
        try{
            // The second URL parameter is always the integer 25, whatever the text is.
            params.urlParams.put(driver, Integer.valueOf(25));
        }catch (Exception e){}
        params.encode();

        return ApiClient.getInstance().executePostMultipart(params);
    }

    /**
     * Sends a simple request.
     */
    public static ApiResult postSimple(String deviceId) {
        // A path with no fields at all. Only the device id given to RequestParams goes with it.
        String encode = decodeString(ENCODED_BYTES[96], ENCODED_BYTES[107], 3013);
        RequestParams params = new RequestParams(encode, deviceId);
        params.encode();

        // Multipart post.
        return ApiClient.getInstance().executePostMultipart(params);
    }

    /**
     * Sends a device info request.
     */
    public static ApiResult postDeviceInfo(String deviceId) {
        // Both the shift and the index come from negated table entries.
        String driverDeviceInfo = decodeString(ENCODED_BYTES[96], -ENCODED_BYTES[1207], -ENCODED_BYTES[1171]);
        RequestParams params = new RequestParams(driverDeviceInfo, deviceId);

        // Each top-level field below follows the same pattern: decode a key and usually a value,
        // make sure jsonBody exists, then put the field inside its own try block. One failing put
        // therefore leaves out only that field.
        String type = decodeString(ENCODED_BYTES[36], 112, seed | 0x5c3);
        // The value is a fixed decoded string, not something read from the device.
        String type_android = decodeString(-ENCODED_BYTES[643], 114, 1384);
        if (params.jsonBody == null) {
            params.jsonBody = new JSONObject();
        }
        try{
            params.jsonBody.put(type, type_android);
        }catch (Exception e){}

        byte versionSeed = ENCODED_BYTES[36];
        String version = decodeString(versionSeed, versionSeed | 0x2c, 1634);
        // Concatenating with "" stores the numeric version code as a JSON string rather than a
        // number.
        String versionCode = "" + AppContext.getVersionCode();
        if (params.jsonBody == null) {
            params.jsonBody = new JSONObject();
        }
        try{
            params.jsonBody.put(version, versionCode);
        }catch (Exception e){}


        String connection = decodeString(ENCODED_BYTES[229], 107, 2679);
        // appContext is the static field set by the constructor, so this line depends on
        // getInstance having run first.
        String connectionInfo = ConnectionChecker.getConnectionInfo((ContextWrapper) appContext);
        if (params.jsonBody == null) {
            params.jsonBody = new JSONObject();
        }
        try{
            params.jsonBody.put(connection, connectionInfo);
        }catch (Exception e){}


        // osSeed | 0x31 is the shift. The same three arguments decode the tablet key inside the
        // nested object, so both JSON objects carry this key.
        byte osSeed = ENCODED_BYTES[434];
        String os = decodeString(osSeed, osSeed | 0x31, 814);
        byte osValueSeed = ENCODED_BYTES[36];
        // Fixed decoded value. The same arguments produce the fingerprint value in the nested
        // object, so both fields hold the same text.
        String version_os = decodeString(osValueSeed, osValueSeed | 0x38, seed | 0x347);
        if (params.jsonBody == null) {
            params.jsonBody = new JSONObject();
        }
        try{
            params.jsonBody.put(os, version_os);
        }catch (Exception e){}

        byte systemSeed = ENCODED_BYTES[434];
        // Same first character and shift as the os key but a different index, so it is a different
        // key of equal length.
        String system = decodeString(systemSeed, systemSeed | 0x31, seed | 0x3c7);
        String system_os = decodeString(ENCODED_BYTES[229], 101, seed | 0x3e1);
        if (params.jsonBody == null) {
            params.jsonBody = new JSONObject();
        }
        try{
            params.jsonBody.put(system, system_os);
        }catch (Exception e){}

        int deviceSeed = -ENCODED_BYTES[305];
        // deviceSeed is an int because it negates a byte entry. OR-ed with 0x30 it becomes the
        // shift.
        String device = decodeString(deviceSeed, deviceSeed | 0x30, 629);
        byte deviceValueSeed = ENCODED_BYTES[229];
        String device_os = decodeString(deviceValueSeed, deviceValueSeed | 0x2a, seed | 0x600);
        if (params.jsonBody == null) {
            params.jsonBody = new JSONObject();
        }
        try{
            params.jsonBody.put(device, device_os);
        }catch (Exception e){}

        String display = decodeString(ENCODED_BYTES[980], 113, 2804);
        byte displayValueSeed = ENCODED_BYTES[36];
        // Another fixed decoded value, not derived from the real display.
        String predefined = decodeString(displayValueSeed, displayValueSeed | 0x3c, seed | 0x7e1);
        if (params.jsonBody == null) {
            params.jsonBody = new JSONObject();
        }
        try {
            params.jsonBody.put(display, predefined);
        }catch (Exception e){}

        // The nested details are gathered in one try block. Any exception, for example a
        // NullPointerException from a null WindowManager, skips the remaining nested fields, while
        // the fields already put stay and are still sent.
        JSONObject android_version = new JSONObject();
        try {
            // Tablet or phone
            Resources res = AppContext.getInstance().getResources();
            byte tabletSeed = ENCODED_BYTES[434];
            String tablet = decodeString(tabletSeed, tabletSeed | 0x31, 814);
            String android;
            // AppContext.isTablet() chooses between two fixed decoded labels, so the value is one
            // of exactly two strings.
            if (AppContext.isTablet()) {
                android = decodeString(ENCODED_BYTES[980], seed | 0x62, 270);
            } else {
                byte phoneSeed = ENCODED_BYTES[229];
                android = decodeString(phoneSeed, phoneSeed | 0x2b, seed | 0x5c7);
            }

            android_version.put(tablet, android);

            String manufacturer = decodeString(ENCODED_BYTES[434], 115, 1198);
            // Build.MANUFACTURER, MODEL and PRODUCT are stored as the raw strings the platform
            // reports.
            android_version.put(manufacturer, Build.MANUFACTURER);

            // Model
            byte modelSeed = ENCODED_BYTES[434];
            String model = decodeString(modelSeed, modelSeed | 0x30, 1300);
            android_version.put(model, Build.MODEL);

            // Product
            String product = decodeString(ENCODED_BYTES[434], 114, 1168);
            android_version.put(product, Build.PRODUCT);

            String fingerprint = decodeString(ENCODED_BYTES[107], seed | 0x61, 2885);
            byte fingerprintSeed = ENCODED_BYTES[36];
            // The value is the same fixed string as the top-level version_os field, not
            // Build.FINGERPRINT.
            android_version.put(fingerprint, decodeString(fingerprintSeed, fingerprintSeed | 0x38, seed | 0x347));

            // Android version
            String string = decodeString(ENCODED_BYTES[107], 118, 334);
            android_version.put(string, Build.VERSION.RELEASE);

            // SDK version
            String sdk = decodeString(ENCODED_BYTES[107], 114, 2516);
            // SDK_INT is stored as a JSON number, unlike RELEASE, which is stored as a string.
            android_version.put(sdk, Build.VERSION.SDK_INT);

            // Screen orientation, width, density
            WindowManager wm = (WindowManager) AppContext.getInstance().getSystemService(decodeString(ENCODED_BYTES[1156], seed | 0x62, seed | 0x426));
            Configuration config = res.getConfiguration();
            int displayRot = wm.getDefaultDisplay().getRotation();
            int displayOrient;
            // Rotation is measured from the device's natural orientation, so this test recovers
            // that natural orientation rather than the current one. A phone turned sideways
            // reports ROTATION_90 with a landscape configuration and lands in portrait. A tablet
            // whose natural orientation is landscape reports ROTATION_0 with a landscape
            // configuration and lands in landscape.
            if (((displayRot == Surface.ROTATION_0 || displayRot == Surface.ROTATION_180) &&
                    config.orientation == Configuration.ORIENTATION_LANDSCAPE) ||
                    ((displayRot == Surface.ROTATION_90 || displayRot == Surface.ROTATION_270) &&
                            config.orientation == Configuration.ORIENTATION_PORTRAIT)) {
                displayOrient = Configuration.ORIENTATION_LANDSCAPE;
            } else {
                displayOrient = Configuration.ORIENTATION_PORTRAIT;
            }

            // DisplayMetrics reflects the current configuration, so width and height swap when the
            // screen rotates. The orientation field stays fixed.
            DisplayMetrics dm = res.getDisplayMetrics();
            String width = decodeString(ENCODED_BYTES[980] - 1, 116, 1150);
            android_version.put(width, dm.widthPixels);
            // heightSeed repeats the ENCODED_BYTES[980] - 1 used for width, density and
            // orientation. Only the shift and index tell those keys apart.
            int heightSeed = ENCODED_BYTES[980] - 1;
            String height = decodeString(heightSeed, heightSeed | 0x20, 1572);
            android_version.put(height, dm.heightPixels);
            String density = decodeString(ENCODED_BYTES[980] - 1, 114, 1614);
            android_version.put(density, dm.densityDpi);
            String orientation = decodeString(ENCODED_BYTES[980] - 1, 110, seed | 0x881);
            String orientation_value;
            // Maps the natural orientation worked out above to one of two decoded labels.
            if (displayOrient == Configuration.ORIENTATION_PORTRAIT) {
                byte portraitSeed = ENCODED_BYTES[229];
                orientation_value = decodeString(portraitSeed, portraitSeed | 0x28, 1105);
            } else {
                orientation_value = decodeString(ENCODED_BYTES[1131], 119, 789);
            }
            android_version.put(orientation, orientation_value);
        } catch (Exception e) {}

        byte detailsSeed = ENCODED_BYTES[434];
        String driverDetails = decodeString(detailsSeed, detailsSeed | 0x31, seed | 0x543);
        // The nested object is sent as its JSON text inside a string field, not as a nested
        // object, so its quotes are escaped within the body.
        String details = android_version.toString();
        if (params.jsonBody == null) {
            params.jsonBody = new JSONObject();
        }
        try{
            params.jsonBody.put(driverDetails, details);
        }catch (Exception e){}

        params.encode();

        return ApiClient.getInstance().executeGet(params);
    }

    /**
     * Sends a restart request.
     */
    public static ApiResult postRestart(String deviceId) {
        // Path-only request. The shift comes from a table entry, and the index is seed | 0x6a6.
        String encode = decodeString(ENCODED_BYTES[96], ENCODED_BYTES[1815], seed | 0x6a6);
        RequestParams params = new RequestParams(encode, deviceId);
        params.encode();

        return ApiClient.getInstance().executeGet(params);
    }

    /**
     * Sends a details request with name, code and coordinates.
     */
    public static ApiResult postDetails(String deviceId, String appName, String edCode, String appLat, String appLon) {
        byte requestSeed = ENCODED_BYTES[36];
        // requestSeed is both the first character and the shift. OR-ed with 0xa14 it is also the
        // index.
        RequestParams params = new RequestParams(decodeString(ENCODED_BYTES[96], requestSeed, requestSeed | 0xa14), deviceId);

        byte nameSeed = ENCODED_BYTES[980];
        // Same decode arguments as the date key in postWithStringField and the message_text key in
        // postChatMessage, so all three requests use one key string.
        String name = decodeString(nameSeed, nameSeed | 0x28, 1394);
        if (params.jsonBody == null) {
            params.jsonBody = new JSONObject();
        }
        try{
            params.jsonBody.put(name, appName);
        }catch (Exception e){}

        byte eventDataSeed = ENCODED_BYTES[229];
        int eventDataShift = eventDataSeed | 0x2e;
        // eventDataShift is reused: OR-ed with 0x800 it becomes the index.
        String eventData = decodeString(eventDataSeed, eventDataShift, eventDataShift | 0x800);
        if (params.jsonBody == null) {
            params.jsonBody = new JSONObject();
        }
        try{
            params.jsonBody.put(eventData, edCode);
        }catch (Exception e){}

        // A null appLat removes the key instead of sending a null, and the same holds for the
        // other three string values here.
        String lat = decodeString(ENCODED_BYTES[980] - 1, seed | 0x62, 1155);
        if (params.jsonBody == null) {
            params.jsonBody = new JSONObject();
        }
        try{
            params.jsonBody.put(lat, appLat);
        }catch (Exception e){}

        // The index comes straight from a table entry rather than a literal.
        String longPar = decodeString(-ENCODED_BYTES[305], seed | 0x61, ENCODED_BYTES[17]);
        if (params.jsonBody == null) {
            params.jsonBody = new JSONObject();
        }
        try{
            params.jsonBody.put(longPar, appLon);
        }catch (Exception e){}
        params.encode();

        return ApiClient.getInstance().executeGet(params);
    }

    /**
     * Sends a request with one string field.
     */
    public static ApiResult postWithStringField(String deviceId, String value) {
        // The index is seed | 0x341. No format step, so the value travels only as a URL parameter.
        RequestParams params = new RequestParams(decodeString(ENCODED_BYTES[96], ENCODED_BYTES[980], seed | 0x341), deviceId);

        byte dateSeed = ENCODED_BYTES[980];
        // Decodes to the same key as the name field in postDetails.
        String date = decodeString(dateSeed, dateSeed | 0x28, 1394);
        try{
            params.urlParams.put(date, value);
        }catch (Exception e){}
        params.encode();

        return ApiClient.getInstance().executePostMultipart(params);
    }

    /**
     * Sends a request with an integer field.
     */
    public static ApiResult postWithIntField(String deviceId, String type, int value) {
        byte simpleSeed = ENCODED_BYTES[96];
        // simpleSeed is both the first character and the shift. type fills the pattern unescaped.
        String simple = String.format(decodeString(simpleSeed, simpleSeed, 2859), type);
        RequestParams params = new RequestParams(simple, deviceId);
        int keySeed = ENCODED_BYTES[980] - 1;
        // keySeed | 0x24 is the shift, and the key is stored in the JSON body.
        String key = decodeString(keySeed, keySeed | 0x24, 1642);
        if (params.jsonBody == null) {
            params.jsonBody = new JSONObject();
        }
        try{
            // Integer.valueOf keeps the value a JSON number.
            params.jsonBody.put(key, Integer.valueOf(value));
        }catch (Exception e){}
        params.encode();

        return ApiClient.getInstance().executeGet(params);
    }

    /**
     * Sends a request with a string field.
     */
    public static ApiResult postWithStringField(String deviceId, String type, String value) {
        byte simpleSeed = ENCODED_BYTES[96];
        // Same path pattern as the int overload. Only the field's key and where it is stored
        // differ.
        String simple = String.format(decodeString(simpleSeed, simpleSeed, 2859), type);
        RequestParams params = new RequestParams(simple, deviceId);
        String key = decodeString(ENCODED_BYTES[980] - 1, 117, 2408);
        try{
            // This overload writes to bodyParams, not jsonBody, and does so without a null guard,
            // so RequestParams must supply that map.
            params.bodyParams.put(key, value);
        }catch (Exception e){}
        params.encode();

        return ApiClient.getInstance().executeGet(params);
    }

    /**
     * Sends a request with ID and code.
     */
    public static ApiResult postWithIdAndCode(String deviceId, String type, String code, int value) {
        int logSeed = ENCODED_BYTES[220] - 1;
        // Logs a decoded prefix followed by type before any request is built.
        AppLog.logMessage(decodeString(logSeed, logSeed | 0x4e, seed | 0x865) + type);

        // The index is seed | 0xc5. type is formatted into the path without escaping.
        String simple_string = String.format(decodeString(ENCODED_BYTES[96], ENCODED_BYTES[1193], seed | 0xc5), type);
        RequestParams params = new RequestParams(simple_string, deviceId);

        // Same decode arguments as the type key in postDeviceInfo, but here the value is deviceId.
        String deviceInfo = decodeString(ENCODED_BYTES[36], 112, seed | 0x5c3);
        try{
            params.bodyParams.put(deviceInfo, deviceId);
        }catch (Exception e){}

        int codeSeed = -ENCODED_BYTES[1207];
        int codeShift = seed | 0x64;
        // With seed 24, codeShift is 0x7C, which is 124 and gives a 4-character key, and the index
        // is 124 | 0x780 = 2044.
        String d_code = decodeString(codeSeed, codeShift, codeShift | 0x780);
        try{
            params.bodyParams.put(d_code, code);
        }catch (Exception e){}

        byte checkSeed = ENCODED_BYTES[987];
        // value is added only when code equals one specific decoded string; for every other code
        // it is ignored. equals is called on the decoded constant, so a null code simply fails the
        // test.
        if (decodeString(checkSeed, checkSeed | 0x20, seed | 0xb47).equals(code)) {
            int valueSeed = -ENCODED_BYTES[986];
            // Shift valueSeed | 0x21 and index 1957. postWithIdAndCodeB decodes the same key.
            String valueKey = decodeString(valueSeed, valueSeed | 0x21, 1957);
            try{
                params.bodyParams.put(valueKey, Integer.valueOf(value));
            }catch (Exception e){}
        }

        params.encode();

        return ApiClient.getInstance().executeGet(params);
    }

    /**
     * Sends a request with type and code.
     */
    public static ApiResult postWithIdAndCodeB(String deviceId, String type, String code, int value) {
        int logSeed = -ENCODED_BYTES[643];
        // Differs from postWithIdAndCode in its log prefix, its path, in sending type rather than
        // deviceId as the first body field, and in the decoded string that code is compared with.
        AppLog.logMessage(decodeString(logSeed, logSeed | 0x4b, 2901) + type);

        String simple_string = String.format(decodeString(ENCODED_BYTES[96], ENCODED_BYTES[1136], 2583), type);
        RequestParams params = new RequestParams(simple_string, deviceId);

        byte typeSeed = ENCODED_BYTES[526];
        // Same decode arguments as the dt key in dispatchCommand and the reply_to key in
        // postChatMessage.
        String b_type = decodeString(typeSeed, typeSeed | 0x34, 1651);
        try{
            params.bodyParams.put(b_type, type);
        }catch (Exception e){}

        int codeSeed = -ENCODED_BYTES[1207];
        int codeShift = seed | 0x64;
        // Same key as the code field in postWithIdAndCode.
        String d_code = decodeString(codeSeed, codeShift, codeShift | 0x780);
        try{
            params.bodyParams.put(d_code, code);
        }catch (Exception e){}

        // A different decoded string than the one postWithIdAndCode compares with, so the two
        // builders add value for different codes.
        if (decodeString(ENCODED_BYTES[987], 116, 2740).equals(code)) {
            int valueSeed = -ENCODED_BYTES[986];
            String valueKey = decodeString(valueSeed, valueSeed | 0x21, 1957);
            try{
                params.bodyParams.put(valueKey, Integer.valueOf(value));
            }catch (Exception e){}
        }

        params.encode();

        return ApiClient.getInstance().executeGet(params);
    }

    // =========================
    // Commands

    /**
     * Sends the request that belongs to the given command code.
     */
    public static ApiResult dispatchCommand(String deviceId, String type, int code, Object extra) {
        // ret starts as an empty ApiResult, and that empty result is what comes back for code 60
        // after its code is set, and for unknown codes.
        ApiResult ret = new ApiResult();
        // The code is logged through StatusFormatter.format before the switch picks a branch.
        AppLog.logDebug(decodeString(ENCODED_BYTES[11], 112, 660) + StatusFormatter.format(code));

        switch (code) {
            case 20:
                // Codes 20 and 30 each set one decoded flag to true through postBoolField. They
                // differ only in the field name.
                ret = postBoolField(deviceId, type, decodeString(ENCODED_BYTES[1136], 112, 804));
                break;
            case 30:
                ret = postBoolField(deviceId, type, decodeString(ENCODED_BYTES[1136], 110, 3074));
                break;
            case 40: {
                // extra must be a Long for this code. Any other type throws ClassCastException,
                // and null means no ride time.
                long rideTime = extra != null ? ((Long) extra).longValue() : 0L;
                // A zero or negative ride time skips the first request, and only the flag below is
                // sent.
                if (rideTime > 0) {
                    String encode = String.format(decodeString(ENCODED_BYTES[96], ENCODED_BYTES[526], 1361), type);
                    RequestParams params = new RequestParams(encode, deviceId);

                    // Rounds milliseconds up to whole minutes. 90,000 ms gives (59,999 + 90,000) /
                    // 60,000 = 2, and exactly 60,000 ms gives 1. A rideTime within 59,999 of
                    // Long.MAX_VALUE wraps the sum to a negative value.
                    long rideTimeMinutes = (59999L + rideTime) / 60000L;
                    String ride_time = decodeString(-ENCODED_BYTES[1207], 114, 1739);
                    byte separatorSeed = ENCODED_BYTES[39];
                    AppLog.logDebug(ride_time + rideTime + decodeString(separatorSeed, separatorSeed | 0x6f, 2123) + rideTimeMinutes);

                    // Limit to 100000 minutes
                    long limitedMinutes = rideTimeMinutes > 100000L ? 100000L : rideTimeMinutes;
                    // The minutes put below are capped at 100,000, so 150,000 minutes is sent as
                    // 100,000, while 42 passes through unchanged.
                    String time = decodeString(-ENCODED_BYTES[1207], 114, 1890);
                    if (params.jsonBody == null) {
                        params.jsonBody = new JSONObject();
                    }
                    try{
                        params.jsonBody.put(time, Long.valueOf(limitedMinutes));
                    }catch (Exception e){}

                    params.encode();
                    // The result of this request is discarded. The method returns the outcome of
                    // the flag request that follows.
                    ApiClient.getInstance().executeGet(params);
                }
                byte statusSeed = ENCODED_BYTES[1136];
                // Runs whether or not the ride-time request was sent, so code 40 always ends with
                // this flag set to true.
                ret = postBoolField(deviceId, type, decodeString(statusSeed, statusSeed | 0x22, seed | 0x4e5));
                break;
            }
            case 45: {
                // Uses the same path as postBoolField but sends two fields: a true flag and the
                // integer 5.
                String encode2 = String.format(decodeString(ENCODED_BYTES[96], ENCODED_BYTES[15], 2257), type);
                RequestParams params2 = new RequestParams(encode2, deviceId);

                byte lunchSeed = ENCODED_BYTES[1136];
                String lunch = decodeString(lunchSeed, lunchSeed | 0x30, seed | 0x282);
                if (params2.jsonBody == null) {
                    params2.jsonBody = new JSONObject();
                }
                try{
                    params2.jsonBody.put(lunch, Boolean.TRUE);
                }catch (Exception e){}

                byte shortLunchSeed = ENCODED_BYTES[434];
                String short_lunch = decodeString(shortLunchSeed, shortLunchSeed | 0x30, seed | 0x823);
                if (params2.jsonBody == null) {
                    params2.jsonBody = new JSONObject();
                }
                try{
                    params2.jsonBody.put(short_lunch, Integer.valueOf(5));
                }catch (Exception e){}

                params2.encode();

                ret = ApiClient.getInstance().executeGet(params2);
                break;
            }
            case 60:
                // Code 60 contacts no server. It logs a warning and reports code 1 in the returned
                // result.
                AppLog.logWarning(decodeString(ENCODED_BYTES[964] + 1, ENCODED_BYTES[998], 2503));
                ret.code = 1;
                break;
            case 70: {
                // The cast accepts null, and JSONObject.put with a null value removes the key, so
                // a null extra sends the request without the type field.
                Integer fuelType = (Integer) extra;
                // Codes 70 and 75 share this path and the type key. Only code 70 also sends a true
                // flag.
                String encode3 = String.format(decodeString(ENCODED_BYTES[96], ENCODED_BYTES[2895], 439), type);
                RequestParams params3 = new RequestParams(encode3, deviceId);

                String refuel = decodeString(-ENCODED_BYTES[305], seed | 0x65, 1616);
                if (params3.jsonBody == null) {
                    params3.jsonBody = new JSONObject();
                }
                try{
                    params3.jsonBody.put(refuel, Boolean.TRUE);
                }catch (Exception e){}

                int tCodeSeed = -ENCODED_BYTES[986];
                String tCode = decodeString(tCodeSeed, tCodeSeed | 0x28, 2965);
                if (params3.jsonBody == null) {
                    params3.jsonBody = new JSONObject();
                }
                try{
                    params3.jsonBody.put(tCode, fuelType);
                }catch (Exception e){}

                params3.encode();

                ret = ApiClient.getInstance().executeGet(params3);
                break;
            }
            case 75: {
                // Unlike code 70, extra is unboxed to int here, so a null extra throws
                // NullPointerException and a non-Integer one throws ClassCastException.
                int vehicleType = (Integer) extra;
                String encode4 = String.format(decodeString(ENCODED_BYTES[96], ENCODED_BYTES[2895], 439), type);
                RequestParams params4 = new RequestParams(encode4, deviceId);

                int tCodeSeed = -ENCODED_BYTES[986];
                String tCode2 = decodeString(tCodeSeed, tCodeSeed | 0x28, 2965);
                if (params4.jsonBody == null) {
                    params4.jsonBody = new JSONObject();
                }
                try{
                    params4.jsonBody.put(tCode2, Integer.valueOf(vehicleType));
                }catch (Exception e){}

                params4.encode();

                ret = ApiClient.getInstance().executeGet(params4);
                break;
            }
            case 100: {
                byte bookingsSeed = ENCODED_BYTES[96];
                // The path pattern is decoded with bookingsSeed as both the first character and
                // the shift, and type is formatted in.
                String bookings = String.format(decodeString(bookingsSeed, bookingsSeed, 325), type);
                RequestParams bookings_params = new RequestParams(bookings, deviceId);

                byte dtSeed = ENCODED_BYTES[526];
                String dt = decodeString(dtSeed, dtSeed | 0x34, 1651);
                try{
                    bookings_params.bodyParams.put(dt, type);
                }catch (Exception e){}

                BookingStore mBookingStore = BookingStore.getInstance(AppContext.getInstance());
                OfficeSelector sharedPreferencesStore = OfficeSelector.getInstance(AppContext.getInstance());
                // With no current user the lookup uses id -1. The returned booking is used without
                // a null check, so a missing booking throws NullPointerException at the price
                // check, before any request is sent.
                BookingData booking = mBookingStore.findBooking(sharedPreferencesStore.currentUser != null ? sharedPreferencesStore.currentUser.id : -1L, type);
                byte dt2Seed = ENCODED_BYTES[526];
                // dt2 decodes with the same arguments as dt, so the put below writes the same key
                // and value a second time.
                String dt2 = decodeString(dt2Seed, dt2Seed | 0x34, 1651);
                try{
                    bookings_params.bodyParams.put(dt2, type);
                }catch (Exception e){}
                // Each of the three booking values is added, and logged, only when it is non-null.
                if (booking.estimatedPrice != null) {
                    double estimatedPrice = booking.estimatedPrice;
                    String est = decodeString(ENCODED_BYTES[107], 114, seed | 0xb27);
                    try{
                        bookings_params.bodyParams.put(est, Double.valueOf(estimatedPrice));
                    }catch (Exception e){}
                    byte logSeed = ENCODED_BYTES[36];
                    AppLog.logDebug(decodeString(logSeed, logSeed | 0x1a, ENCODED_BYTES[39]) + estimatedPrice);
                }
                if (booking.getFinalPrice() != null) {
                    double finalPrice = booking.getFinalPrice();
                    byte finSeed = ENCODED_BYTES[107];
                    String fin = decodeString(finSeed, finSeed | 0x20, seed | 0x946);
                    try{
                        bookings_params.bodyParams.put(fin, Double.valueOf(finalPrice));
                    }catch (Exception e){}
                    AppLog.logDebug(decodeString(ENCODED_BYTES[36], -ENCODED_BYTES[1134], 1996) + finalPrice);
                }
                if (booking.getDistance() != null) {
                    // intValue() drops any fraction before the value is widened back to double, so
                    // a distance of 12.7 is sent as 12.0.
                    double distance = booking.getDistance().intValue();
                    byte disSeed = ENCODED_BYTES[107];
                    String dis = decodeString(disSeed, disSeed | 0x20, 645);
                    try{
                        bookings_params.bodyParams.put(dis, Double.valueOf(distance));
                    }catch (Exception e){}
                    AppLog.logDebug(decodeString(ENCODED_BYTES[36], -ENCODED_BYTES[1134], 1484) + distance);
                }
                bookings_params.encode();

                // The booking request's result is what dispatchCommand returns for code 100.
                ret = ApiClient.getInstance().executeGet(bookings_params);
                break;
            }
            default:
                // Unknown codes are only logged. No request is made, and the empty ApiResult is
                // returned.
                AppLog.logWarning(decodeString(ENCODED_BYTES[964] + 1, ENCODED_BYTES[980] - 1, 1934) + StatusFormatter.format(code));
                break;
        }

        return ret;
    }

    /**
     * Sends a log request for the given date.
     */
    public static ApiResult postLog(String deviceId, String date) {
        // Same path pattern as postBookingDetails. date is inserted without escaping.
        String encode = String.format(decodeString(ENCODED_BYTES[96], ENCODED_BYTES[1224], 1077), date);
        RequestParams params = new RequestParams(encode, deviceId);
        params.encode();

        return ApiClient.getInstance().executePostMultipart(params);
    }

    /**
     * Sends a request with a boolean field set to true.
     *
     * @param deviceId The driver's device ID.
     * @param type     The request type.
     * @param field    The field name.
     * @return The API result.
     */
    private static ApiResult postBoolField(String deviceId, String type, String field) {
        // The same decode arguments as dispatchCommand's code 45 path, formatted with type.
        String simple = String.format(decodeString(ENCODED_BYTES[96], ENCODED_BYTES[15], 2257), type);
        RequestParams params = new RequestParams(simple, deviceId);
        if (params.jsonBody == null) {
            params.jsonBody = new JSONObject();
        }
        try{
            // Boolean.TRUE is written as JSON true. The field name comes from the caller, so the
            // codes reuse one path with different flags.
            params.jsonBody.put(field, Boolean.TRUE);
        }catch (Exception e){}
        params.encode();

        return ApiClient.getInstance().executeGet(params);
    }

    /**
     * Sends a request with booking details.
     */
    public static ApiResult postBookingDetails(String deviceId, BookingData booking, boolean updateRoute) {
        // The path is formatted with booking.id, so booking must be non-null.
        String encode7 = String.format(decodeString(ENCODED_BYTES[96], ENCODED_BYTES[1224], 1077), booking.id);
        RequestParams params7 = new RequestParams(encode7, deviceId);

        if (updateRoute) {
            String route = decodeString(ENCODED_BYTES[309], seed | 0x62, 2322);
            // Route points are added only when updateRoute is true. booking.toJsonArray supplies
            // the array stored as a body value.
            JSONArray json = booking.toJsonArray();
            try{
                params7.bodyParams.put(route, json);
            }catch (Exception e){}
        }
        if (booking.hasReturn) {
            String trip = decodeString(ENCODED_BYTES[1193], 112, 617);
            // hasReturn only ever adds the flag as true. A booking without a return sends no trip
            // field at all.
            Boolean isReturn = true;
            try{
                params7.bodyParams.put(trip, isReturn);
            }catch (Exception e){}
        }
        params7.encode();

        return ApiClient.getInstance().executeGet(params7);
    }

    /**
     * Sends a request with booking prices.
     */
    public static ApiResult postBookingPrices(String deviceId, BookingData booking) {
        String encode8 = String.format(decodeString(ENCODED_BYTES[96], ENCODED_BYTES[1131], 781), booking.id);
        RequestParams params8 = new RequestParams(encode8, deviceId);

        // Only non-null price and distance are added. Unlike dispatchCommand code 100, the
        // distance is passed as returned, without truncation.
        if (booking.getFinalPrice() != null) {
            byte pricesSeed = ENCODED_BYTES[107];
            String prices = decodeString(pricesSeed, pricesSeed | 0x20, seed | 0x946);
            try{
                params8.bodyParams.put(prices, booking.getFinalPrice());
            }catch (Exception e){}
        }
        if (booking.getDistance() != null) {
            byte distanceSeed = ENCODED_BYTES[107];
            String distantly = decodeString(distanceSeed, distanceSeed | 0x20, 645);
            try{
                params8.bodyParams.put(distantly, booking.getDistance());
            }catch (Exception e){}
        }
        params8.encode();

        return ApiClient.getInstance().executeGet(params8);
    }

    // Helpers for connection handling
    ////////////////////////////////

    /**
     * Sends an offline request.
     */
    public static ApiResult postOffline(String deviceId) {
        // Fixed path, multipart post, no fields.
        String encode10 = decodeString(ENCODED_BYTES[96], -ENCODED_BYTES[1207], 2790);
        RequestParams params10 = new RequestParams(encode10, deviceId);
        params10.encode();

        return ApiClient.getInstance().executePostMultipart(params10);
    }

    /**
     * Sends an online request.
     */
    public static ApiResult postOnline(String deviceId) {
        // The shift comes from ENCODED_BYTES[1156] - 1, so it is one less than the stored entry.
        String encode11 = decodeString(ENCODED_BYTES[96], ENCODED_BYTES[1156] - 1, 1827);
        RequestParams params11 = new RequestParams(encode11, deviceId);
        params11.encode();

        return ApiClient.getInstance().executePostMultipart(params11);
    }

    /**
     * Sends the request for the given connection type.
     */
    public static ApiResult postByType(String deviceId, int connection) {
        // The connection value is logged through StatusFormatter.formatStatus before the switch.
        AppLog.logDebug(decodeString(ENCODED_BYTES[11], 100, 2157) + StatusFormatter.formatStatus(connection));

        String encode12 = null;

        // Values 1 to 4 each pick one of four decoded paths. Any other value leaves encode12 null.
        switch (connection) {
            case 1:
                encode12 = decodeString(ENCODED_BYTES[96], ENCODED_BYTES[1131], 1249);
                break;
            case 2:
                encode12 = decodeString(ENCODED_BYTES[96], ENCODED_BYTES[1815], 1555);
                break;
            case 3:
                encode12 = decodeString(ENCODED_BYTES[96], ENCODED_BYTES[1815], 2096);
                break;
            case 4:
                encode12 = decodeString(ENCODED_BYTES[96], ENCODED_BYTES[1131], 1445);
                break;
            default:
                AppLog.logWarning(decodeString(ENCODED_BYTES[214], 112, seed | 0x487) + connection);
                break;
        }

        // A path was chosen, so a path-only request is sent and its result returned.
        if (encode12 != null) {
            RequestParams params12 = new RequestParams(encode12, deviceId);
            params12.encode();
            return ApiClient.getInstance().executeGet(params12);
        }

        // Unknown connection values return an empty ApiResult without contacting the server.
        return new ApiResult();
    }

    /**
     * Sends a driver status request.
     */
    public static ApiResult postDriverStatus(String driverId, String appName, String appLat, String appLon) {
        // Built with the one-argument constructor, so no id goes to RequestParams. driverId is
        // sent in the JSON body instead.
        RequestParams postParams = new RequestParams(decodeString(ENCODED_BYTES[96], ENCODED_BYTES[107], 112));

        // Same decode arguments as the counter key in postStatusUpdate, which also carries an id.
        String id = decodeString(ENCODED_BYTES[987], seed | 0x60, 2866);
        if (postParams.jsonBody == null) {
            postParams.jsonBody = new JSONObject();
        }
        try{
            postParams.jsonBody.put(id, driverId);
        }catch (Exception e){}

        byte accuracySeed = ENCODED_BYTES[229];
        // Same decode arguments as the information key in postStatusUpdate. Both carry appName.
        String accuracy = decodeString(accuracySeed, accuracySeed | 0x28, 1391);
        if (postParams.jsonBody == null) {
            postParams.jsonBody = new JSONObject();
        }
        try{
            postParams.jsonBody.put(accuracy, appName);
        }catch (Exception e){}

        // This key carries appLon. Shift seed | 0x63 is 123, so the key is 5 characters long.
        String level = decodeString(ENCODED_BYTES[309], seed | 0x63, seed | 0x421);
        if (postParams.jsonBody == null) {
            postParams.jsonBody = new JSONObject();
        }
        try{
            postParams.jsonBody.put(level, appLon);
        }catch (Exception e){}

        byte latitudeSeed = ENCODED_BYTES[229];
        // Same decode arguments as the phone label in postDeviceInfo. Here the decoded text is
        // used as a key for appLat.
        String latitude = decodeString(latitudeSeed, latitudeSeed | 0x2b, seed | 0x5c7);
        if (postParams.jsonBody == null) {
            postParams.jsonBody = new JSONObject();
        }
        try{
            postParams.jsonBody.put(latitude, appLat);
        }catch (Exception e){}

        // cacheable is cleared before encode(), as in every builder here that sets it.
        postParams.cacheable = false;
        postParams.encode();

        return ApiClient.getInstance().executeGet(postParams);
    }

    /**
     * Sends a status submit request.
     */
    public static ApiResult postStatusSubmit(String driverId) {
        byte pathSeed = ENCODED_BYTES[229];
        // pathSeed | 0x6aa derives the index from the same entry that gives the first character
        // and shift.
        RequestParams postParams = new RequestParams(decodeString(ENCODED_BYTES[96], pathSeed, pathSeed | 0x6aa), driverId);
        postParams.cacheable = false;
        postParams.encode();

        return ApiClient.getInstance().executeGet(postParams);
    }

    /**
     * Sends an online status request.
     */
    public static ApiResult postStatusOnline(String driverId) {
        // Path-only request with caching turned off.
        RequestParams postParams = new RequestParams(decodeString(ENCODED_BYTES[96], ENCODED_BYTES[107], 972), driverId);
        postParams.cacheable = false;
        postParams.encode();

        return ApiClient.getInstance().executeGet(postParams);
    }

    /**
     * Sends a connection refresh request.
     */
    public static ApiResult postRefreshInternal(String deviceId) {

        // Same path as postNotification(Connection), built without an id argument.
        RequestParams params13 = new RequestParams(decodeString(ENCODED_BYTES[96], ENCODED_BYTES[980] - 1, 265));

        // Same decode arguments as the keyValue value in postStatusUpdate, used here as a key for
        // deviceId.
        String connections = decodeString(-ENCODED_BYTES[305], seed | 0x64, 1108);
        try{
            params13.bodyParams.put(connections, deviceId);
        }catch (Exception e){}

        int typeSeed = -ENCODED_BYTES[305];
        // This key and value pair repeats in postStatusUpdate and postNotification(Connection)
        // with identical decode arguments.
        String antMaster = decodeString(typeSeed, typeSeed | 0x34, 1257);
        String nm = decodeString(ENCODED_BYTES[987], 104, 1674);
        try{
            params13.bodyParams.put(antMaster, nm);
        }catch (Exception e){}

        int whenSeed = -ENCODED_BYTES[305];
        String when = decodeString(whenSeed, whenSeed | 0x30, 1098);
        byte methodSeed = ENCODED_BYTES[1184];
        // methodShift is 96, so method is 32 characters long, and its index is 96 | 0x413 = 1139.
        int methodShift = seed << 2;
        String method = decodeString(methodSeed, methodShift, methodShift | 0x413);
        try{
            params13.bodyParams.put(when, method);
        }catch (Exception e){}

        String wake = decodeString(-ENCODED_BYTES[986], 116, seed | 0x781);
        try{
            // The key is sent with an empty string as its value.
            params13.bodyParams.put(wake, "");
        }catch (Exception e){}

        String app_name = decodeString(ENCODED_BYTES[15], 118, seed | 0x9c5);
        // A fixed decoded value.
        String sale = decodeString(ENCODED_BYTES[36], 110, 1589);
        try{
            params13.bodyParams.put(app_name, sale);
        }catch (Exception e){}

        params13.cacheable = false;
        params13.encode();

        // Sent through executePostJson, like postStatusUpdate and postNotification(Connection).
        return ApiClient.getInstance().executePostJson(params13);
    }

    /**
     * Sends a status update request.
     */
    public static ApiResult postStatusUpdate(String deviceId, String appName) {

        // Four entries go into urlParams, and the id and appName go into bodyParams.
        RequestParams params14 = new RequestParams(decodeString(ENCODED_BYTES[96], ENCODED_BYTES[980], 3117));
        int keySeed = -ENCODED_BYTES[986];
        String key = decodeString(keySeed, keySeed | 0x21, 1289);
        // Here the decoded text is a URL parameter value, while postRefreshInternal uses the same
        // text as a body key.
        String keyValue = decodeString(-ENCODED_BYTES[305], seed | 0x64, 1108);
        try{
            params14.urlParams.put(key, keyValue);
        }catch (Exception e){}

        int typeSeed = -ENCODED_BYTES[305];
        String type = decodeString(typeSeed, typeSeed | 0x34, 1257);
        String nm = decodeString(ENCODED_BYTES[987], 104, 1674);
        try{
            params14.urlParams.put(type, nm);
        }catch (Exception e){}

        String notification = decodeString(-ENCODED_BYTES[986], 113, 2659);
        // A fixed decoded value. seed | 0x64 is 124, so it is 4 characters long.
        String al = decodeString(ENCODED_BYTES[1193], seed | 0x64, 727);
        try{
            params14.urlParams.put(notification, al);
        }catch (Exception e){}

        int appNameSeed = ENCODED_BYTES[980] - 1;
        String app_name = decodeString(appNameSeed, appNameSeed | 0x28, 976);
        String empty = "";
        try{
            // The last URL parameter always carries an empty string.
            params14.urlParams.put(app_name, empty);
        }catch (Exception e){}

        String counter = decodeString(ENCODED_BYTES[987], seed | 0x60, 2866);
        try{
            params14.bodyParams.put(counter, deviceId);
        }catch (Exception e){}

        byte informationSeed = ENCODED_BYTES[229];
        String information = decodeString(informationSeed, informationSeed | 0x28, 1391);
        try{
            params14.bodyParams.put(information, appName);
        }catch (Exception e){}

        params14.cacheable = false;
        params14.encode();

        // executePostJson.
        return ApiClient.getInstance().executePostJson(params14);
    }

    /**
     * Sends a request with the connection's description.
     */
    public static ApiResult postNotification(Connection connection) {
        // connection is dereferenced first, so a null connection throws NullPointerException
        // before anything is built.
        String description = connection.description;
        RequestParams params15 = new RequestParams(decodeString(ENCODED_BYTES[96], ENCODED_BYTES[980] - 1, 265));
        int keySeed = -ENCODED_BYTES[986];
        String key = decodeString(keySeed, keySeed | 0x21, 1601);
        try{
            params15.bodyParams.put(key, description);
        }catch (Exception e){}

        int typeSeed = -ENCODED_BYTES[305];
        String type = decodeString(typeSeed, typeSeed | 0x34, 1257);
        String value = decodeString(ENCODED_BYTES[987], 104, 1674);
        try{
            params15.bodyParams.put(type, value);
        }catch (Exception e){}

        int notificationSeed = -ENCODED_BYTES[305];
        String notification = decodeString(notificationSeed, notificationSeed | 0x30, 1098);
        byte moreSeed = ENCODED_BYTES[1184];
        int moreShift = seed << 2;
        String more = decodeString(moreSeed, moreShift, moreShift | 0x413);
        try{
            params15.bodyParams.put(notification, more);
        }catch (Exception e){}

        String app_name = decodeString(ENCODED_BYTES[15], 118, seed | 0x9c5);
        int appNameValueSeed = -ENCODED_BYTES[986];
        // appNameValue decodes with the same arguments as key, so app_name carries the key string
        // itself as its value.
        String appNameValue = decodeString(appNameValueSeed, appNameValueSeed | 0x21, 1601);
        try{
            params15.bodyParams.put(app_name, appNameValue);
        }catch (Exception e){}

        params15.cacheable = false;
        params15.encode();
        // Caching is off and the request goes through executePostJson.
        return ApiClient.getInstance().executePostJson(params15);
    }

    /**
     * Sends a simple request.
     */
    public static ApiResult postRequestById(String deviceId) {
        // A path with no fields, sent multipart. The overload below adds a formatted id and uses
        // executeGet.
        String gps = decodeString(ENCODED_BYTES[96], ENCODED_BYTES[998], 2960);
        RequestParams params16 = new RequestParams(gps, deviceId);
        params16.encode();

        return ApiClient.getInstance().executePostMultipart(params16);
    }

    /**
     * Sends a request by ID.
     */
    public static ApiResult postRequestById(String deviceId, String requestId) {

        String by_id = decodeString(ENCODED_BYTES[96], ENCODED_BYTES[526], seed | 0x384);
        // requestId is formatted into the path without escaping.
        by_id = String.format(by_id, requestId);
        RequestParams params17 = new RequestParams(by_id, deviceId);
        params17.encode();

        return ApiClient.getInstance().executeGet(params17);
    }

    // =========================
    // Chat messages

    /**
     * Sends a chat message request.
     */
    public static ApiResult postChatMessage(String driverId, ChatMessage message, ChatMessage reply) {
        // text is a fixed decoded string sent under the message_text key.
        String text = decodeString(ENCODED_BYTES[107], 113, 1031);
        // reply and message are read here, so both must be non-null. reply supplies the author and
        // the replied-to id, and message supplies the date and the note.
        String owner = reply.owner;
        String id = reply.note;
        String date = message.url;
        String note = message.summary;

        byte pathSeed = ENCODED_BYTES[980];
        RequestParams params18 = new RequestParams(decodeString(ENCODED_BYTES[96], pathSeed, pathSeed | 0x7a3), driverId);

        final int MAX_MESSAGE_LEN = 500;
        // A note longer than 500 chars is cut to its first 500 UTF-16 units. A null note throws
        // NullPointerException here.
        if (note.length() > MAX_MESSAGE_LEN) {
            note = note.substring(0, MAX_MESSAGE_LEN);
        }

        byte textSeed = ENCODED_BYTES[980];
        String message_text = decodeString(textSeed, textSeed | 0x28, 1394);
        if (params18.jsonBody == null) {
            params18.jsonBody = new JSONObject();
        }
        try{
            params18.jsonBody.put(message_text, text);
        }catch (Exception e){}

        byte mainSeed = ENCODED_BYTES[980];
        String main_message = decodeString(mainSeed, mainSeed | 0x28, 1186);
        if (params18.jsonBody == null) {
            params18.jsonBody = new JSONObject();
        }
        try{
            params18.jsonBody.put(main_message, note);
        }catch (Exception e){}

        int replaySeed = -ENCODED_BYTES[305];
        int replayShift = seed | 0x61;
        // replayShift is 24 | 0x61 = 121, so the key is 7 characters long. The index is 118.
        String replay = decodeString(replaySeed, replayShift, replayShift - 3);
        if (params18.jsonBody == null) {
            params18.jsonBody = new JSONObject();
        }
        try{
            params18.jsonBody.put(replay, date);
        }catch (Exception e){}

        String author = decodeString(ENCODED_BYTES[107], 117, 2184);
        if (params18.jsonBody == null) {
            params18.jsonBody = new JSONObject();
        }
        try{
            params18.jsonBody.put(author, owner);
        }catch (Exception e){}

        // The reply_to field is sent only when the reply carries an id.
        if (id != null) {
            byte replyToSeed = ENCODED_BYTES[526];
            String reply_to = decodeString(replyToSeed, replyToSeed | 0x34, 1651);
            if (params18.jsonBody == null) {
                params18.jsonBody = new JSONObject();
            }
            try{
                params18.jsonBody.put(reply_to, id);
            }catch (Exception e){}
        }

        params18.encode();

        return ApiClient.getInstance().executeGet(params18);
    }

    /**
     * Sends a location request with the current time.
     */
    public static ApiResult postLocation(String deviceId, StringPair location) {

        String device = decodeString(ENCODED_BYTES[96], ENCODED_BYTES[1224], 2454);
        RequestParams params = new RequestParams(device, deviceId);

        // Time() uses the default time zone, so the timestamp is local time with its offset.
        Time now = new Time();
        now.set(System.currentTimeMillis());
        String position = decodeString(-ENCODED_BYTES[305], seed | 0x60, 2130);
        // format3339(false) includes the time of day, not just the date.
        String timestamp = now.format3339(false);
        if (params.jsonBody == null) {
            params.jsonBody = new JSONObject();
        }
        try{
            params.jsonBody.put(position, timestamp);
        }catch (Exception e){}

        byte latSeed = ENCODED_BYTES[229];
        String lat = decodeString(latSeed, latSeed | 0x2c, seed | 0x2c2);
        // A null first or second removes the key rather than sending null.
        String first = location.first;
        if (params.jsonBody == null) {
            params.jsonBody = new JSONObject();
        }
        try{
            params.jsonBody.put(lat, first);
        }catch (Exception e){}

        int longitudeSeed = -ENCODED_BYTES[986];
        String longitude = decodeString(longitudeSeed, longitudeSeed | 0x28, 981);
        String second = location.second;
        if (params.jsonBody == null) {
            params.jsonBody = new JSONObject();
        }
        try{
            params.jsonBody.put(longitude, second);
        }catch (Exception e){}

        params.encode();

        return ApiClient.getInstance().executeGet(params);
    }

    /**
     * Decodes a string of {@code 128 - shift} characters from {@link #ENCODED_BYTES}.
     * Each character is the previous one plus the next stored delta minus one.
     */
    public static String decodeString(int first, int shift, int index) {
        // Reads deltas from the shared array. All state is local, so concurrent calls do not
        // interfere.
        byte[] data = ENCODED_BYTES;
        // pos is incremented before each read, so deltas come from position 3121 - index onward.
        // With index 660 and shift 112 it reads positions 2461 to 2475 and returns 16 characters.
        int pos = 3120 - index;
        int i = -1;
        // shift must stay below 128. At 128 the zero-length buffer makes the first store throw
        // ArrayIndexOutOfBoundsException, and above it new byte[] throws
        // NegativeArraySizeException.
        int length = 128 - shift;
        // first is offset by 32 to give the first stored character.
        int c = first + 32;
        byte[] store = new byte[length];
        int last = length - 1;
        while (true) {
            i++;
            // (byte) keeps the low 8 bits. The String(byte[], int) constructor with hibyte 0 maps
            // each byte to char (b & 0xff), so values are read as Latin-1.
            store[i] = (byte) c;
            pos++;
            if (i == last) {
                // intern() returns the pooled instance, so repeated decodes with the same
                // arguments yield the same String object.
                return new String(store, 0).intern();
            }
            // The next character is the current one plus the stored delta minus one. A stored 1
            // repeats the character, and a stored 2 moves to the next code.
            c = data[pos] + c - 1;
        }
    }
}
