/*
 * Converts objects to and from JSON objects using a map of bound fields keyed by property name.
 * Reading creates an instance from the object factory, then hands each named property to its bound
 * field or skips it. Writing emits every field marked serialized, in map order. A JSON null maps
 * to a Java null and back.
 */
package app.driver;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.BoundField;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;

public final class ReflectiveTypeAdapter<T> extends TypeAdapter<T> {
    private ReflectiveTypeAdapterFactory owner;
    private final ObjectFactory<T> instanceCreator;
    /**
     * Property name to BoundField; as a LinkedHashMap, it fixes the order in which fields are
     * written.
     */
    private final LinkedHashMap boundFields;

    private ReflectiveTypeAdapter(ReflectiveTypeAdapterFactory owner, ObjectFactory instanceCreator, LinkedHashMap boundFields) {
        this.owner = owner;
        this.instanceCreator = instanceCreator;
        this.boundFields = boundFields;
    }

    @Override
    public final T read(JsonReader in) throws IOException {
        if(in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        } else {
            // The instance exists before any property is read, so fields absent from the JSON keep
            // whatever the factory set.
            T instance = this.instanceCreator.construct();
            try {
                in.beginObject();

                while(in.hasNext()) {
                    String boundField = in.nextName();
                    BoundField field = (BoundField)this.boundFields.get(boundField);
                    // Names with no bound field, or whose field is not deserialized, are skipped
                    // with their whole value.
                    if(field != null && field.deserialized) {
                        field.read(in, instance);
                    } else {
                        in.skipValue();
                    }
                }
            } catch (IllegalStateException e) {
                // A malformed token sequence becomes JsonSyntaxException; field access failures
                // become AssertionError.
                throw new JsonSyntaxException(e);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }

            // endObject runs only after every property has been consumed by hasNext.
            in.endObject();
            return instance;
        }
    }

    @Override
    public final void write(JsonWriter out, T value) throws IOException {
        if(value == null) {
            out.nullValue();
        } else {
            out.beginObject();

            try {
                Iterator iterator = this.boundFields.values().iterator();

                while(iterator.hasNext()) {
                    BoundField boundField = (BoundField)iterator.next();
                    // Fields not marked serialized are left out entirely, name included.
                    if(boundField.serialized) {
                        out.name(boundField.name);
                        boundField.write(out, value);
                    }
                }
            } catch (IllegalAccessException e) {
                throw new AssertionError();
            }

            out.endObject();
        }
    }

    /**
     * The byte argument is ignored; this public constructor just delegates to the private one.
     */
    public ReflectiveTypeAdapter(ReflectiveTypeAdapterFactory owner, ObjectFactory instanceCreator, LinkedHashMap boundFields, byte unused) {
        this(owner, instanceCreator, boundFields);
    }
}
