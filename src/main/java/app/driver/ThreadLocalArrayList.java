/*
 * Gives each thread its own ArrayList, created empty on that thread's first get.
 */
package app.driver;

import java.util.ArrayList;

public final class ThreadLocalArrayList extends ThreadLocal
{

    public ThreadLocalArrayList()
    {
    }

    @Override
    protected final Object initialValue()
    {
        return new ArrayList();
    }
}
