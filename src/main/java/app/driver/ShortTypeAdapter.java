/*
 * Gson adapter for Short values. A JSON null reads as null, and numbers are read as int and
 * narrowed to short. Any Number is written as it is.
 */
package app.driver;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class ShortTypeAdapter extends TypeAdapter {

	@Override
	public final Object read(JsonReader jsonreader) throws IOException {
		return readShort(jsonreader);
	}

	ShortTypeAdapter() {}

	@Override
	public final void write(JsonWriter jsonwriter, Object obj) throws IOException {
		// A null obj writes a JSON null through JsonWriter.value(Number).
		jsonwriter.value((Number) obj);
	}

	private static Short readShort(JsonReader jsonreader) throws IOException {
		// The null token has to be consumed with nextNull, or the reader stays on it.
		if (jsonreader.peek() == JsonToken.NULL) {
			jsonreader.nextNull();
			return null;
		}
		Short short1;
		try {
			// The cast keeps only the low 16 bits, so 70000 reads as 4464 without error.
			short1 = (short) jsonreader.nextInt();
		} catch (NumberFormatException numberformatexception) {
			// Values nextInt cannot parse as an int surface as JsonSyntaxException.
			throw new JsonSyntaxException(numberformatexception);
		}
		return short1;
	}
}
