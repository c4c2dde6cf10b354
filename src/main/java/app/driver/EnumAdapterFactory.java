package app.driver;

final class EnumAdapterFactory implements TypeAdapterFactory {
    EnumAdapterFactory() {
    }

    @Override
    public final <T> JsonTypeAdapter<T> create(Context2 errorFactory, TypeToken<T> type) {
        Class cls = Enum.class;
        Class rawType = type.rawType;
        // Enum itself is excluded. A constant with a body is an anonymous subclass where isEnum()
        // is false, so its declaring enum is used instead.
        if (cls.isAssignableFrom(rawType) && rawType != Enum.class) {
            if (!rawType.isEnum()) {
                rawType = rawType.getSuperclass();
            }
            return new TypeAdapters.Adapter(rawType);
        }
        // Null means this factory does not handle the type.
        return null;
    }
}
