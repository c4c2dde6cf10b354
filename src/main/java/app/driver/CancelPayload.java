/*
 * A BookingPayload subtype whose two constructors only delegate to the superclass.
 */
package app.driver;

public final class CancelPayload extends BookingPayload
{
    public CancelPayload()
    {
    }

    public CancelPayload(String arg)
    {
        super(arg);
    }
}
