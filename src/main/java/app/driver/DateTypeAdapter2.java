package app.driver;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateTypeAdapter2 extends TypeAdapter {
    public final static DateAdapterFactory ADAPTER_FACTORY = new DateAdapterFactory();
    /**
     * DateFormat instances are not thread-safe, which is why parse and format are synchronized.
     */
    private final DateFormat usDateFormat;
    private final DateFormat defaultDateFormat;
    private final SimpleDateFormat isoDateFormat;

    public DateTypeAdapter2() {
        this.usDateFormat = DateFormat.getDateTimeInstance(
                DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.US);
        this.defaultDateFormat = DateFormat.getDateTimeInstance(
                DateFormat.MEDIUM, DateFormat.MEDIUM);
        // Z is a quoted literal here, so the zone comes only from setTimeZone and is always UTC.
        this.isoDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        this.isoDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }

        return parseDate(in.nextString());
    }

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        writeDate(out, (Date) value);
    }

    /**
     * Tries the default-locale format, then US, then ISO in UTC. Only the last failure is
     * reported, with the raw string as message.
     */
    private synchronized Date parseDate(String value) {
        try {
            return defaultDateFormat.parse(value);
        } catch (ParseException ignored) {
        }
        try {
            return usDateFormat.parse(value);
        } catch (ParseException ignored) {
        }
        try {
            return isoDateFormat.parse(value);
        } catch (ParseException e) {
            throw new JsonSyntaxException(value, e);
        }
    }

    private synchronized void writeDate(JsonWriter out, Date value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }

        // Always writes the US format, which parseDate reads back on the second try if the
        // default-locale format rejects it.
        out.value(usDateFormat.format(value));
    }
}
