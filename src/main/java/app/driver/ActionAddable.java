package app.driver;

import android.support.v4.app.NotificationCompat;

/**
 * Receives NotificationBase actions; each implementer decides how to store them.
 */
public interface ActionAddable {
    void addAction(NotificationCompat.Action action);
}
