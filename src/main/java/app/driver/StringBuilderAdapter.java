/*
 * Gson TypeAdapter that writes a StringBuilder as its JSON string and reads a JSON string back
 * into a new StringBuilder, with JSON null mapping to Java null in both directions.
 */
package app.driver;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class StringBuilderAdapter extends TypeAdapter
{
  @Override
  public void write(JsonWriter paramJsonWriter, Object paramObject)
    throws IOException
  {
    // A value that is not a StringBuilder fails this cast with ClassCastException.
    StringBuilder localStringBuilder = (StringBuilder)paramObject;
    paramJsonWriter.value(localStringBuilder == null ? null : localStringBuilder.toString());
  }
  
  @Override
  public Object read(JsonReader paramJsonReader)
    throws IOException
  {
    JsonToken localJsonToken = paramJsonReader.peek();
    JsonToken localJsonToken1 = JsonToken.NULL;
    // The null token must be consumed with nextNull before returning, or the reader would stay on
    // it.
    if (localJsonToken == localJsonToken1)
    {
      paramJsonReader.nextNull();
      return null;
    }
    String str = paramJsonReader.nextString();
    return new StringBuilder(str);
  }
}
