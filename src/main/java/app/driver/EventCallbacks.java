package app.driver;

/**
 * Callbacks for state and value events.
 */
public interface EventCallbacks {

	public abstract void onStateA();

    public abstract void onStateB();
    
    public abstract void onStateC();

    public abstract void onStateE();
    
    public abstract void onStateF();

    public abstract void onStateG();
    
    public abstract void onStateH();
    
    public abstract void onStateD();
    
    /**
     * Boxed Long, so callers can pass null, unlike a long.
     */
    public abstract void onValueLong(Long time);
    public abstract void onValueString(String time);
    
}
