/*
 * Request for a BasicPoolEntry, fetched with a timed getPoolEntry or cancelled through
 * abortRequest.
 */
package app.driver;

import ch.boye.httpclientandroidlib.impl.conn.tsccm.BasicPoolEntry;

import java.util.concurrent.TimeUnit;

@Deprecated
public interface ConnectionRequest {
    BasicPoolEntry getPoolEntry(long j, TimeUnit timeUnit);

    void abortRequest();
}
