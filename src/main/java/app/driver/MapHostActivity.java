package app.driver;

/**
 * The screen hosting the booking map, as the map sees it.
 */
public interface MapHostActivity {

    /**
     * The user moved the map: the host stops following the driver for a while.
     */
    void resetRecenterTimer();
}
