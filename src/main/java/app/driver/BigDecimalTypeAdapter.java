/*
 * Gson adapter for BigDecimal values: read delegates to readBigDecimal, which maps a JSON null to
 * Java null and turns unparseable text into JsonSyntaxException, while write hands the value to
 * JsonWriter.value.
 */
package app.driver;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.math.BigDecimal;

final class BigDecimalTypeAdapter extends TypeAdapter {
  @Override
  public Object read(JsonReader in) throws IOException {
    return readBigDecimal(in);
  }

  @Override
  public void write(JsonWriter out, Object value) throws IOException {
    out.value((BigDecimal) value);
  }

  private static BigDecimal readBigDecimal(JsonReader in) throws IOException {
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    try {
      // nextString accepts both a JSON number and a quoted string, so 1.50 and "1.50" both parse
      // with their written scale kept.
      return new BigDecimal(in.nextString());
    } catch (NumberFormatException e) {
      throw new JsonSyntaxException(e);
    }
  }
}
