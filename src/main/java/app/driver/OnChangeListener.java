package app.driver;

/**
 * Told by the session (OfficeSelector) when the driver's status (1 available, 2 on a break,
 * 3 going home, 4 flag down) has been asked to change.
 */
public interface OnChangeListener {

    /**
     * @param status  the driver's status now in effect
     * @param changed whether the change went through; false leaves the former status
     */
    void onChange(int status, boolean changed);
}
