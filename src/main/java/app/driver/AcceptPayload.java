/*
 * A BookingPayload subtype whose constructors only delegate, optionally passing a string.
 */
package app.driver;

public final class AcceptPayload extends BookingPayload
{
    public AcceptPayload()
    {
    }

    public AcceptPayload(String arg)
    {
        super(arg);
    }
}
