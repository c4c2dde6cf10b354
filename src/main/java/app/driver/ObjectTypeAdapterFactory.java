/*
 * Gson factory that answers only for the raw type Object by delegating to
 * ObjectTypeAdapter.FACTORY. For any other type it returns null, which lets Gson try its next
 * factory.
 */
package app.driver;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.bind.ObjectTypeAdapter;
import com.google.gson.reflect.TypeToken;

final class ObjectTypeAdapterFactory
  implements TypeAdapterFactory
{
  @Override
  public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken)
  {
    if (typeToken.getRawType() == Object.class)
      return (TypeAdapter<T>)ObjectTypeAdapter.FACTORY.create(gson, typeToken);
    return null;
  }
}
