package app.driver;

import org.json.JSONObject;

/**
 * The outcome of one server call. code is 1 for success, -1 when the server answered with another
 * result, -2 when the request or its reply failed, and 0 while nothing was sent. errorCode holds
 * the last HTTP status, or -100 when none was received.
 */
public final class ApiResult {

    public int code = 0;

    public String message = null;

    public JSONObject json = null;

    public Exception exception = null;

    public int errorCode = -100;

    public ApiResult() {
    }

    public ApiResult(int code) {
        this.code = code;
    }
}
