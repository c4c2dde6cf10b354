package app.driver;

import com.google.android.gms.maps.R;
import com.google.gson.stream.JsonScope;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Collection;

public final class CollectionTypeAdapter<E> extends JsonTypeAdapter {
    private final ObjectFactory<? extends Collection<E>> constructor;
    private final ElementTypeAdapter elementTypeAdapter;
    /**
     * Stored as passed; read and write do not use it.
     */
    private R resources;

    public CollectionTypeAdapter(
            R resources, Context2 context, Type elementType,
            JsonTypeAdapter elementTypeAdapter,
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
        out.close(JsonScope.EMPTY_ARRAY, JsonScope.NONEMPTY_ARRAY, "]");
    }
}
