// Stand-in for the factory of Gson's DateTypeAdapter (an anonymous class in every served Gson, so there is no class to import), building this app's DateTypeAdapter2: only the members this app calls.
package app.driver;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.util.Date;

final class DateAdapterFactory implements TypeAdapterFactory {
    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // Only java.util.Date itself; null sends Gson on to its other factories.
        if (type.getRawType() != Date.class) {
            return null;
        }
        return (TypeAdapter<T>) new DateTypeAdapter2();
    }
}
