package app.driver;

import java.util.Map;

/**
 * Stores nothing: get and getCopyOfContextMap return null, even after put or setContextMap.
 */
public final class NopMdcAdapter implements MdcAdapter {

	@Override
	public final void clear() {
	}

	@Override
	public final String get(String key) {
		return null;
	}

	@Override
	public final void put(String key, String val) {
	}

	@Override
	public final void remove(String key) {
	}

	@Override
	public final Map getCopyOfContextMap() {
		return null;
	}

	@Override
	public final void setContextMap(Map contextMap) {
	}
}
