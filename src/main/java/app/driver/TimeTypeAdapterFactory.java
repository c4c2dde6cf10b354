package app.driver;

import java.sql.Time;

final class TimeTypeAdapterFactory implements TypeAdapterFactory {
	@Override
	public final <T> JsonTypeAdapter<T> create(Context2 gson, TypeToken<T> type) {
		// Matches the raw type Time exactly, not subclasses. Returning null lets Gson try other
		// factories.
		return (type.rawType == Time.class
				? (JsonTypeAdapter<T>) new TimeTypeAdapter()
				: null);
	}
}
