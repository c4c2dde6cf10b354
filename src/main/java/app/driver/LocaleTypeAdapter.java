package app.driver;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * A Locale is written as its toString form, for example "en_US", and read back by splitting on
 * underscores.
 */
final class LocaleTypeAdapter extends TypeAdapter {
    LocaleTypeAdapter() {
    }

    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {
        Locale locale = (Locale) value;
        writer.value(locale == null ? null : locale.toString());
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }

        String localeStr = reader.nextString();
        // StringTokenizer drops empty tokens, so "en__POSIX" reads as language "en" with country
        // "POSIX" and no variant. Tokens after the third are ignored.
        StringTokenizer tok = new StringTokenizer(localeStr, "_");
        String language = null;
        String country = null;
        String variant = null;

        if (tok.hasMoreElements()) language = tok.nextToken();
        if (tok.hasMoreElements()) country = tok.nextToken();
        if (tok.hasMoreElements()) variant = tok.nextToken();

        Locale locale;

        if (country == null && variant == null)
            locale = new Locale(language);
        else if (variant == null)
            locale = new Locale(language, country);
        else
            locale = new Locale(language, country, variant);

        return locale;
    }

}
