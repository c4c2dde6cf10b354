/*
 * JSON object whose members map keeps insertion order, while equality and hashing follow Map rules
 * and ignore that order.
 */
package app.driver;

import com.google.gson.internal.LinkedTreeMap;

public final class JsonObject extends JsonElement
{
  public final LinkedTreeMap<String, JsonElement> members = new LinkedTreeMap<>();

  @Override
  public final boolean equals(Object other)
  {
    return (other == this) || (((other instanceof JsonObject)) && (((JsonObject)other).members.equals(this.members)));
  }

  @Override
  public final int hashCode()
  {
    return this.members.hashCode();
  }
}
