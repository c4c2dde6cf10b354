package app.driver;

import ch.boye.httpclientandroidlib.Consts;
import ch.boye.httpclientandroidlib.entity.ContentType;
import ch.boye.httpclientandroidlib.entity.StringEntity;
import ch.boye.httpclientandroidlib.entity.mime.HttpMultipartMode;
import ch.boye.httpclientandroidlib.entity.mime.MultipartEntity;
import ch.boye.httpclientandroidlib.entity.mime.content.StringBody;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * What one server call sends: the address, the caller's id (the session's key), the fields for
 * the address (urlParams), for a JSON body (jsonBody) and for a form body (bodyParams), and how
 * often ApiClient tries it.
 */
public final class RequestParams {

    /**
     * Name under which encode() puts the id into the address.
     */
    public static final String ID_PARAM = "id";

    /**
     * The full address of the call. encode() appends the query to it.
     */
    public String url;

    /**
     * The caller's id, or null for calls made before there is a session.
     */
    public String id;

    /**
     * How many attempts ApiClient makes at most: with 3, it waits 1 s and 4 s between them.
     */
    public int retryCount = 3;

    /**
     * Whether the call belongs to a session; the sign-in and registration calls clear it.
     * ApiClient adds a hint to re-initialise the app to the message of a failed session call.
     */
    public boolean cacheable = true;

    public JSONObject jsonBody = null;

    public JSONObject urlParams = new JSONObject();

    public JSONObject bodyParams = new JSONObject();

    public JSONObject multipartParams = null;

    public RequestParams(String url) {
        this(url, null);
    }

    public RequestParams(String url, String id) {
        this.url = url;
        this.id = id;
    }

    /**
     * Appends the id, urlParams and the fields of jsonBody and bodyParams to the address as a
     * query, each name and value URL-encoded. A GET carries its fields this way; a POST also sends
     * its body.
     */
    public final void encode() {
        StringBuilder query = new StringBuilder();
        if (id != null) {
            appendParam(query, ID_PARAM, id);
        }
        appendParams(query, urlParams);
        appendParams(query, jsonBody);
        appendParams(query, bodyParams);
        if (query.length() > 0) {
            url = url + (url.indexOf('?') < 0 ? '?' : '&') + query;
        }
    }

    /**
     * The JSON body (or, without one, multipartParams) as UTF-8 JSON text.
     */
    public final StringEntity toStringEntity() {
        JSONObject body = jsonBody != null ? jsonBody : multipartParams;
        return new StringEntity(body != null ? body.toString() : "{}", ContentType.APPLICATION_JSON);
    }

    /**
     * bodyParams as a multipart form, one UTF-8 text part per field.
     */
    public final MultipartEntity toMultipart() {
        MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, null, Consts.UTF_8);
        Iterator<String> keys = bodyParams.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            entity.addPart(key, new StringBody(valueText(bodyParams.opt(key)), ContentType.TEXT_PLAIN.withCharset(Consts.UTF_8)));
        }
        return entity;
    }

    private static void appendParams(StringBuilder query, JSONObject params) {
        if (params == null) {
            return;
        }
        Iterator<String> keys = params.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            appendParam(query, key, params.opt(key));
        }
    }

    private static void appendParam(StringBuilder query, String name, Object value) {
        if (query.length() > 0) {
            query.append('&');
        }
        try {
            query.append(URLEncoder.encode(name, "UTF-8")).append('=').append(URLEncoder.encode(valueText(value), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always there.
            throw new IllegalStateException(e);
        }
    }

    private static String valueText(Object value) {
        return value == null || value == JSONObject.NULL ? "" : String.valueOf(value);
    }
}
