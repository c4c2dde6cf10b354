/*
 * Gson adapter that turns java.sql.Date into strings with the "MMM d, yyyy" pattern and back, with
 * JSON null mapping to null both ways. read and write delegate to synchronized helpers because
 * SimpleDateFormat keeps mutable parse state and one formatter is shared per adapter. INSTANCE is
 * the factory to register with Gson.
 */
package app.driver;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Type adapter for java.sql.Date values in the "MMM d, yyyy" format.
 */
public final class DateTypeAdapter extends TypeAdapter
{
    public static final DateTypeAdapterFactory INSTANCE = new DateTypeAdapterFactory();

    private final SimpleDateFormat dateFormat;

    public DateTypeAdapter()
    {
        // Uses the default locale, so month abbreviations follow the device locale.
        this.dateFormat = new SimpleDateFormat("MMM d, yyyy");
    }

    /** {@inheritDoc} */
    @Override
    public final Object read( final JsonReader reader ) throws IOException
    {
        return readDate( reader );
    }

    /** {@inheritDoc} */
    @Override
    public final void write( final JsonWriter writer, final Object value )
            throws IOException
    {
        writeDate( writer, (Date) value );
    }

    private synchronized Date readDate( final JsonReader jsonReader ) throws IOException
    {
        if( jsonReader.peek() == JsonToken.NULL )
        {
            // The null token must be consumed so the reader moves past it.
            jsonReader.skipValue();
            return null;
        }
        try
        {
            final java.util.Date date =
                    dateFormat.parse( jsonReader.nextString() );
            // Keeps the parsed millisecond timestamp, which the pattern leaves at midnight.
            return new Date( date.getTime() );
        }
        catch( final ParseException e )
        {
            // Parse failures surface as Gson syntax errors.
            throw new JsonSyntaxException( e );
        }
    }

    private synchronized void writeDate( final JsonWriter jsonWriter, final Date value )
            throws IOException
    {
        // A null value is written as JSON null.
        String dateFormatAsString =
                value == null ? null : dateFormat.format( value );
        jsonWriter.value( dateFormatAsString );
    }
}
