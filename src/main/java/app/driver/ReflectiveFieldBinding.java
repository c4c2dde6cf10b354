/*
 * Binds one reflected Java field to its JSON property for a reflective Gson adapter. The field's
 * adapter is looked up once from the Gson instance. Writing reads the field value and serializes
 * it through an ElementTypeAdapter built with the field's declared type. Reading parses a value
 * with the cached adapter and stores it into the target, unless the value is null and nulls are
 * set to be skipped.
 */
package app.driver;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.BoundField;
import com.google.gson.internal.bind.ElementTypeAdapter;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;

public final class ReflectiveFieldBinding extends BoundField {
    private ReflectiveTypeAdapterFactory owner;
    private Field field;
    private boolean skipNullValues;
    private Gson factory;
    private TypeToken fieldMeta;
    private TypeAdapter<?> fieldAdapter;

    public ReflectiveFieldBinding(ReflectiveTypeAdapterFactory owner, String name, boolean serialized, boolean deserialized, Gson factory, TypeToken fieldMeta, Field field, boolean skipNullValues) {
        super(name, serialized, deserialized);
        this.owner = owner;
        this.factory = factory;
        this.fieldMeta = fieldMeta;
        this.field = field;
        this.skipNullValues = skipNullValues;
        // Resolved once at construction, so each read reuses the same adapter instead of querying
        // Gson per value.
        this.fieldAdapter = this.factory.getAdapter(this.fieldMeta);
    }

    @Override
    public final void write(JsonWriter out, Object target) throws IOException, IllegalAccessException {
        // The ElementTypeAdapter wrapper is rebuilt on every write with the cached adapter and the
        // declared field type.
        Object fieldValue = this.field.get(target);
        (new ElementTypeAdapter<>(this.factory, this.fieldAdapter, this.fieldMeta.getType())).write(out, fieldValue);
    }

    @Override
    public final void read(JsonReader in, Object target) throws IOException, IllegalAccessException {
        Object value = this.fieldAdapter.read(in);
        // With skipNullValues set, a JSON null leaves the field's existing value untouched;
        // otherwise null is written into the field.
        if(value != null || !this.skipNullValues) {
            this.field.set(target, value);
        }
    }
}
