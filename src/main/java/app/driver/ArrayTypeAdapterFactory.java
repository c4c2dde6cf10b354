package app.driver;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;

final class ArrayTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override public final <T> JsonTypeAdapter<T> create(Context2 context, TypeToken<T> type) {
        Type t = type.type;
        // Only arrays are handled, both generic and class arrays; null tells the caller this
        // factory does not apply.
        if (!(t instanceof GenericArrayType || (t instanceof Class && ((Class<?>) t).isArray()))) {
            return null;
        }

        Type componentType = $Gson$Types.ˏ(t);

        JsonTypeAdapter componentTypeAdapter =
                context.getAdapter(new TypeToken(componentType));
        // The element adapter is resolved through the context before the array adapter is built
        // around it.
        JsonTypeAdapter<T> arrayTypeAdapter = new ArrayTypeAdapter(context, componentTypeAdapter,
                $Gson$Types.ˋ(componentType));
        return arrayTypeAdapter;
    }
}
