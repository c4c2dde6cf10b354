package app.driver;

import com.google.gson.stream.JsonToken;

import java.io.IOException;

final class NumberAdapter extends JsonTypeAdapter {
    private Context2 owner;

    NumberAdapter(Context2 context2) {
        owner = context2;
    }

    @Override
    public final Object read(JsonSource jsonReader) throws IOException {
        // A JSON null is consumed, not just peeked, so the reader moves past it before returning
        // null.
        if (jsonReader.peekToken() == JsonToken.NULL) {
            jsonReader.skipNull();
            return null;
        }
        return jsonReader.readNumber();
    }

    @Override
    public final void write(JsonSink jsonWriter, Object obj) throws IOException {
        Number number = (Number) obj;
        if (number == null) {
            jsonWriter.writeNull();
            return;
        }
        // The double value goes to access$2500 before writing; its result is discarded.
        Context2.access$2500(number.doubleValue());
        jsonWriter.writeNumber(number);
    }
}
