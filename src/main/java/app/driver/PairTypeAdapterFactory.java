package app.driver;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/** Type adapter factory that returns its adapter for either of two raw types. */
final class PairTypeAdapterFactory implements TypeAdapterFactory {private Class exactType;
    private Class hierarchyType;private CalendarTypeAdapter adapter;
/**
     * Constructor.
     *
     * @param exactType first raw type that this factory will match
     * @param hierarchyType second raw type that this factory will match
     * @param adapter type adapter to use for the type
     */
    PairTypeAdapterFactory(Class exactType, Class hierarchyType, CalendarTypeAdapter adapter) {
        this.exactType = exactType; this.hierarchyType = hierarchyType;
        this.adapter = adapter;
    }@Override
    @SuppressWarnings("unchecked")
    public final <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> type) {
        // Matching is by raw type identity, so subclasses get null and fall to other factories.
        // One adapter serves both types, hence the unchecked cast.
        return (type.getRawType() == exactType || type.getRawType() == hierarchyType) ? (TypeAdapter<T>) this.adapter : null;
    }

    @Override
    public final String toString() {
        return "Factory[type=" + exactType.getName() + "+" + hierarchyType.getName() + ",adapter=" + this.adapter + "]";
    }
}
