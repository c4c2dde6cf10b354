package app.driver;

/**
 * Receives NotificationBase actions; each implementer decides how to store them.
 */
public interface ActionAddable {
    void addAction(NotificationBase.NotificationAction action);
}
