/*
 * Gson adapter for Integer values: JSON null reads as null and numbers are read with nextInt. A
 * NumberFormatException from nextInt is rethrown as JsonSyntaxException, so callers see a Gson
 * parse error; writing hands the value to JsonWriter as a Number.
 */
package app.driver;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class IntegerTypeAdapter extends TypeAdapter {
    @Override
    public final Object read(JsonReader reader) throws IOException {
        return readInteger(reader);
    }

    @Override
    public final void write(JsonWriter writer, Object obj) throws IOException {
        writer.value((Number) obj);
    }

    private static Integer readInteger(JsonReader in) throws IOException {
        Integer num = null;
        // The null token must be consumed with nextNull, or the next read would see it again.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
        } else {
            try {
                num = Integer.valueOf(in.nextInt());
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }
        return num;
    }
}
