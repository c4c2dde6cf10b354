package app.driver;

public final class JsonObject extends JsonElement
{
  public final MemberMap<JsonElement> members = new MemberMap<>();

  @Override
  public final boolean equals(Object other)
  {
    // Equality and hashing follow only the members map.
    return (other == this) || (((other instanceof JsonObject)) && (((JsonObject)other).members.equals(this.members)));
  }

  @Override
  public final int hashCode()
  {
    return this.members.hashCode();
  }
}
