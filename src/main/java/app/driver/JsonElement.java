/*
 * Base JSON value whose scalar getters throw unless a subclass overrides them, and whose toString
 * serialises leniently through JsonAdapters.JSON_ELEMENT.
 */
package app.driver;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.StringWriter;

public abstract class JsonElement
{
  public Number asNumber()
  {
    // The message is the runtime subclass name, for example JsonObject.
    throw new UnsupportedOperationException(getClass().getSimpleName());
  }

  public String asString()
  {
    throw new UnsupportedOperationException(getClass().getSimpleName());
  }

  @Override
  public String toString()
  {
    try
    {
      StringWriter stringWriter = new StringWriter();
      JsonWriter jsonWriter = new JsonWriter(stringWriter);
      jsonWriter.setLenient(true);
      JsonAdapters.JSON_ELEMENT.write(jsonWriter, this);
      String str = stringWriter.toString();
      return str;
    }
    catch (IOException e)
    {
      // Writing to a StringWriter does not fail, so reaching this point counts as an assertion
      // failure.
      throw new AssertionError(e);
    }
  }
}
