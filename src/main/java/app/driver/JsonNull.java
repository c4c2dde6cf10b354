/*
 * JSON null value: any two JsonNull objects are equal and share one hash, so INSTANCE equals any
 * other instance.
 */
package app.driver;

public final class JsonNull extends JsonElement
{
  public static final JsonNull INSTANCE = new JsonNull();

  @Deprecated
  public JsonNull()
  {
  }

  @Override
  public final boolean equals(Object other)
  {
    return (this == other) || ((other instanceof JsonNull));
  }

  @Override
  public final int hashCode()
  {
    return JsonNull.class.hashCode();
  }
}
