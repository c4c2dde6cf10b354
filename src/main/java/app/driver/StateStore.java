/*
 * A process-wide statistics store with atomic totals and a two-level map from type to key to a
 * StatsEntry. Each StatsEntry holds a hit count and the time of the last hit. record updates the
 * totals for certain types, then bumps the per-key entry, and getCount reads it back. getBucket
 * sits under both and creates missing buckets. getInstance builds the single instance once, and
 * reset clears everything.
 */
package app.driver;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class StateStore
{
    /**
     * A per-key counter tied to its enclosing store. count is atomic, and lastTime stays null
     * until the first record for that key.
     */
    public final class StatsEntry
    {
        private StateStore owner;
        AtomicLong count;
        public Long lastTime;

        protected StatsEntry()
        {
            this.owner = StateStore.this;
            this.count = new AtomicLong();
            this.lastTime = null;
        }
    }

    private static final byte[] EMPTY_BYTES = {};
    private AppContext settings = null;
    public AtomicLong sessionCount = new AtomicLong();
    public AtomicLong totalBytes = new AtomicLong();
    public AtomicLong openCount = new AtomicLong();
    public AtomicLong closeCount = new AtomicLong();
    public AtomicLong pendingCount = new AtomicLong();
    public AtomicLong failureCount = new AtomicLong();
    public AtomicLong failureBytes = new AtomicLong();
    public AtomicLong successCount = new AtomicLong();
    public AtomicLong successBytes = new AtomicLong();
    private HashMap<String, HashMap<String, StatsEntry>> statsByKey = new HashMap<>();
    /**
     * volatile, so the double-checked locking in getInstance publishes a fully built store to
     * other threads.
     */
    private static volatile StateStore instance = null;

    private StateStore(AppContext appContext)
    {
        this.settings = appContext;
        reset();
    }

    /**
     * Only the first call's appContext is kept. Later calls return the existing store and ignore
     * their argument.
     */
    public static StateStore getInstance(AppContext appContext)
    {
        if (instance == null)
        {
            synchronized (StateStore.class)
            {
                if (instance == null)
                {
                    instance = new StateStore(appContext);
                }
            }
        }

        return instance;
    }

    public final void reset()
    {
        sessionCount.set(0);
        totalBytes.set(0);
        openCount.set(0);
        closeCount.set(0);
        pendingCount.set(0);
        failureCount.set(0);
        failureBytes.set(0);
        successCount.set(0);
        successBytes.set(0);
        // Assigns a new map rather than clearing the old one. Bucket maps that getBucket returned
        // earlier are then detached, and neither record nor getCount sees them again.
        statsByKey = new HashMap<>();
    }

    public final StateStore record(String type, String key, long bytes)
    {
        if (decode(1, 0, 0).intern().equals(type))
        {
            successCount.incrementAndGet();
            successBytes.addAndGet(bytes);
            totalBytes.addAndGet(bytes);
        }
        else if (decode(0, 1, 1).intern().equals(type))
        {
            failureCount.incrementAndGet();
            failureBytes.addAndGet(bytes);
            totalBytes.addAndGet(bytes);
        }

        // Every type gets a per-key entry, whether or not it matched a total above. For example,
        // recording type t with key k twice leaves getCount(t, k) at 2 and lastTime at the time of
        // the second call.
        HashMap<String, StatsEntry> stats = getBucket(type);
        StatsEntry entry = stats.get(key);
        if (entry == null)
        {
            entry = new StatsEntry();
            stats.put(key, entry);
        }

        entry.count.getAndAdd(1);
        entry.lastTime = System.currentTimeMillis();
        // Returns this so that record calls can be chained.
        return this;
    }

    /**
     * Returns 0 for an unknown key. As a side effect, an unknown type gets an empty bucket through
     * getBucket.
     */
    public final Long getCount(String type, String key)
    {
        HashMap<String, StatsEntry> stats = getBucket(type);
        Long value = 0L;
        StatsEntry entry = stats.get(key);
        if (entry != null)
            value = entry.count.get();

        return value;
    }

    /**
     * Creates and stores an empty bucket on first use, so it never returns null. The map it
     * returns is the live one that record writes into.
     */
    public final HashMap<String, StatsEntry> getBucket(String type)
    {
        HashMap<String, StatsEntry> bucket = statsByKey.get(type);
        if (bucket == null)
        {
            bucket = new HashMap<>();
            statsByKey.put(type, bucket);
        }

        return bucket;
    }

    // Builds a string from the encoded byte table.
    private static String decode(int offset, int length, int seed)
    {
        int state = seed * 9 + 103;
        int i = 0;
        int size = length * 3 + 3;
        int defaultOffset = offset * 5 + 4;

        byte[] buffer = new byte[size];

        while (true)
        {
            buffer[i++] = (byte) state;
            if (i == size)
                break;
            state = -EMPTY_BYTES[defaultOffset++] + state + 1;
        }

        return new String(buffer, 0);
    }
}
