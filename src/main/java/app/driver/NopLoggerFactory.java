/*
 * Logger factory whose getLogger ignores the name and returns slf4j's shared no-operation logger.
 */
package app.driver;

import org.slf4j.Logger;
import org.slf4j.helpers.NOPLogger;

public final class NopLoggerFactory implements LoggerFactory {
	@Override
	public final Logger getLogger(String name) {
		return NOPLogger.NOP_LOGGER;
	}
}
