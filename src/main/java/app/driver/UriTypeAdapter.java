/*
 * Gson adapter that writes a URI as its ASCII string form and reads strings back through the URI
 * constructor; both JSON null and the literal string "null" read as null.
 */
package app.driver;

import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

final class UriTypeAdapter extends TypeAdapter {
    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        return readUri(jsonReader);
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        URI uri = (URI) obj;
        // toASCIIString percent-encodes non-ASCII characters, so the written text is pure ASCII
        // and is accepted again by the URI constructor on read.
        jsonWriter.value(uri == null ? null : uri.toASCIIString());
    }

    private static URI readUri(JsonReader jsonReader) throws IOException {
        URI uri;
        if (jsonReader.peek() != JsonToken.NULL) {
            try {
                String nextString = jsonReader.nextString();
                if ("null".equals(nextString)) {
                    uri = null;
                } else {
                    uri = new URI(nextString);
                }
                return uri;
            } catch (URISyntaxException e) {
                // A malformed string is wrapped in JsonIOException, so callers see a Gson error
                // instead of the checked URISyntaxException.
                throw new JsonIOException(e);
            }
        } else {
            jsonReader.nextNull();
            return null;
        }
    }
}
