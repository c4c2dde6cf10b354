/*
 * Pooled connection adapter for ThreadSafeClientConnManager that binds a BasicPoolEntry and marks
 * the connection reusable as soon as it is built; its other overrides only call the superclass.
 */
package app.driver;

import ch.boye.httpclientandroidlib.conn.ClientConnectionManager;
import ch.boye.httpclientandroidlib.impl.conn.AbstractPoolEntry;
import ch.boye.httpclientandroidlib.impl.conn.AbstractPooledConnAdapter;
import ch.boye.httpclientandroidlib.impl.conn.tsccm.BasicPoolEntry;
import ch.boye.httpclientandroidlib.impl.conn.tsccm.ThreadSafeClientConnManager;

@Deprecated
public final class PooledConnectionAdapter extends AbstractPooledConnAdapter {
    public PooledConnectionAdapter(ThreadSafeClientConnManager manager, BasicPoolEntry objectReference) {
        super(manager, objectReference);
        // Called right after super, so every new adapter starts reusable without the caller
        // marking it.
        markReusable();
    }

    @Override
    public final AbstractPoolEntry getPoolEntry() {
        return super.getPoolEntry();
    }

    @Override
    public final ClientConnectionManager getManager() {
        return super.getManager();
    }

    @Override
    public final void detach() {
        super.detach();
    }
}
