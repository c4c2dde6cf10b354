package app.driver;

/**
 * The main screen as its menu and menu screens see it (the lock screen asked for, a background
 * task started from a menu screen).
 */
public interface MainNavigator {

    /**
     * Closes any open sliding menu and shows the main content.
     */
    void showContent();
}
