package app.driver;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;

final class ArrayTypeAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override public final <T> TypeAdapter<T> create(Gson context, TypeToken<T> type) {
        Type t = type.getType();
        // Only arrays are handled, both generic and class arrays; null tells the caller this
        // factory does not apply.
        if (!(t instanceof GenericArrayType || (t instanceof Class && ((Class<?>) t).isArray()))) {
            return null;
        }

        Type componentType = $Gson$Types.getArrayComponentType(t);

        TypeAdapter componentTypeAdapter =
                context.getAdapter(TypeToken.get(componentType));
        // The element adapter is resolved through the context before the array adapter is built
        // around it.
        TypeAdapter<T> arrayTypeAdapter = new ArrayTypeAdapter(context, componentTypeAdapter,
                $Gson$Types.getRawType(componentType));
        return arrayTypeAdapter;
    }
}
