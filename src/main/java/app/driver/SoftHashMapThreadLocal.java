package app.driver;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public final class SoftHashMapThreadLocal extends ThreadLocal {
    @Override
    protected final Object initialValue() {
        // Each thread gets its own map, held softly so that the garbage collector may clear it.
        return new SoftReference(new HashMap());
    }
}
