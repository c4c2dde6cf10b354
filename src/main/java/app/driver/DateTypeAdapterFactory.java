package app.driver;

import java.sql.Date;

final class DateTypeAdapterFactory implements TypeAdapterFactory
{

    /** {@inheritDoc} */
    @SuppressWarnings( "unchecked" )
    @Override
    public final <T> JsonTypeAdapter<T> create( final Gson gson,
            final TypeToken<T> type )
    {
        if( type.rawType == Date.class )
        {
            return (JsonTypeAdapter<T>) new DateTypeAdapter();
        }
        return null;
    }

}
