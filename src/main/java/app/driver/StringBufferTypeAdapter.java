/*
 * Gson adapter that writes a StringBuffer as a JSON string of its contents and reads a string back
 * into a new StringBuffer, with JSON null mapping to null both ways.
 */
package app.driver;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class StringBufferTypeAdapter extends TypeAdapter {

    @Override
    public final Object read(JsonReader reader) throws IOException {
        StringBuffer stringBuffer;
        // nextString also accepts a number token and returns its text, so 42 reads as the buffer
        // "42".
        if (reader.peek() != JsonToken.NULL) {
            stringBuffer = new StringBuffer(reader.nextString());
        } else {
            stringBuffer = null;
            reader.nextNull();
        }
        return stringBuffer;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object value) throws IOException {
        StringBuffer jsonValue = (StringBuffer) value;
        if (jsonValue == null) {
            jsonWriter.value((String) null);
        } else {
            jsonWriter.value(jsonValue.toString());
        }
    }
}
