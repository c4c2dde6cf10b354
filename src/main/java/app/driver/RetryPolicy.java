package app.driver;

import ch.boye.httpclientandroidlib.protocol.HttpContext;

import java.io.IOException;

/**
 * Interface for deciding whether a request that failed is to be re-tried.
 */
public interface RetryPolicy {
    
    /**
     * Determines whether a method should be retried after an {@link IOException}
     * occured during execution. 
     * 
     * @param exception      the exception that occurred
     * @param executionCount the number of times this method has been
     *                       unsuccessfully executed
     * @param context        the context for the request execution 
     * 
     * @return <code>true</code> if the method should be retried, <code>false</code>
     *         otherwise
     */
    public abstract boolean retryRequest(
            IOException exception, int executionCount,
            HttpContext context);
    
}
