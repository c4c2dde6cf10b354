/*
 * Lets Gson handle enum subtypes: any class assignable to Enum, except Enum itself, goes to Gson's
 * built-in enum factory. A constant with its own body has an anonymous class whose isEnum() is
 * false, so its superclass, the declared enum, is used. Other types get null, so Gson tries the
 * next factory.
 */
package app.driver;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.reflect.TypeToken;

final class EnumAdapterFactory implements TypeAdapterFactory {
    EnumAdapterFactory() {
    }

    @Override
    public final <T> TypeAdapter<T> create(Gson errorFactory, TypeToken<T> type) {
        Class cls = Enum.class;
        Class rawType = type.getRawType();
        if (cls.isAssignableFrom(rawType) && rawType != Enum.class) {
            if (!rawType.isEnum()) {
                rawType = rawType.getSuperclass();
            }
            return TypeAdapters.ENUM_FACTORY.create(errorFactory, TypeToken.get(rawType));
        }
        return null;
    }
}
