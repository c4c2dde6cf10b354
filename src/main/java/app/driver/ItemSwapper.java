/*
 * Callback contract for swapping the items at two integer positions.
 */
package app.driver;

public abstract interface ItemSwapper
{
  public abstract void swapItems(int paramInt1, int paramInt2);
}
