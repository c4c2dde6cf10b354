package app.driver;

import com.google.android.gms.location.LocationCallback;

import java.io.IOException;
import java.lang.reflect.Field;

/**
 * Binds one reflected field to its JSON adapter, which is created once in the constructor.
 */
public final class ReflectiveFieldBinding extends LocationCallback {
    private Registry owner;
    private Field field;
    private boolean skipNullValues;
    private Context2 factory;
    private TypeToken fieldMeta;
    private JsonTypeAdapter<?> fieldAdapter;

    public ReflectiveFieldBinding(Registry owner, String name, boolean serialized, boolean deserialized, Context2 factory, TypeToken fieldMeta, Field field, boolean skipNullValues) {
        super(name, serialized, deserialized);
        this.owner = owner;
        this.factory = factory;
        this.fieldMeta = fieldMeta;
        this.field = field;
        this.skipNullValues = skipNullValues;
        this.fieldAdapter = this.factory.create(this.fieldMeta);
    }

    @Override
    final void write(JsonWriter out, Object target) throws IOException, IllegalAccessException {
        // A new ElementTypeAdapter is built on every write from the factory, the field adapter and
        // the declared type.
        Object fieldValue = this.field.get(target);
        (new ElementTypeAdapter<>(this.factory, this.fieldAdapter, this.fieldMeta.type)).write(out, fieldValue);
    }

    @Override
    final void read(JsonReader in, Object target) throws IOException, IllegalAccessException {
        Object value = this.fieldAdapter.read(in);
        // With skipNullValues, a JSON null keeps the field's current value. Otherwise null is set,
        // which throws for a primitive field.
        if(value != null || !this.skipNullValues) {
            this.field.set(target, value);
        }
    }
}
