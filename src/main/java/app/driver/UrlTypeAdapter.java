/*
 * Gson adapter that writes a URL as its external form and reads a string back with the URL
 * constructor; both JSON null and the string "null" become null.
 */
package app.driver;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.net.URL;

final class UrlTypeAdapter extends TypeAdapter {
    @Override
    public final Object read(JsonReader reader) throws IOException {
        URL url;
        JsonToken jsonToken = reader.peek();
        if (jsonToken != JsonToken.NULL) {
            String nextString = reader.nextString();
            if ("null".equals(nextString)) {
                url = null;
            } else {
                // Malformed text or an unknown protocol throws MalformedURLException, which
                // propagates from read as an IOException.
                url = new URL(nextString);
            }
            return url;
        }
        url = null;
        reader.nextNull();

        return url;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        URL url = (URL) obj;
        jsonWriter.value(url == null ? null : url.toExternalForm());
    }
}
