/*
 * Gson adapter that maps a Character to a one-character JSON string and back, with JSON null
 * passing through both ways.
 */
package app.driver;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class CharacterAdapter extends TypeAdapter {

    @Override
    public final Object read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        String s = reader.nextString();
        // Only an exact length of 1 is accepted: "" or "ab" throw, while a JSON number 7, which
        // nextString returns as "7", gives '7'.
        if (s.length() != 1) {
            throw new JsonSyntaxException("Expecting character, got: " + s);
        }
        return s.charAt(0);
    }

    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {
        Character c = (Character) value;
        writer.value(c == null ? null : String.valueOf(c));
    }
}
