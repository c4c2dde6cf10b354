package app.driver;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Writes a Calendar as an object of six int fields. month keeps Calendar's 0-based value, so
 * January is 0 on both sides.
 */
final class CalendarTypeAdapter extends TypeAdapter {

    CalendarTypeAdapter() {}

    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {

        Calendar calendar = (Calendar) value;

        if (calendar == null) {
            writer.nullValue();
            return;
        }

        writer.beginObject();
        writer.name("year");
        writer.value(calendar.get(Calendar.YEAR));
        writer.name("month");
        writer.value(calendar.get(Calendar.MONTH));
        writer.name("dayOfMonth");
        writer.value(calendar.get(Calendar.DAY_OF_MONTH));
        writer.name("hourOfDay");
        writer.value(calendar.get(Calendar.HOUR_OF_DAY));
        writer.name("minute");
        writer.value(calendar.get(Calendar.MINUTE));
        writer.name("second");
        writer.value(calendar.get(Calendar.SECOND));
        // end the object
        writer.endObject();
        return;
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {

        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }

        reader.beginObject();

        // Missing fields stay 0. A lenient GregorianCalendar rolls day 0 back to the last day of
        // the previous month. For example, {"year":2020} reads as 31 Dec 2019 00:00:00.
        int year = 0, month = 0, dayOfMonth = 0, hourOfDay = 0, minute = 0, second = 0;

        while (reader.peek() != JsonToken.END_OBJECT) {

            String name = reader.nextName();
            // Every value is read with nextInt, so an unknown field must still hold an int.
            // Unknown int fields are ignored.
            int value = reader.nextInt();

            if ("year".equals(name)) {
                year = value;
            } else if ("month".equals(name)) {
                month = value;
            } else if ("dayOfMonth".equals(name)) {
                dayOfMonth = value;
            } else if ("hourOfDay".equals(name)) {
                hourOfDay = value;
            } else if ("minute".equals(name)) {
                minute = value;
            } else if ("second".equals(name)) {
                second = value;
            }
        }

        reader.endObject();
        // Built in the default time zone, and milliseconds are dropped.
        return new GregorianCalendar(year, month, dayOfMonth, hourOfDay, minute, second);
    }
}
