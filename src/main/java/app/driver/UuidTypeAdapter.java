/*
 * Gson adapter that maps UUID to and from its string form, with JSON null in both directions.
 */
package app.driver;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.UUID;

final class UuidTypeAdapter extends TypeAdapter
{
    @Override
    public final Object read(JsonReader jsonReader) throws IOException
    {
        if(jsonReader.peek() == JsonToken.NULL)
        {
            jsonReader.nextNull();
            return null;
        } else
        {
            String s = jsonReader.nextString();
            // UUID.fromString throws IllegalArgumentException for text not in UUID form.
            return UUID.fromString(s);
        }
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException
    {
        UUID uuid = (UUID)obj;
        String s;
        if(uuid == null)
        {
            s = null;
        } else
        {
            s = uuid.toString();
        }
        // A null UUID reaches value(String) as null, which writes JSON null.
        jsonWriter.value(s);
    }
}
