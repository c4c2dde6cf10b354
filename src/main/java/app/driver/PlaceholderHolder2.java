/*
 * Empty final class with only a no-argument constructor and no state.
 */
package app.driver;

public final class PlaceholderHolder2
{

    public PlaceholderHolder2()
    {
    }
}
