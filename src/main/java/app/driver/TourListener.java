package app.driver;

/**
 * Implemented by the activity that hosts TourFragment; called when the tour's OK button is pressed.
 */
public interface TourListener {
    void onTourComplete();
}
