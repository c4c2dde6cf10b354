/*
 * Gson adapter that writes an InetAddress as the JSON string of its textual host address and reads
 * such strings back, with JSON null mapping to null in both directions.
 */
package app.driver;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.net.InetAddress;

final class InetAddressTypeAdapter extends TypeAdapter {
    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        InetAddress inetAddress;
        boolean notNull;
        JsonToken jsonToken = jsonReader.peek();
        if (jsonToken != JsonToken.NULL) {
            notNull = true;
        } else {
            notNull = false;
        }

        if (notNull) {
            // getByName also accepts a host name, which can require a name lookup; an unresolvable
            // name throws UnknownHostException, an IOException that propagates from read.
            inetAddress = InetAddress.getByName(jsonReader.nextString());
        } else {
            jsonReader.nextNull();
            inetAddress = null;
        }
        return inetAddress;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        InetAddress inetAddress = (InetAddress) obj;
        jsonWriter.value(inetAddress == null ? null : inetAddress.getHostAddress());
    }
}
