package app.driver;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class NumberAdapter extends TypeAdapter {
    private Gson owner;

    NumberAdapter(Gson context2) {
        owner = context2;
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // A JSON null is consumed, not just peeked, so the reader moves past it before returning
        // null.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        return jsonReader.nextDouble();
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        Number number = (Number) obj;
        if (number == null) {
            jsonWriter.nullValue();
            return;
        }
        // The double value goes to checkValidFloatingPoint before writing, which rejects NaN and infinity.
        checkValidFloatingPoint(number.doubleValue());
        jsonWriter.value(number);
    }

    /**
     * Gson keeps its own check private: a JSON number can be neither NaN nor infinite.
     */
    private static void checkValidFloatingPoint(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            throw new IllegalArgumentException(value + " cannot be written as a JSON number");
        }
    }
}
