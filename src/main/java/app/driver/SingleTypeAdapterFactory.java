package app.driver;

final class SingleTypeAdapterFactory implements TypeAdapterFactory {
    private Class type;
    private JsonTypeAdapter adapter;

    SingleTypeAdapterFactory(Class type, JsonTypeAdapter adapter) {
        this.type = type;
        this.adapter = adapter;
    }

    @Override
    public final String toString() {
        return "Factory[type=" + this.type.getName() + ",adapter=" + this.adapter + "]";
    }

    @Override
    public final <T> JsonTypeAdapter<T> create(Context2 ctx, TypeToken<T> type) {
        // The match is on the exact raw class using ==, so subclasses get null rather than this
        // adapter.
        return type.rawType == this.type ? this.adapter : null;
    }
}
