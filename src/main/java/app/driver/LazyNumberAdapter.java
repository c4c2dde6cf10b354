/*
 * Gson adapter for Number values that keeps the JSON number text unparsed, in a
 * LazilyParsedNumber, until it is used.
 */
package app.driver;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.LazilyParsedNumber;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class LazyNumberAdapter extends TypeAdapter {
    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {
        writer.value((Number) value);
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        JsonToken token = reader.peek();
        switch (token) {
            // Only a bare number token is accepted; a quoted "5" is a string token and throws, and
            // JSON null reads as null.
            case NUMBER:
                return new LazilyParsedNumber(reader.nextString());

            case NULL:
                reader.nextNull();
                return null;

            default:
                throw new JsonSyntaxException("Expecting number, got: " + token);
        }
    }
}
