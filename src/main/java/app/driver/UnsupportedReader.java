package app.driver;

import java.io.Reader;

/**
 * Reader that must never be used; every call fails.
 */
final class UnsupportedReader
    extends Reader
{
    @Override
    public int read(char cbuf[], int off, int len)
    {
        // AssertionError is an Error, so catch (Exception) blocks won't absorb it.
        throw new AssertionError();
    }

    @Override
    public void close()
    {
        throw new AssertionError();
    }

}
