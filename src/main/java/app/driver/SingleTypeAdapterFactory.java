/*
 * Gson factory that serves one adapter for one class. It returns that adapter only when the
 * requested raw type is exactly the configured class, and subclasses and all other types get null.
 * toString names both for debugging.
 */
package app.driver;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

final class SingleTypeAdapterFactory implements TypeAdapterFactory {
    private Class type;
    private TypeAdapter adapter;

    SingleTypeAdapterFactory(Class type, TypeAdapter adapter) {
        this.type = type;
        this.adapter = adapter;
    }

    @Override
    public final String toString() {
        return "Factory[type=" + this.type.getName() + ",adapter=" + this.adapter + "]";
    }

    @Override
    public final <T> TypeAdapter<T> create(Gson ctx, TypeToken<T> type) {
        return type.getRawType() == this.type ? this.adapter : null;
    }
}
