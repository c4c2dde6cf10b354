/*
 * Gives Gson a new TimeTypeAdapter only when the requested raw type is exactly java.sql.Time; for
 * any other type it returns null, so Gson tries other factories.
 */
package app.driver;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

import java.sql.Time;

final class TimeTypeAdapterFactory implements TypeAdapterFactory {
	@Override
	public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
		return (type.getRawType() == Time.class
				? (TypeAdapter<T>) new TimeTypeAdapter()
				: null);
	}
}
