/*
 * Converts java.sql.Time to and from JSON strings in the 12-hour "hh:mm:ss a" form, mapping JSON
 * null to null in both directions.
 */
package app.driver;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class TimeTypeAdapter extends TypeAdapter {

	public static final TimeTypeAdapterFactory TIME_FACTORY = new TimeTypeAdapterFactory();

	/**
	 * SimpleDateFormat is not thread-safe, so both paths below are synchronized on this adapter.
	 * It uses the default locale and time zone.
	 */
	private final SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm:ss a");

	@Override
	public final Object read(JsonReader in) throws IOException {
        return readTime(in);
    }

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        writeTime(out, (Time) value);
    }

	private synchronized Time readTime(JsonReader in) throws IOException {
		if (in.peek() == JsonToken.NULL) {
			in.nextNull();
			return null;
		}

		try {
			// Only the time fields are set, so e.g. "02:30:15 PM" becomes 14:30:15 on the epoch
			// day in the default zone. Text that does not parse becomes a JsonSyntaxException.
			Date date = timeFormat.parse(in.nextString());
			return new Time(date.getTime());
		} catch (ParseException e) {
			throw new JsonSyntaxException(e);
		}
	}

	private synchronized void writeTime(JsonWriter out, Time value) throws IOException {
		out.value(value == null ? null : timeFormat.format(value));
	}
}
