package app.driver;

/**
 * Handles actions for a connection.
 */
public interface ActionHandler {
	/**
	 * Handles the specified action.
	 * @param message   the connection
	 * @param action    the action
	 */
	public void handle(Connection message, int action);
}
