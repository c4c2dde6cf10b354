/*
 * Gson factory that supplies a new DateTypeAdapter only when the requested raw type is
 * java.sql.Date, returning null otherwise so Gson tries its other factories.
 */
package app.driver;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.sql.Date;

final class DateTypeAdapterFactory implements TypeAdapterFactory
{

    /** {@inheritDoc} */
    @SuppressWarnings( "unchecked" )
    @Override
    public final <T> TypeAdapter<T> create( final Gson gson,
            final TypeToken<T> type )
    {
        // Exact class comparison, so subclasses do not match.
        if( type.getRawType() == Date.class )
        {
            return (TypeAdapter<T>) new DateTypeAdapter();
        }
        return null;
    }

}
