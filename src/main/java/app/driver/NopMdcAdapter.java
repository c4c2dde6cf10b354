/*
 * MDC adapter that stores nothing: put, remove, clear and setContextMap have no effect, while get
 * and getCopyOfContextMap return null, so callers must handle null.
 */
package app.driver;

import java.util.Map;

import org.slf4j.spi.MDCAdapter;

public final class NopMdcAdapter implements MDCAdapter {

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
