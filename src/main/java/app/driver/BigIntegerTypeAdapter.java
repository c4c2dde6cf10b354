/*
 * Gson adapter for BigInteger values: read delegates to readBigInteger, which maps a JSON null to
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
import java.math.BigInteger;

final class BigIntegerTypeAdapter extends TypeAdapter {
  @Override
  public Object read(JsonReader in) throws IOException {
    return readBigInteger(in);
  }

  @Override
  public void write(JsonWriter out, Object value) throws IOException {
    out.value((BigInteger) value);
  }

  private static BigInteger readBigInteger(JsonReader in) throws IOException {
    if (in.peek() == JsonToken.NULL) {
      in.nextNull();
      return null;
    }
    try {
      // Text with a fraction or exponent such as "1.5" fails the BigInteger constructor and
      // becomes a JsonSyntaxException.
      return new BigInteger(in.nextString());
    } catch (NumberFormatException e) {
      throw new JsonSyntaxException(e);
    }
  }
}
