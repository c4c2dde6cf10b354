package app.driver;

import org.slf4j.Logger;

/**
 * Provides Logger instances by name.
 */
public interface LoggerFactory {
	/**
	 * Returns a Logger for the name; NopLoggerFactory hands out one shared logger.
	 */
	public Logger getLogger(String name);
}
