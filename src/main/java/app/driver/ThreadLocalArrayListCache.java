/*
 * Each calling thread receives a separate, initially empty ArrayList on its first get.
 */
package app.driver;

import java.util.ArrayList;

public final class ThreadLocalArrayListCache extends ThreadLocal
{

    public ThreadLocalArrayListCache()
    {
    }

    @Override
    protected final Object initialValue()
    {
        return new ArrayList();
    }
}
