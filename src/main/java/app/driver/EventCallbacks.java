package app.driver;

/**
 * Callbacks for state and value events: the menu's screens, a message thread (by its url) and a
 * vehicle's details (by its id).
 */
public interface EventCallbacks {

	public abstract void showMessages();

    public abstract void showOffices();
    
    public abstract void showInfo();

    public abstract void showDebug();
    
    public abstract void showEventLog();

    public abstract void showPushLog();
    
    public abstract void showVehicles();
    
    public abstract void showProfile();
    
    /**
     * Boxed Long, so callers can pass null, unlike a long.
     */
    public abstract void onValueLong(Long time);
    public abstract void onValueString(String time);
    
}
