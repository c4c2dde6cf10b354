/*
 * An ordered JSON array. Its elements list backs equality, hashing and iteration, and scalar reads
 * work only through a single element.
 */
package app.driver;

import java.util.ArrayList;
import java.util.Iterator;

public final class JsonArray extends JsonElement
  implements Iterable<JsonElement>
{
  public final ArrayList elements = new ArrayList();

  @Override
  public final Number asNumber()
  {
    // Exactly one element is required; an empty array, or one with two or more elements, throws
    // IllegalStateException.
    if (this.elements.size() == 1)
      return ((JsonElement)this.elements.get(0)).asNumber();
    throw new IllegalStateException();
  }

  @Override
  public final String asString()
  {
    if (this.elements.size() == 1)
      return ((JsonElement)this.elements.get(0)).asString();
    throw new IllegalStateException();
  }

  @Override
  public final boolean equals(Object other)
  {
    // Equal only to another JsonArray holding equal elements in the same order.
    return (other == this) || (((other instanceof JsonArray)) && (((JsonArray)other).elements.equals(this.elements)));
  }

  @Override
  public final int hashCode()
  {
    return this.elements.hashCode();
  }

  @Override
  public final Iterator<JsonElement> iterator()
  {
    return this.elements.iterator();
  }
}
