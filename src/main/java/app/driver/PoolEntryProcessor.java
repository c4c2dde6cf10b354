package app.driver;

import org.apache.http.pool.PoolEntry;

/**
 * Callback that receives a pool entry with route type T and connection type C.
 */
public interface PoolEntryProcessor<T, C> {

    void process(PoolEntry<T, C> entry);

}
