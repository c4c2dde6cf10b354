/*
 * Extends HttpMessage with getters for a response's entity and status line, plus setters for the
 * entity and status code.
 */
package app.driver;

import ch.boye.httpclientandroidlib.HttpMessage;
import ch.boye.httpclientandroidlib.StatusLine;

public interface ResponseHolder extends HttpMessage {
    HttpEntity getEntity();

    StatusLine getStatusLine();

    void setEntity(HttpEntity httpEntity);

    void setStatusCode(int i);
}
