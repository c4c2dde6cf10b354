package app.driver;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.ElementTypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

public final class ArrayTypeAdapter<E> extends TypeAdapter<Object> {
    public final static ArrayTypeAdapterFactory FACTORY = new ArrayTypeAdapterFactory();

    private final Class<E> componentType;
    private final ElementTypeAdapter elementAdapter;

    public ArrayTypeAdapter(Gson context, TypeAdapter<E> componentTypeAdapter,
                            Class<E> componentType) {
        this.elementAdapter =
                new ElementTypeAdapter<E>(context, componentTypeAdapter, componentType);
        this.componentType = componentType;
    }

    @Override public final Object read(JsonReader in) throws IOException {
        // JSON null reads back as a null array, not an empty one.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }

        // Elements go into a list first because the array length is unknown until endArray.
        List<Object> list = new ArrayList<Object>();
        in.beginArray();
        while (in.hasNext()) {
            Object instance = elementAdapter.read(in);
            list.add(instance);
        }
        in.endArray();

        // Array.newInstance also accepts primitive component types. Array.set then unboxes each
        // element, so a null element in a primitive array throws.
        Object array = Array.newInstance(componentType, list.size());
        for (int i = 0; i < list.size(); i++) {
            Array.set(array, i, list.get(i));
        }

        return array;
    }

    @Override public final void write(JsonWriter out, Object array) throws IOException {
        if (array == null) {
            out.nullValue();
            return;
        }

        out.beginArray();
        // Length is read once through reflection, so primitive arrays work as well.
        for (int i = 0, length = Array.getLength(array); i < length; i++) {
            Object value = Array.get(array, i);
            elementAdapter.write(out, value);
        }
        out.endArray();
    }
}
