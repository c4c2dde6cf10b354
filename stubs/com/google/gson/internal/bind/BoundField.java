// Stand-in for Gson's ReflectiveTypeAdapterFactory.BoundField (package-private in every served Gson): only the members this app calls.
package com.google.gson.internal.bind;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public abstract class BoundField {
    public final String name;
    public final boolean serialized;
    public final boolean deserialized;

    protected BoundField(String name, boolean serialized, boolean deserialized) {
        this.name = name;
        this.serialized = serialized;
        this.deserialized = deserialized;
    }

    /** Writes this field's value of the given object. */
    public abstract void write(JsonWriter writer, Object target) throws IOException, IllegalAccessException;

    /** Reads a value and stores it into this field of the given object. */
    public abstract void read(JsonReader reader, Object target) throws IOException, IllegalAccessException;
}
