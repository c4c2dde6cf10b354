// Stand-in for Gson's TypeAdapterRuntimeTypeWrapper (package-private in every served Gson, so this app's copies reach it through here): only the members this app calls.
package com.google.gson.internal.bind;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;

public final class ElementTypeAdapter<T> extends TypeAdapter<T> {
    private final TypeAdapter<T> wrapped;

    @SuppressWarnings("unchecked")
    public ElementTypeAdapter(Gson context, TypeAdapter delegate, Type type) {
        // The library's wrapper picks the adapter of the value's runtime type when writing.
        this.wrapped = new TypeAdapterRuntimeTypeWrapper<T>(context, (TypeAdapter<T>) delegate, type);
    }

    @Override
    public T read(JsonReader in) throws IOException {
        return wrapped.read(in);
    }

    @Override
    public void write(JsonWriter out, T value) throws IOException {
        wrapped.write(out, value);
    }
}
