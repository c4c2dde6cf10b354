package app.driver;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.LazilyParsedNumber;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Type adapter for {@link Number} values.
 */
final class NumberTypeAdapter
    extends TypeAdapter
{
    // a parent instance
    private Gson context;

    NumberTypeAdapter(Gson aContext)
    {
        super();
        context = aContext;
    }

    @Override
    public Object read(JsonReader jsonReader)
            throws IOException
    {
        if (jsonReader.peek() == JsonToken.NULL)
        {
            jsonReader.nextNull();
            return null;
        }
        // Returns the token text wrapped as a Number. A JSON null is consumed and mapped to
        // null.
        return new LazilyParsedNumber(jsonReader.nextString());
    }

    @Override
    public void write(JsonWriter jsonWriter, Object obj)
            throws IOException
    {
        Number number = (Number) obj;
        if (number == null)
        {
            jsonWriter.nullValue();
            return;
        } else
        {
            // Written via toString(), so the output text follows the Number's own formatting.
            jsonWriter.value(number.toString());
            return;
        }
    }
}
