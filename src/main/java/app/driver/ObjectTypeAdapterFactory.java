package app.driver;

final class ObjectTypeAdapterFactory
  implements TypeAdapterFactory
{
  @Override
  public final <T> JsonTypeAdapter<T> create(Context2 gson, TypeToken<T> typeToken)
  {
    // Matches only the raw type Object itself, not its subclasses. Every other type gets null.
    if (typeToken.rawType == Object.class)
      return (JsonTypeAdapter<T>)new ObjectTypeAdapter(gson, (byte) 0);
    return null;
  }
}
