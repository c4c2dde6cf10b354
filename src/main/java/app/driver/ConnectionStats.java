/*
 * Reports a count of bytes transferred and lets callers reset it.
 */
package app.driver;

public abstract interface ConnectionStats
{
  public abstract long getBytesTransferred();

  public abstract void reset();
}
