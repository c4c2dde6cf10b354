// Stand-in for the JSON_ELEMENT adapter of Gson's TypeAdapters, for this app's own JsonElement copies (the served one writes only Gson's JsonElement): only the members this app calls.
package app.driver;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Map;

final class JsonAdapters {
    private JsonAdapters() {
    }

    public static final TypeAdapter<JsonElement> JSON_ELEMENT = new TypeAdapter<JsonElement>() {
        @Override
        public void write(JsonWriter out, JsonElement element) throws IOException {
            if (element == null || element instanceof JsonNull) {
                out.nullValue();
            } else if (element instanceof JsonArray) {
                out.beginArray();
                for (JsonElement item : (JsonArray) element) {
                    write(out, item);
                }
                out.endArray();
            } else if (element instanceof JsonObject) {
                out.beginObject();
                for (Map.Entry<String, JsonElement> member : ((JsonObject) element).members.entrySet()) {
                    out.name(member.getKey());
                    write(out, member.getValue());
                }
                out.endObject();
            } else {
                throw new IllegalArgumentException("Cannot write " + element.getClass());
            }
        }

        @Override
        public JsonElement read(JsonReader in) {
            // The app only writes its JsonElement trees; nothing reads them through this adapter.
            throw new UnsupportedOperationException("JsonAdapters.JSON_ELEMENT only writes");
        }
    };
}
