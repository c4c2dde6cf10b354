/*
 * Converts a BitSet to and from a JSON array of bits through Gson. write emits one 1 or 0 for each
 * index up to the highest set bit. read rebuilds the set from numbers, booleans or numeric
 * strings, and a JSON null on either side maps to a null BitSet.
 */
package app.driver;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.BitSet;

final class BitSetTypeAdapter extends TypeAdapter {

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        return readBitSet(jsonReader);
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        // The cast comes before the null check; a null argument casts without error and is written
        // as JSON null.
        BitSet bitSet = (BitSet) obj;
        if (bitSet == null) {
            jsonWriter.nullValue();
            return;
        }
        jsonWriter.beginArray();
        // length() is one past the highest set bit, so trailing clear bits are never written; the
        // set {0, 2} gives [1,0,1] and an empty set gives [].
        for (int i = 0; i < bitSet.length(); i++) {
            jsonWriter.value(bitSet.get(i) ? 1 : 0);
        }
        jsonWriter.endArray();
    }

    private static BitSet readBitSet(JsonReader jsonReader) throws IOException {
        boolean isSet;
        if (jsonReader.peek() != JsonToken.NULL) {
            BitSet bitSet = new BitSet();
            jsonReader.beginArray();
            // i is the bit index and advances once per element whatever its token type, so
            // [0,"1",true] sets bits 1 and 2.
            int i = 0;
            for (JsonToken jsonToken = jsonReader.peek(); jsonToken != JsonToken.END_ARRAY; jsonToken = jsonReader.peek()) {
                switch (jsonToken) {
                    case NUMBER:
                        // Any nonzero integer counts as set; nextInt fails on a number that is not
                        // an integer.
                        if (jsonReader.nextInt() == 0) {
                            isSet = false;
                            break;
                        } else {
                            isSet = true;
                            break;
                        }
                    case BOOLEAN:
                        isSet = jsonReader.nextBoolean();
                        break;
                    case STRING:
                        String nextString = jsonReader.nextString();
                        try {
                            // A string must parse as an integer: "2" sets the bit, while "abc"
                            // raises a JsonSyntaxException that quotes the text.
                            if (Integer.parseInt(nextString) != 0) {
                                isSet = true;
                                break;
                            } else {
                                isSet = false;
                                break;
                            }
                        } catch (NumberFormatException e) {
                            StringBuilder sb = new StringBuilder("Error: Expecting: bitset number value (1, 0), Found: ");
                            sb.append(nextString);
                            throw new JsonSyntaxException(sb.toString());
                        }
                    // Nulls, nested arrays and objects inside the array are rejected with the
                    // token type in the message.
                    default:
                        StringBuilder messageBuilder = new StringBuilder("Invalid bitset value type: ");
                        messageBuilder.append(jsonToken);
                        throw new JsonSyntaxException(messageBuilder.toString());
                }
                if (isSet) {
                    bitSet.set(i);
                }
                i++;
            }
            jsonReader.endArray();
            return bitSet;
        }
        // Consumes the null token so the reader is positioned after it.
        jsonReader.nextNull();
        return null;
    }
}
