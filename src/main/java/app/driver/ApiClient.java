/*
 * Sends HTTP requests for the app and turns each reply into an ApiResult. It offers GET, HEAD and
 * two POST variants through the shared HttpClient from HttpClientFactory, plus a POST over
 * HttpsURLConnection. Every request method retries with a growing wait and keeps only the last
 * attempt's ApiResult, whose code is 1 on success, -1 when the server's JSON reports a failure,
 * and -2 on transport or parse errors. Header names, JSON keys and log text come from decode,
 * which reads the ENCODED table, so the table, the seed field and every decode call's arguments
 * must stay in step. Each method ends by sending an event through logEvent and copying the last
 * HTTP status seen into ApiResult.errorCode.
 */
package app.driver;

import android.support.v4.app.ActionBarDrawerToggle$1;

import ch.boye.httpclientandroidlib.Header;
import ch.boye.httpclientandroidlib.HttpEntity;
import ch.boye.httpclientandroidlib.HttpResponse;
import ch.boye.httpclientandroidlib.StatusLine;
import ch.boye.httpclientandroidlib.client.HttpClient;
import ch.boye.httpclientandroidlib.client.methods.HttpGet;
import ch.boye.httpclientandroidlib.client.methods.HttpHead;
import ch.boye.httpclientandroidlib.client.methods.HttpPost;
import ch.boye.httpclientandroidlib.entity.StringEntity;
import ch.boye.httpclientandroidlib.entity.mime.MultipartEntity;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.mowasalat.android.driver.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

/**
 * One shared instance serves all callers. The per-request state lives in local variables, so the
 * only instance fields the request methods read are userAgentFormat and appVersion, and neither is
 * written after construction.
 */
public final class ApiClient {
    /**
     * decode reads this table. Entries are also read as decode arguments at call sites (for
     * example -ENCODED[53]), so changing or moving any byte can change both the text of a string
     * and the offsets used to build other strings.
     */
    private static final byte[] ENCODED = {111, 104, -90, -13, -21, 14, 58, 34, -31, 4, 7, 25, -14, 95, -72, 9, 4, 7, 92,
            -61, -5, 8, 11, 5, 78, 20, -61, -5, 8, 11, 5, 55, -36, 19, 7, 77, -21, -7, 8, 12, 11, 14, 10, -11, 19, 2, 9,
            71, -51, -1, 12, 9, 59, -32, 3, 15, -9, 7, 22, -7, 63, -16, 9, 22, 33, -3, -4, 8, 12, 38, -11, -6, 11, 9, 9,
            3, 22, 77, -65, -2, 91, -61, 0, 5, 4, 3, 83, -4, 8, 12, 38, -11, -6, 11, 9, 9, 3, 22, 77, -65, -2, 91, -70,
            1, 17, 8, 17, 8, 5, 14, 6, 62, 11, 12, 5, 25, -14, 95, -72, 9, 4, 7, 92, -74, 21, -4, 4, 24, -6, 7, 92, -74,
            21, -6, 11, 9, 9, 3, 22, 77, -76, 19, 4, 16, 51, 34, 10, -7, 92, -61, -5, 8, 11, 5, 78, 20, -61, -5, 8, 11,
            5, 55, -36, 19, 7, 77, -21, 2, 79, 20, -77, 11, 14, 58, 34, -50, 13, 23, -11, 12, 7, 27, -11, 7, 10, -4, 8,
            12, 38, -11, -6, 11, 9, 9, 3, 22, 77, -65, -2, 91, -70, 1, 17, 8, 53, 9, 4, 7, 92, -61, -5, 8, 11, 5, 78,
            20, -61, -5, 8, 11, 5, 55, -36, 19, 7, 77, -21, -22, 22, -5, 77, -12, -30, 10, -1, 2, 6, 8, 6, -6, 8, 28, 3,
            7, -1, 13, 12, 9, -5, 8, 11, 5, 78, 20, -74, 21, -7, 10, 1, 24, 3, 15, 67, 20, -74, 21, -7, 10, 1, 62, -35,
            2, 10, 90, -21, 37, 13, -3, 8, 18, 9, 6, 0, 10, -7, -45, 11, 14, 26, 34, 17, -10, 95, -72, 9, 4, 7, 92, -74,
            21, -4, 4, 24, -6, 7, 92, -74, 21, -6, 11, 9, 9, 3, 22, 77, -76, 19, 4, 16, 51, 34, -4, 8, 12, 38, -11, -6,
            11, 9, 9, 3, 22, 77, -65, -2, 91, -70, 1, 17, 8, 53, 39, -45, -21, 14, 58, 34, -7, 8, 12, 11, 14, 10, -11,
            19, 2, 9, 71, -51, -1, 12, 9, -36, 9, 2, 23, -1, 2, 79, -31, -29, 17, 19, -21, 14, 49, -36, 9, 60, 34, 9,
            22, 65, -3, -45, -21, 14, 58, 34, 11, 12, 5, 76, -61, -5, 8, 11, 5, 78, 20, -61, -5, 8, 11, 5, 55, -36, 19,
            7, 77, -21, -36, 8, 12, 35, -23, 19, 5, 1, 65, 34, 11, 12, 5, 76, -74, 21, -4, 4, 24, -6, 7, 92, -74, 21,
            -6, 11, 9, 9, 3, 22, 77, -76, 19, 4, 16, 51, 34, -36, 9, 8, 17, 10, -9, 19, 2, 9, 7, 27, -11, 7, 10, 56,
            -36, 19, 7, -21, 14, 49, -36, 9, 86, -61, -5, 8, 11, 5, 78, 20, -61, -5, 8, 11, 5, 55, -36, 19, 7, 77, -21,
            10, -7, 92, -74, 21, -4, 4, 24, -6, 7, 92, -74, 21, -6, 11, 9, 9, 3, 22, 77, -76, 19, 4, 16, 51, 34, 12,
            -33, 5, 4, 22, -26, -3, 25, 5, 8, 19, 58, 2, 15, 6, 24, 0, -51, -4, 10, 5, 23, -11, 19, 15, -2, 15, 50, 35,
            -44, 60, -28, -29, -2, 11, 23, -11, 25, 3, 80, -28, -38, 17, -5, 25, -5, 90, 3, -70, 64, 35, -25, -37, 18,
            -6, 11, 14, 13, 67, -19, 0, 5, 15, 9, 76, -76, 13, 87, -59, -4, 9, 0, 25, -5, 6, 92, -74, 21, -6, 11, 9, 9,
            3, 22, 77, -76, 13, 87, -71, 21, 0, 13, 10, -9, 78, 22, -19, 0, 5, 15, 9, 76, -76, 13, 87, -59, -4, 9, 0,
            25, -5, 6, 92, -75, 22, -5, 4, 25, -5, 90, -74, 21, -6, 11, 9, 9, 3, 22, 77, -76, 13, 87, -71, 21, 0, 13,
            10, -9, 78, 22, 20, -45, -21, 14, 58, 34, -5, 8, 12, 10, 3, 15, -4, 76, 13, 6, 15, 5, 38, -11, -6, 11, 9, 9,
            3, 22, 51, 34, 21, -3, 9, 5, 6, 19, 3, 15, 79, -62, 13, 0, 5, 15, 9, -5, 8, 11, 5, 8, 15, 7, 27, -11, 7, 10,
            62, 37, 1, 2, -10, -1, 18, 28, -23, 4, 7, 59, -42, 49, -1, 12, 9, 28, 34, 20, -77, 11, 14, 84, -21, 37, -7,
            15, 67, -62, 24, 3, -2, 11, 23, -11, 25, 3, 66, -45, -4, 10, 16, -6, 8, 26, 2, 10, 9, 4, 7, 16, -7, 20, 1,
            19, 8, 8, -96, 21, -6, 11, 9, 9, 3, 22, 77, -76, 19, 4, 16, 51, 34};
    /**
     * This is not final and is combined with |, & and - into decode arguments, so changing it
     * changes which strings those calls produce.
     */
    private static int seed = 113;
    /**
     * volatile lets a thread that skips the lock in getInstance see a fully constructed object,
     * not one whose fields are still being set.
     */
    private static volatile ApiClient instance = null;
    /**
     * Built by the field initializer during construction. Each request method then uses it as a
     * String.format pattern with appVersion as the single argument.
     */
    private String userAgentFormat = decode(seed | 0x86, ENCODED[341] + 1, ENCODED[82]);

    /**
     * The decoded starting value only lasts until the constructor body runs, because field
     * initializers run before it.
     */
    private String appVersion = decode(98, ENCODED[748], ENCODED[204] - 1);

    private ApiClient() {
        // If AppContext.getPackageInfo() returns null here, the dereference throws, the
        // constructor fails and getInstance propagates the exception.
        appVersion = AppContext.getPackageInfo().versionName;
    }

    /**
     * Double-checked locking: the first test avoids taking the lock once the instance exists, and
     * the second test inside the lock stops two threads that both saw null from each building one.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) instance = new ApiClient();
            }
        }

        return instance;
    }

    /**
     * Issues a GET to params.url up to params.retryCount times; the do-while makes at least one
     * attempt even when retryCount is zero or negative. An attempt succeeds when the JSON body's
     * result field equals a decoded success value, and that ends the loop. Any other outcome logs
     * the attempt, waits, and tries again.
     */
    public final ApiResult executeGet(RequestParams params) {
        // Increments openCount once per call, not once per attempt.
        StateStore.getInstance(AppContext.getInstance()).openCount.incrementAndGet();

        // These totals are declared outside the loop, so they add up over every attempt and are
        // only recorded in StateStore after the last one.
        long requestSize = 0;
        long responseSize = 0;

        ApiResult apiResult;
        boolean repeat;
        int retry = 0;
        // Holds -100 until some attempt gets a status line. Because it is not reset inside the
        // loop, a later attempt that fails before reaching the server keeps the status from an
        // earlier attempt.
        int errorCode = -100;
        String url = params.url;

        do {
            // A fresh result each attempt means the caller only ever sees the outcome of the final
            // attempt.
            apiResult = new ApiResult();
            repeat = false;

            HttpResponse response = null;
            HttpGet httpGet = new HttpGet(url);
            httpGet.setHeader(decode(541, -ENCODED[53], -ENCODED[285]), String.format(userAgentFormat, appVersion));

            // Counts the characters of each header's text form as a size estimate; only the one
            // header set above is present at this point.
            for (Header header : httpGet.getAllHeaders())
                requestSize += header.toString().length();

            AppLog.logDebug(decode(764, -ENCODED[53], ENCODED[543]) + url);

            AppContext.getInstance();
            HttpClient httpClient = HttpClientFactory.getClient();
            // The URI length is added each attempt, so three attempts count it three times.
            requestSize += httpGet.getURI().toString().length();

            try {
                // The measured time covers only execute, not reading or parsing the body below.
                long startTime = System.currentTimeMillis();
                response = httpClient.execute(httpGet);
                long totalTime = System.currentTimeMillis() - startTime;
                AppLog.logDebug(decode(278, ENCODED[5], ENCODED[241]) + totalTime
                        + decode(601, ENCODED[21], ENCODED[21] | 0x26) + url);

                if (response != null) {
                    // This adds the length the entity reports. A response with no entity throws
                    // here and is handled by the outer catch as code -2.
                    responseSize += response.getEntity().getContentLength();

                    // The string returned here is the text parsed as JSON below.
                    String content = ActionBarDrawerToggle$1.ˊ(response.getEntity(), null);

                    HttpEntity entity = response.getEntity();

                    // If the entity is still streaming, its content stream is closed so unread
                    // data does not keep the connection busy; releaseConnection in finally
                    // follows.
                    if (null != entity && entity.isStreaming()) {
                        InputStream instream = entity.getContent();
                        if (null != instream) {
                            instream.close();
                        }
                    }

                    try {
                        StatusLine statusLine = response.getStatusLine();
                        if (statusLine != null) {
                            errorCode = statusLine.getStatusCode();
                        }

                        // Text that is not a JSON object throws here and lands in the inner catch
                        // with code -2, after errorCode has already been set from the status line.
                        JSONObject jsonObject = new JSONObject(content);
                        apiResult.json = jsonObject;
                        // getString throws if the key is missing, which also ends in the inner
                        // catch.
                        String result = jsonObject.getString(decode(588, ENCODED[45], ENCODED[375]));
                        AppLog.logDebug(decode(ENCODED[60], ENCODED[45], ENCODED[45] | 0x2c) + result
                                + decode(583, ENCODED[24], ENCODED[31] - 1));

                        // Anything other than the success value is a server-side failure: code -1,
                        // with the result text as the default message.
                        if (!result.equals(decode(252, ENCODED[69], ENCODED[204]))) {
                            apiResult.code = -1;
                            apiResult.message = result;
                            // decoded value is not used
                            decode(ENCODED[45], ENCODED[45] | 0x34, (ENCODED[45] | 0x34) - 2);

                            // When the nested object is present, its string field replaces the
                            // result text as the message.
                            if (jsonObject.has(decode(ENCODED[143], ENCODED[21], seed & 0xbc))) {
                                apiResult.message = jsonObject.getJSONObject(decode(ENCODED[143], ENCODED[21], seed & 0xbc))
                                        .getString(decode(591, ENCODED[103], ENCODED[144]));
                            }

                            // For the seven listed statuses, and only when params.cacheable is
                            // true, a separator and the reinit_api_message_suffix resource text
                            // are appended to the message. For example, status 404 with cacheable
                            // false leaves the message as is, and status 401 never gets the
                            // suffix.
                            switch (errorCode) {
                                case 400:
                                case 403:
                                case 404:
                                case 406:
                                case 409:
                                case 412:
                                case 500:
                                    if (params.cacheable)
                                        apiResult.message = apiResult.message + decode(588, ENCODED[471] - 1, ENCODED[31] - 1)
                                                + AppContext.getInstance().getString(R.string.reinit_api_message_suffix);
                                    break;
                            }
                        } else {
                            apiResult.code = 1;
                            // Despite its name, setting repeat to true stops the loop: the while
                            // condition continues only while repeat is false.
                            repeat = true;
                        }

                    } catch (Exception e) {
                        // Catches JSON parse errors and missing keys. The exception text becomes
                        // the message and the failure is logged with the URL.
                        apiResult.code = -2;
                        apiResult.message = e.getMessage();
                        apiResult.exception = e;
                        AppLog.logInfo(decode(193, 47, ENCODED[104]) + e.getMessage()
                                + decode(483, ENCODED[471] - 1, ENCODED[375]) + url);
                    }
                } else {
                    // Covers a null response from execute. The exception and the message are built
                    // from the same decode call.
                    apiResult.code = -2;
                    apiResult.exception = new Exception(decode(681, ENCODED[176], ENCODED[414]));
                    apiResult.message = decode(681, ENCODED[176], ENCODED[414]);
                    AppLog.logDebug(decode(447, ENCODED[176], ENCODED[241]) + url);
                }
            } catch (Exception e) {
                // The request is aborted before its connection is released, so a failed exchange
                // is not left half-open.
                if (!httpGet.isAborted())
                    httpGet.abort();

                apiResult.code = -2;
                apiResult.message = e.getMessage();
                apiResult.exception = e;
                AppLog.logInfo(decode(357, -ENCODED[285], -ENCODED[545]) + e + decode(588, ENCODED[471] - 1, ENCODED[31] - 1)
                        + e.getMessage() + decode(483, ENCODED[471] - 1, ENCODED[375]) + url);
            } finally {
                // Runs on success, failure and exception alike, returning the connection to the
                // client.
                httpGet.releaseConnection();
            }

            // Counted before the wait, so the first wait uses retry 1.
            retry++;

            if (!repeat)
                AppLog.logDebug(decode(520, ENCODED[143], ENCODED[288]) + retry + decode(ENCODED[341], 73, 47) + url);

            if (!repeat) {
                // The wait grows with the square of the attempt number: 1000, 4000, then 9000 ms.
                // It comes before the loop test, so a failed final attempt still waits; with
                // retryCount 3, three failures wait 14 seconds in total.
                long delay = retry * retry * 1000;

                try {
                    // An interrupt cuts the wait short, sets the interrupted status again and
                    // ends the retries.
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
        while (!repeat && retry < params.retryCount);

        // The request estimate goes to sessionCount and the response lengths to totalBytes, once
        // per call.
        StateStore.getInstance(AppContext.getInstance()).sessionCount.addAndGet(requestSize);
        StateStore.getInstance(AppContext.getInstance()).totalBytes.addAndGet(responseSize);

        if (apiResult.code != 1)
            AppLog.logInfo(decode(622, ENCODED[5], ENCODED[64]) + apiResult.code);

        // Reported once per call with the last status seen, not once per attempt.
        logEvent(url, decode(485, 46, ENCODED[204] - 1), errorCode);
        // This may be -100, or a status from an attempt before the final one, as described where
        // errorCode is declared.
        apiResult.errorCode = errorCode;
        return apiResult;
    }

    /**
     * Issues a HEAD to params.url with the same retry and wait scheme as executeGet, but no body
     * is parsed: any non-null response counts as success, whatever its status. No size totals are
     * recorded.
     */
    public final ApiResult executeHead(RequestParams params) {
        // Increments pendingCount once per call.
        StateStore.getInstance(AppContext.getInstance()).pendingCount.incrementAndGet();

        ApiResult apiResult;
        boolean done;
        int errorCode = -100;
        String url = params.url;
        int retry = 0;

        do {
            apiResult = new ApiResult();
            done = false;

            HttpResponse response;
            HttpHead httpHead = new HttpHead(url);
            httpHead.setHeader(decode(541, -ENCODED[53], -ENCODED[285]), String.format(userAgentFormat, appVersion));

            AppLog.logDebug(decode(764, -ENCODED[53], ENCODED[543]) + url);
            AppContext.getInstance();
            HttpClient httpClient = HttpClientFactory.getClient();

            try {
                long startTime = System.currentTimeMillis();

                response = httpClient.execute(httpHead);

                long totalTime = System.currentTimeMillis() - startTime;
                AppLog.logDebug(decode(347, ENCODED[176], ENCODED[181]) + totalTime
                        + decode(601, ENCODED[21], ENCODED[21] | 0x26) + url);

                if (response != null) {
                    StatusLine statusLine = response.getStatusLine();
                    if (statusLine != null)
                        errorCode = statusLine.getStatusCode();

                    // A HEAD reply normally carries no body, but any entity that is still
                    // streaming is closed anyway before the connection is released.
                    if (response.getEntity() != null) {
                        final HttpEntity entity = response.getEntity();

                        if (null != entity && entity.isStreaming()) {
                            InputStream instream = entity.getContent();

                            if (null != instream)
                                instream.close();
                        }
                    }

                    // A 404 or 500 status still ends the loop here with code 1; the status is only
                    // visible through errorCode.
                    apiResult.code = 1;
                    done = true;
                } else {
                    apiResult.code = -2;
                    apiResult.message = decode(681, ENCODED[176], ENCODED[414]);
                    apiResult.exception = new Exception(decode(681, ENCODED[176], ENCODED[414]));
                    AppLog.logDebug(decode(583, ENCODED[176], ENCODED[7]));
                }
            } catch (Exception e) {
                if (!httpHead.isAborted())
                    httpHead.abort();

                apiResult.code = -2;
                apiResult.message = e.getMessage();
                apiResult.exception = e;
                AppLog.logInfo(decode(357, -ENCODED[285], -ENCODED[545]) + e + decode(588, ENCODED[471] - 1, ENCODED[31] - 1)
                        + e.getMessage());
            } finally {
                httpHead.releaseConnection();
            }

            // Same counting and waiting as executeGet: waits of 1000, 4000 and 9000 ms after
            // failed attempts one, two and three.
            retry++;

            if (!done)
                AppLog.logDebug(decode(520, ENCODED[143], ENCODED[288]) + retry + decode(ENCODED[341], 73, 47) + url);

            if (!done) {
                long delay = retry * retry * 1000;

                try {
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
        while (!done && retry < params.retryCount);

        // Logs only a final failure; successes are not logged here.
        if (apiResult.code != 1)
            AppLog.logInfo(decode(seed | 0x10a, ENCODED[176], -ENCODED[53]) + apiResult.code);

        // The event carries a method label different from the one the POST paths use.
        logEvent(url, decode(656, -ENCODED[285], ENCODED[144]), errorCode);
        apiResult.errorCode = errorCode;
        return apiResult;
    }

    /**
     * Sends a POST to params.url and checks the reply the same way as executeGet, including the
     * cacheable suffix for the seven listed statuses. The body type depends on which params fields
     * are set. Increments closeCount once per call and records size totals after the loop.
     */
    public final ApiResult executePostMultipart(RequestParams params) {
        StateStore.getInstance(AppContext.getInstance()).closeCount.incrementAndGet();

        long requestSize = 0;
        long responseSize = 0;

        ApiResult apiResult;
        boolean repeat;
        int errorCode = -100;
        String url = params.url;
        int retry = 0;

        do {
            apiResult = new ApiResult();
            repeat = false;

            HttpPost httpPost = new HttpPost(url);
            httpPost.setHeader(decode(541, -ENCODED[53], -ENCODED[285]), String.format(userAgentFormat, appVersion));

            // Logs whether params.jsonBody or params.multipartParams is non-null, followed by the
            // URL.
            AppLog.logDebug(decode(ENCODED[31] - 1, ENCODED[7], ENCODED[341])
                    + (params.jsonBody != null || params.multipartParams != null)
                    + decode(seed - 1, 73, seed & 0xbc) + url);

            // Only the header set above exists when the headers are counted; the body-related
            // header added below is not included.
            for (Header header : httpPost.getAllHeaders())
                requestSize += header.toString().length();

            AppLog.logDebug(decode(764, -ENCODED[53], ENCODED[543]) + url);

            // When either jsonBody or multipartParams is non-null, the body is
            // params.toStringEntity() plus an extra header whose name and value come from decode.
            // Only when both are null is params.toMultipart() used. For example, jsonBody null
            // with multipartParams set still takes the string branch.
            if (params.jsonBody != null || params.multipartParams != null) {
                httpPost.setHeader(decode(406, ENCODED[543], 43), decode(731, ENCODED[25], ENCODED[11]));

                StringEntity e = params.toStringEntity();
                httpPost.setEntity(e);
                // Adds the length the entity reports for the body it will send.
                requestSize += e.getContentLength();
            } else {
                MultipartEntity e = params.toMultipart();
                httpPost.setEntity(e);
                requestSize += e.getContentLength();
            }

            HttpResponse response = null;

            AppContext.getInstance();
            HttpClient httpClient = HttpClientFactory.getClient();

            try {
                long startTime = System.currentTimeMillis();
                response = httpClient.execute(httpPost);
                long totalTime = System.currentTimeMillis() - startTime;

                if (response != null) {
                    // As in executeGet, a missing entity throws here and is handled as code -2 by
                    // the outer catch.
                    responseSize += response.getEntity().getContentLength();
                    String content = ActionBarDrawerToggle$1.ˊ(response.getEntity(), null);
                    HttpEntity entity = response.getEntity();

                    if (null != entity && entity.isStreaming()) {
                        InputStream instream = entity.getContent();

                        if (null != instream) {
                            instream.close();
                        }
                    }

                    // Logs the raw reply text together with the URL and the elapsed time, before
                    // any JSON check.
                    AppLog.logDebug(decode(-ENCODED[768], ENCODED[103], -ENCODED[722]) + content
                            + decode(384, ENCODED[471] - 1, ENCODED[375]) + url
                            + decode(ENCODED[82], ENCODED[82] | 0x6b, ENCODED[341]) + totalTime
                            + decode(ENCODED[31], ENCODED[21], ENCODED[204]));

                    try {
                        StatusLine statusLine = response.getStatusLine();
                        if (statusLine != null) {
                            errorCode = statusLine.getStatusCode();
                        }

                        JSONObject jsonObject = new JSONObject(content);
                        apiResult.json = jsonObject;
                        String result = jsonObject.getString(decode(588, ENCODED[45], ENCODED[375]));

                        AppLog.logDebug(decode(ENCODED[60], ENCODED[45], ENCODED[45] | 0x2c) + result
                                + decode(583, ENCODED[24], ENCODED[31] - 1));

                        // Same success test as executeGet. On failure the message defaults to the
                        // result text, and the nested field overrides it when present.
                        if (!result.equals(decode(252, ENCODED[69], ENCODED[204]))) {
                            apiResult.code = -1;
                            apiResult.message = result;
                            // decoded value is not used
                            decode(ENCODED[45], ENCODED[45] | 0x34, (ENCODED[45] | 0x34) - 2);

                            if (jsonObject.has(decode(ENCODED[143], ENCODED[21], seed & 0xbc))) {
                                apiResult.message = jsonObject.getJSONObject(decode(ENCODED[143], ENCODED[21], seed & 0xbc))
                                        .getString(decode(591, ENCODED[103], ENCODED[144]));
                            }

                            // The cacheable suffix rule matches executeGet: the seven listed
                            // statuses and params.cacheable both have to hold.
                            switch (errorCode) {
                                case 400:
                                case 403:
                                case 404:
                                case 406:
                                case 409:
                                case 412:
                                case 500:
                                    if (params.cacheable)
                                        apiResult.message = apiResult.message + decode(588, ENCODED[471] - 1, ENCODED[31] - 1)
                                                + AppContext.getInstance().getString(R.string.reinit_api_message_suffix);
                                    break;
                            }
                        } else {
                            apiResult.code = 1;
                            repeat = true;
                        }
                    } catch (Exception e) {
                        apiResult.code = -2;
                        apiResult.message = e.getMessage();
                        apiResult.exception = e;
                        AppLog.logInfo(decode(193, 47, ENCODED[104]) + e.getMessage()
                                + decode(483, ENCODED[471] - 1, ENCODED[375]) + url);
                    }
                } else {
                    apiResult.code = -2;
                    apiResult.exception = new Exception(decode(681, ENCODED[176], ENCODED[414]));
                    apiResult.message = decode(681, ENCODED[176], ENCODED[414]);
                    AppLog.logDebug(decode(447, ENCODED[176], ENCODED[241]) + url);
                }
            } catch (Exception e) {
                if (!httpPost.isAborted())
                    httpPost.abort();

                apiResult.code = -2;
                apiResult.message = e.getMessage();
                apiResult.exception = e;

                AppLog.logInfo(decode(357, -ENCODED[285], -ENCODED[545]) + e + decode(588, ENCODED[471] - 1, ENCODED[31] - 1)
                        + e.getMessage() + decode(483, ENCODED[471] - 1, ENCODED[375]) + url);
            } finally {
                httpPost.releaseConnection();
            }

            // Retries and waits follow the same quadratic scheme as the other methods.
            retry++;

            if (!repeat)
                AppLog.logDebug(decode(520, ENCODED[143], ENCODED[288]) + retry + decode(ENCODED[341], 73, 47) + url);

            if (!repeat) {
                long delay = retry * retry * 1000;

                try {
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
        while (!repeat && retry < params.retryCount);

        // The size totals cover every attempt made by this call.
        StateStore.getInstance(AppContext.getInstance()).sessionCount.addAndGet(requestSize);
        StateStore.getInstance(AppContext.getInstance()).totalBytes.addAndGet(responseSize);

        if (apiResult.code != 1)
            AppLog.logInfo(decode(563, ENCODED[23], -ENCODED[53]) + apiResult.code);

        // Uses the same method label as executePostJson and executeHttps, so these three calls
        // show up alike in events.
        logEvent(url, decode(ENCODED[42], ENCODED[275], ENCODED[144]), errorCode);
        apiResult.errorCode = errorCode;
        return apiResult;
    }

    /**
     * Sends a POST whose body is params.toMultipart(). Building the body sits inside the try, so a
     * failure there becomes a code -2 attempt and is retried. It updates no StateStore counter and
     * records no sizes.
     */
    public final ApiResult executePostJson(RequestParams params) {
        ApiResult apiResult;
        boolean repeat;
        int errorCode = -100;
        String url = params.url;
        int retry = 0;

        do {
            apiResult = new ApiResult();
            repeat = false;

            HttpPost httpPost = new HttpPost(url);
            httpPost.setHeader(decode(541, -ENCODED[53], -ENCODED[285]), String.format(userAgentFormat, appVersion));

            try {
                AppLog.logDebug(decode(764, -ENCODED[53], ENCODED[543]) + url);
                MultipartEntity multipart = params.toMultipart();
                httpPost.setEntity(multipart);
                AppContext.getInstance();
                HttpClient httpClient = HttpClientFactory.getClient();

                long startTime = System.currentTimeMillis();
                // The status line is read before the body, so errorCode is set even when the body
                // later fails to parse.
                HttpResponse response = httpClient.execute(httpPost);
                long totalTime = System.currentTimeMillis() - startTime;
                AppLog.logDebug(decode(653, ENCODED[54], ENCODED[177]) + totalTime
                        + decode(601, ENCODED[21], ENCODED[21] | 0x26) + url);

                if (response != null) {
                    StatusLine statusLine = response.getStatusLine();
                    if (statusLine != null) {
                        errorCode = statusLine.getStatusCode();
                    }

                    String content = ActionBarDrawerToggle$1.ˊ(response.getEntity(), null);

                    HttpEntity entity = response.getEntity();

                    if (null != entity && entity.isStreaming()) {
                        InputStream instream = entity.getContent();
                        if (null != instream) {
                            instream.close();
                        }
                    }

                    AppLog.logDebug(decode(-ENCODED[768], ENCODED[103], -ENCODED[722]) + content);

                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        apiResult.json = jsonObject;
                        String result = jsonObject.getString(decode(588, ENCODED[45], ENCODED[375]));
                        AppLog.logDebug(decode(ENCODED[60], ENCODED[45], ENCODED[45] | 0x2c) + result
                                + decode(583, ENCODED[24], ENCODED[31] - 1));

                        // The message prefers the nested object's field when it exists, and falls
                        // back to the result text otherwise.
                        if (!result.equals(decode(252, ENCODED[69], ENCODED[204]))) {
                            apiResult.code = -1;

                            if (jsonObject.has(decode(ENCODED[143], ENCODED[21], seed & 0xbc))) {
                                apiResult.message = jsonObject.getJSONObject(decode(ENCODED[143], ENCODED[21], seed & 0xbc))
                                        .getString(decode(591, ENCODED[103], ENCODED[144]));
                            } else {
                                apiResult.message = result;
                            }

                            // Reads an optional field with a decoded default. When it equals a
                            // decoded marker, errorCode is forced to 401 whatever the HTTP status
                            // was, and that 401 is what logEvent and the caller see.
                            String error = jsonObject.optString(decode(69, ENCODED[143], ENCODED[543]),
                                    decode(492, ENCODED[55], ENCODED[55] | 0x20));

                            if (decode(532, ENCODED[25], -ENCODED[722]).equals(error)) {
                                errorCode = 401;
                            }
                        } else {
                            apiResult.code = 1;
                            repeat = true;
                        }
                    } catch (Exception e) {
                        apiResult.code = -2;
                        apiResult.exception = e;
                        apiResult.message = e.getMessage();
                        AppLog.logInfo(decode(156, 47, ENCODED[42]) + e.getMessage());
                    }
                } else {
                    apiResult.code = -2;
                    apiResult.exception = new Exception(decode(681, ENCODED[176], ENCODED[414]));
                    // The message uses different decode arguments from the exception text, so for
                    // a null response the two differ.
                    apiResult.message = decode(702, ENCODED[176], ENCODED[64]);
                    AppLog.logDebug(decode(583, ENCODED[176], ENCODED[7]));
                }
            } catch (final Exception e) {
                if (!httpPost.isAborted())
                    httpPost.abort();

                apiResult.code = -2;
                apiResult.exception = e;
                apiResult.message = e.getMessage();
                AppLog.logInfo(decode(357, -ENCODED[285], -ENCODED[545]) + e + decode(588, ENCODED[471] - 1, ENCODED[31] - 1)
                        + e.getMessage());
            } finally {
                httpPost.releaseConnection();
            }

            retry++;

            if (!repeat)
                AppLog.logDebug(decode(520, ENCODED[143], ENCODED[288]) + retry + decode(ENCODED[341], 73, 47) + url);

            if (!repeat) {
                long delay = retry * retry * 1000;

                try {
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
        while (!repeat && retry < params.retryCount);

        if (apiResult.code != 1)
            AppLog.logInfo(decode(seed | 0x284, ENCODED[54], ENCODED[241]) + apiResult.code);

        logEvent(url, decode(ENCODED[42], ENCODED[275], ENCODED[144]), errorCode);
        apiResult.errorCode = errorCode;
        return apiResult;
    }

    /**
     * POSTs params.jsonBody as text over an HttpsURLConnection. Unlike the other POSTs, it only
     * reads and parses the reply when the status is 200. It increments closeCount once per call
     * and adds size estimates after the loop.
     */
    protected final ApiResult executeHttps(RequestParams params) {
        StateStore.getInstance(AppContext.getInstance()).closeCount.incrementAndGet();

        ApiResult apiResult;
        boolean repeat;
        String url = params.url;
        int retry = 0;
        long requestSize = 0;
        long responseSize = 0;
        int errorCode = -100;

        do {
            apiResult = new ApiResult();
            repeat = false;

            StringBuilder sb = new StringBuilder();
            HttpsURLConnection conn = null;
            OutputStreamWriter writer = null;
            BufferedReader rd;

            try {
                // Passing null key and trust managers to init makes the context use the platform
                // defaults, and a new SecureRandom seeds it on every attempt.
                SSLContext ctx = SSLContext.getInstance(decode(ENCODED[382], ENCODED[7], ENCODED[204] - 1));
                ctx.init(null, null, new SecureRandom());

                URL urlObj = new URL(url);
                conn = (HttpsURLConnection) urlObj.openConnection();
                conn.setSSLSocketFactory(ctx.getSocketFactory());
                conn.setDoOutput(true);
                conn.setRequestMethod(decode(ENCODED[42], ENCODED[275], ENCODED[144]));
                conn.setUseCaches(false);
                // Connect and read are each limited to 5000 ms. Exceeding either throws into the
                // catch as code -2.
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);

                // Sets four request properties. Only the one valued from userAgentFormat and
                // appVersion depends on instance state; the others are fixed decoded pairs.
                conn.setRequestProperty(
                        decode(406, ENCODED[543], 43),
                        decode(421, ENCODED[25], ENCODED[341])
                );

                conn.setRequestProperty(
                        decode(541, -ENCODED[53], -ENCODED[285]),
                        String.format(userAgentFormat, appVersion)
                );

                conn.setRequestProperty(
                        decode(760, -ENCODED[285], ENCODED[144]),
                        decode(-ENCODED[53], ENCODED[25], ENCODED[69])
                );

                conn.setRequestProperty(
                        decode(320, ENCODED[543], -ENCODED[285]),
                        decode(seed | 0x8a, ENCODED[543], ENCODED[543])
                );

                long startTime = System.currentTimeMillis();
                // The logged time covers only connect(), not the write or the read that follow.
                conn.connect();
                long totalTime = System.currentTimeMillis() - startTime;
                AppLog.logDebug(decode(478, ENCODED[10], ENCODED[177]) + totalTime
                        + decode(601, ENCODED[21], ENCODED[21] | 0x26) + url);

                writer = new OutputStreamWriter(conn.getOutputStream());

                String postString;
                // A null jsonBody throws here, which is caught and retried as code -2.
                postString = params.jsonBody.toString();
                // Counts characters, not encoded bytes.
                requestSize += postString.length();
                writer.write(postString);
                // Setting the writer to null after closing stops finally from closing it a second
                // time.
                writer.close();
                writer = null;

                errorCode = conn.getResponseCode();

                // On any status other than 200, this method sets no code. The attempt keeps the
                // code of a fresh ApiResult, logs the status message and is retried.
                if (errorCode != 200) {
                    AppLog.logInfo(conn.getResponseMessage());
                } else {
                    rd = new BufferedReader(new InputStreamReader(conn.getInputStream(), decode(388, ENCODED[82], ENCODED[543])));

                    String line;

                    // readLine drops line terminators, so responseSize counts only line content.
                    // Each line is stored with a decoded separator appended.
                    while ((line = rd.readLine()) != null) {
                        responseSize += line.length();
                        sb.append(line + decode(731, 107, ENCODED[31] - 1));
                    }

                    rd.close();

                    JSONObject jsonObject = new JSONObject(sb.toString());
                    apiResult.json = jsonObject;
                    String result = jsonObject.getString(decode(588, ENCODED[45], ENCODED[375]));

                    // Success rules match the other methods: code 1 stops the loop, otherwise code
                    // -1 with the nested message or the result text.
                    if (!result.equals(decode(252, ENCODED[69], ENCODED[204]))) {
                        apiResult.code = -1;

                        if (jsonObject.has(decode(ENCODED[143], ENCODED[21], seed & 0xbc)))
                            apiResult.message = jsonObject.getJSONObject(decode(ENCODED[143], ENCODED[21], seed & 0xbc))
                                    .getString(decode(591, ENCODED[103], ENCODED[144]));
                        else
                            apiResult.message = result;
                    } else {
                        apiResult.code = 1;
                        repeat = true;
                    }
                }
            } catch (Exception e) {
                apiResult.code = -2;
                apiResult.message = e.getMessage();
                apiResult.exception = e;
                AppLog.logInfo(decode(395, -ENCODED[53], -ENCODED[53] | 0xf) + e + decode(588, ENCODED[471] - 1, ENCODED[31] - 1)
                        + e.getMessage() + decode(483, ENCODED[471] - 1, ENCODED[375]) + url);
            } finally {
                // Closes the writer only if an exception came before the normal close. Errors from
                // that close are ignored, and the connection is always disconnected.
                if (writer != null)
                    try {
                        writer.close();
                    } catch (IOException e) {
                    }
                if (conn != null)
                    conn.disconnect();
            }

            retry++;

            if (!repeat)
                AppLog.logDebug(decode(520, ENCODED[143], ENCODED[288]) + retry + decode(ENCODED[341], 73, 47) + url);

            if (!repeat) {
                long delay = retry * retry * 1000;

                try {
                    Thread.sleep(delay);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
        while (!repeat && retry < params.retryCount);

        // As in the other methods, the totals span every attempt.
        StateStore.getInstance(AppContext.getInstance()).sessionCount.addAndGet(requestSize);
        StateStore.getInstance(AppContext.getInstance()).totalBytes.addAndGet(responseSize);

        if (apiResult.code != 1)
            AppLog.logInfo(decode(302, -ENCODED[53], -ENCODED[232]) + apiResult.code);

        logEvent(url, decode(ENCODED[42], ENCODED[275], ENCODED[144]), errorCode);
        apiResult.errorCode = errorCode;
        return apiResult;
    }

    /**
     * Turns the URL path into a Crashlytics Answers custom event name, with the status and the
     * method label as attributes. It rewrites one segment after a decoded marker and may cut the
     * path after another marker. Any exception, such as a malformed URL or an index out of range,
     * is logged with logException and no event is sent.
     */
    private static void logEvent(String url, String method, int statusCode) {
        try {
            // Starts empty, so the event name is just the processed path.
            String urlPath = "";
            URL urlObj = new URL(url);
            String path = urlObj.getPath();
            // Removes a single leading separator string so the name does not begin with it.
            if (path.startsWith(decode(520, -ENCODED[102], ENCODED[31] - 1)))
                path = path.substring(1);

            if (path.contains(decode(106, ENCODED[33], 46))) {
                // Finds the first separator at or after the marker and the next separator after
                // that. For example, marker at 6, separators at 10 and 15: substring(10, 15) is
                // replaced by the placeholder.
                int markerIndex = path.indexOf(decode(106, ENCODED[33], 46));
                int segmentStart = path.indexOf(decode(520, -ENCODED[102], ENCODED[31] - 1), markerIndex);
                int segmentEnd = path.indexOf(decode(520, -ENCODED[102], ENCODED[31] - 1), segmentStart + 1);
                // When there is no following separator, indexOf gives -1 and the replaced span
                // runs to the end of the path. String.replace swaps every occurrence of that span,
                // not only the one found.
                if (segmentEnd > 0)
                    path = path.replace(path.substring(segmentStart, segmentEnd), decode(593, -ENCODED[102], ENCODED[204] - 1));
                else
                    path = path.replace(path.substring(segmentStart), decode(593, -ENCODED[102], ENCODED[204] - 1));
            }

            if (path.contains(decode(662, ENCODED[110], seed & 0xbc))) {
                int cutIndex = path.indexOf(decode(662, ENCODED[110], seed & 0xbc));
                // Keeps the path up to the first separator after the second marker. If there is
                // none, indexOf returns -1, substring throws, and the catch below takes over.
                path = path.substring(0, path.indexOf(decode(520, -ENCODED[102], ENCODED[31] - 1), cutIndex));
            }

            urlPath += path;
            // The status attribute may be -100 when no response was ever received.
            Answers.getInstance().logCustom(new CustomEvent(urlPath)
                    .putCustomAttribute(decode(311, ENCODED[45], -ENCODED[285]), statusCode)
                    .putCustomAttribute(decode(ENCODED[10], ENCODED[21], ENCODED[375]), method));
        } catch (Exception e) {
            AppLog.logException(decode(ENCODED[733], ENCODED[54], ENCODED[341]), e);
        }
    }

    // Decodes a string from the encoded table.
    private static String decode(int position, int first, int size) {
        // The first byte read from the table is at 768 - position, one past this start index,
        // because index is advanced before each read.
        int index = 767 - position;
        // size must be below 55. A size of 55 gives a zero-length array and the first write fails;
        // a larger size makes the array allocation itself fail.
        int length = 55 - size;
        byte[] table = ENCODED;
        // The first output byte is 117 - first. For example, position 700, first 10 and size 50
        // give length 5, a first byte of 107, and later bytes that depend on ENCODED[68] through
        // ENCODED[71].
        int value = 117 - first;
        int pos = 0;
        byte[] out = new byte[length];
        int last = length - 1;
        while (true) {
            // The cast keeps only the low 8 bits, so the running value can drift outside the byte
            // range without any error.
            out[pos] = (byte) value;
            index++;
            if (pos == last) {
                // The String(byte[], int) constructor with hibyte 0 turns each byte into a char
                // from 0 to 255, with no charset involved. intern returns the shared instance for
                // equal text.
                return new String(out, 0).intern();
            }
            pos++;
            // Each next byte is the previous value minus the next table entry plus 8. The final
            // index, 767 - position + length - 1, must stay inside ENCODED or the read throws.
            value = value - table[index] + 8;
        }
    }
}
