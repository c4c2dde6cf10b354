/*
 * Reads and writes maps as JSON for Gson, passing each key and value to its own element adapter
 * and building each new map with a supplied factory. Reading accepts either an object of
 * name/value pairs or an array of [key, value] pairs and rejects repeated keys. Writing always
 * emits an object whose names are the keys' String.valueOf text.
 */
package app.driver;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.JsonReaderInternalAccess;
import com.google.gson.internal.bind.ElementTypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.Map;

/**
 * Type adapter for {@link java.util.Map} values.
 */
public final class MapTypeAdapter<K, V>
    extends TypeAdapter
{
    private ConstructorConstructor gson;

    private final ElementTypeAdapter keyAdapter;
    private final ElementTypeAdapter valueAdapter;
    private final ObjectFactory<? extends Map<K, V>> mapConstructor;

    /**
     * aType1 and aType2 are the key type and adapter, aType3 and aType4 the value type and
     * adapter, and aType5 builds each map; aGson is only stored.
     */
    public MapTypeAdapter(ConstructorConstructor aGson, Gson aConverter, Type aType1, TypeAdapter aType2, Type aType3, TypeAdapter aType4, ObjectFactory aType5)
    {
        gson = aGson;
        keyAdapter = new ElementTypeAdapter<>(aConverter, aType2, aType1);
        valueAdapter = new ElementTypeAdapter<>(aConverter, aType4, aType3);
        mapConstructor = aType5;
    }

    @Override
    public Object read(JsonReader jsonReader)
            throws IOException
    {
        // Peeks without consuming, so the null case and the choice between array and object form
        // are made before anything is read.
        JsonToken jsonToken = jsonReader.peek();
        if (jsonToken == JsonToken.NULL)
        {
            jsonReader.nextNull();
            return null;
        }
        Map<K, V> map = mapConstructor.construct();
        // Array form, e.g. [[1,"a"],[2,"b"]]: each element is a two-item array read as key then
        // value.
        if (jsonToken == JsonToken.BEGIN_ARRAY)
        {
            jsonReader.beginArray();
            do
            {
                if (!jsonReader.hasNext())
                {
                    break;
                }
                jsonReader.beginArray();
                Object key = keyAdapter.read(jsonReader);
                Object value = valueAdapter.read(jsonReader);
                // put returns the previous value, so a repeated key is caught only when its
                // earlier value was non-null; the inner pair array is closed before the next pair.
                if (map.put((K) key, (V) value) == null)
                {
                    jsonReader.endArray();
                } else
                {
                    throw new JsonSyntaxException((new StringBuilder()).append("duplicate key: ").append(key).toString());
                }
            } while (true);
            jsonReader.endArray();
        } else
        {
            jsonReader.beginObject();
            do
            {
                if (!jsonReader.hasNext())
                {
                    break;
                }
                // Lets the key adapter read the property name as if it were a value, so a name
                // such as "2" can become a numeric key.
                JsonReaderInternalAccess.INSTANCE.promoteNameToValue(jsonReader);
                Object key = keyAdapter.read(jsonReader);
                Object value = valueAdapter.read(jsonReader);
                if (map.put((K) key, (V) value) != null)
                {
                    throw new JsonSyntaxException((new StringBuilder()).append("duplicate key: ").append(key).toString());
                }
            } while (true);
            jsonReader.endObject();
        }
        return map;
    }

    @Override
    public void write(JsonWriter jsonWriter, Object obj)
            throws IOException
    {
        Map map = (Map) obj;
        if (map == null)
        {
            jsonWriter.nullValue();
            return;
        }
        jsonWriter.beginObject();
        Map.Entry entry;
        // The update step writes each value after the body has written its name, so pairs come out
        // in map iteration order; keys skip the key adapter.
        for (Iterator iterator = map.entrySet().iterator(); iterator.hasNext(); valueAdapter.write(jsonWriter, entry.getValue()))
        {
            entry = (Map.Entry) iterator.next();
            jsonWriter.name(String.valueOf(entry.getKey()));
        }

        jsonWriter.endObject();
    }
}
