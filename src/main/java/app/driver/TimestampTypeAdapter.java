package app.driver;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

/**
 * Reads through the delegate as a Date and rewraps it as a java.sql.Timestamp with the same
 * millisecond value. null stays null.
 */
final class TimestampTypeAdapter extends TypeAdapter {

    private TimestampTypeAdapterFactory gson;
    private TypeAdapter delegate;

    TimestampTypeAdapter(TimestampTypeAdapterFactory gson, TypeAdapter delegate) {
        this.gson = gson;
        this.delegate = delegate;
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {

        Object nextTs = delegate.read(reader);
        Date date = (Date) nextTs;

        if (date != null)
            return new Timestamp(date.getTime());
        else
            return null;
    }

    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {
        // Timestamp extends Date, so the value goes to the delegate unchanged.
        Timestamp ts = (Timestamp) value;
        delegate.write(writer, ts);
    }
}
