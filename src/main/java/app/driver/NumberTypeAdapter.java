package app.driver;

import com.google.gson.stream.JsonToken;

import java.io.IOException;

/**
 * Type adapter for {@link Number} values.
 */
final class NumberTypeAdapter
    extends JsonTypeAdapter
{
    // a parent instance
    private Context2 context;

    NumberTypeAdapter(Context2 aContext)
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
        // Returns the token text as a String, not a Number. A JSON null is consumed and mapped to
        // null.
        return jsonReader.nextString();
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
