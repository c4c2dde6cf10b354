/*
 * Gson factory that serves only java.sql.Timestamp and returns null for every other type, so Gson
 * tries its next factory. The adapter it returns wraps Gson's Date adapter.
 */
package app.driver;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.sql.Timestamp;
import java.util.Date;

final class TimestampTypeAdapterFactory
        implements TypeAdapterFactory
{

    @Override
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type)
    {
        if(type.getRawType() != Timestamp.class)
            return null;
        TypeAdapter delegate = gson.getAdapter(TypeToken.get(Date.class));
        return (TypeAdapter<T>) new TimestampTypeAdapter(this, delegate);
    }
}
