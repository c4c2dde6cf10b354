/*
 * Gson adapter that reads strings leniently. A JSON null becomes null, a boolean becomes "true" or
 * "false", and any other token is read with nextString, so numbers arrive as their text. write
 * emits the value as a JSON string.
 */
package app.driver;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class StringTypeAdapter extends TypeAdapter {
  @Override
  public Object read(JsonReader in) throws IOException {
    JsonToken token = in.peek();
    if (token == JsonToken.NULL) {
      in.nextNull();
      return null;
    }

    if (token == JsonToken.BOOLEAN) {
      return Boolean.toString(in.nextBoolean());
    }
    return in.nextString();
  }

  @Override
  public void write(JsonWriter out, Object value) throws IOException {
    out.value((String) value);
  }
}
