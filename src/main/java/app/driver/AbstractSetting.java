package app.driver;

/**
 * Base of the request builders. It holds nothing of its own.
 */
public abstract class AbstractSetting {
}
