/*
 * Generic callback contract for inserting an item of type T at an index.
 */
package app.driver;

public abstract interface ListAdapterCallbacks<T>
{
  public abstract void add(int paramInt, T paramT);
}
