/*
 * Captures a generic Type for Gson in canonical form, along with its raw class and a cached hash.
 * The protected constructor reads the first type argument of getClass().getGenericSuperclass();
 * the public one takes a Type directly. Equality and hashing depend only on the canonical type.
 */
package app.driver;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class TypeToken<T> {
    public final Type type;
    public final Class<? super T> rawType;
    private int hash;

    protected TypeToken() {
        Type genericSuperclass = getClass().getGenericSuperclass();
        // A plain Class here means no type argument was present, so construction fails with
        // Missing type parameter.
        if (genericSuperclass instanceof Class) {
            throw new RuntimeException("Missing type parameter.");
        }
        this.type = $Gson$Types.canonicalize(((ParameterizedType) genericSuperclass).getActualTypeArguments()[0]);
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
        // type is final, so the hash computed here stays valid for the object's life.
        this.hash = this.type.hashCode();
    }

    public TypeToken(Type type) {
        if (type == null) {
            // A null type is rejected before canonicalize runs.
            throw new NullPointerException();
        }
        this.type = $Gson$Types.canonicalize(type);
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
        this.hash = this.type.hashCode();
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final boolean equals(Object obj) {
        // Uses Gson's structural type equality rather than identity, so two tokens built
        // separately for the same generic type are equal.
        return (obj instanceof TypeToken) && $Gson$Types.equals(this.type, ((TypeToken) obj).type);
    }

    @Override
    public final String toString() {
        return $Gson$Types.typeToString(this.type);
    }
}
