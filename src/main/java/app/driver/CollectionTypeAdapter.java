package app.driver;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.CollectionTypeAdapterFactory;
import com.google.gson.internal.bind.ElementTypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Collection;

public final class CollectionTypeAdapter<E> extends TypeAdapter {
    private final ObjectFactory<? extends Collection<E>> constructor;
    private final ElementTypeAdapter elementTypeAdapter;
    /**
     * Stored as passed; read and write do not use it.
     */
    private CollectionTypeAdapterFactory resources;

    public CollectionTypeAdapter(
            CollectionTypeAdapterFactory resources, Gson context, Type elementType,
            TypeAdapter elementTypeAdapter,
            ObjectFactory constructor) {
        this.resources = resources;
        this.elementTypeAdapter =
                new ElementTypeAdapter<E>(context, elementTypeAdapter, elementType);
        this.constructor = constructor;
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }

        // Each read builds a new collection through the supplied factory, so the declared
        // collection type is kept.
        Collection<E> collection = constructor.construct();
        in.beginArray();
        while (in.hasNext()) {
            // Unchecked cast; element types are not verified at runtime.
            E instance = (E) elementTypeAdapter.read(in);
            collection.add(instance);
        }
        in.endArray();
        return collection;
    }

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        // The cast comes before the null check, and a null value still casts and is written as
        // JSON null.
        Collection collection = (Collection) value;
        if (collection == null) {
            out.nullValue();
            return;
        }

        out.beginArray();
        for (Object element : collection) {
            elementTypeAdapter.write(out, element);
        }
        out.endArray();
    }
}
