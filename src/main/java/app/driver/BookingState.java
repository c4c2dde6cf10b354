package app.driver;

/**
 * The phases a booking passes through (BookingData.status) and the groups of them that the
 * lists, the active-booking checks and the clean-up after a sync use.
 */
public final class BookingState {
    public static final int NEW = 0;
    public static final int OFFERED = 10;
    public static final int ACCEPTED = 15;
    public static final int ON_THE_WAY = 20;
    public static final int ARRIVED = 30;
    public static final int ON_BOARD = 40;
    public static final int PAUSED = 45;
    public static final int PAYMENT = 50;
    public static final int PAYMENT_DELAYED = 55;
    public static final int PAYMENT_PROCESSING = 60;
    public static final int DEALLOCATED = 70;
    public static final int CANCELLED_BY_DRIVER = 75;
    public static final int CANCELLED_BY_OFFICE = 80;
    public static final int COMPLETED_BY_OFFICE = 81;
    public static final int DONE = 100;
    public static final int PAYMENT_FAILED = 110;

    /** The phases in which the driver is busy with the booking. */
    public static final int[] ACTIVE_STATES = {ON_THE_WAY, ARRIVED, ON_BOARD, PAUSED, PAYMENT, PAYMENT_DELAYED, PAYMENT_PROCESSING, PAYMENT_FAILED};

    /** The incoming list: the phases of a trip under way, and a failed payment (the list adds ACCEPTED itself). */
    public static final int[] INCOMING_STATES = {ON_THE_WAY, ARRIVED, ON_BOARD, PAUSED, PAYMENT, PAYMENT_DELAYED, PAYMENT_PROCESSING, PAYMENT_FAILED};

    /** The completed list. */
    public static final int[] COMPLETED = {DONE, COMPLETED_BY_OFFICE};

    /** The cancelled list. */
    public static final int[] CANCELLED = {DEALLOCATED, CANCELLED_BY_DRIVER, CANCELLED_BY_OFFICE};

    /** Groups that a server status text clears: open bookings, completed ones, cancelled ones. */
    public static final int[] PRIMARY_PHASES = {NEW, OFFERED, ACCEPTED, ON_THE_WAY, ARRIVED, ON_BOARD, PAUSED, PAYMENT, PAYMENT_DELAYED, PAYMENT_PROCESSING, PAYMENT_FAILED};
    public static final int[] SECONDARY_PHASES = COMPLETED;
    public static final int[] TERTIARY_PHASES = CANCELLED;

    private BookingState() {
    }

    public static boolean isActive(int phase) {
        return contains(ACTIVE_STATES, phase);
    }

    static boolean contains(int[] phases, int phase) {
        for (int p : phases) {
            if (p == phase) {
                return true;
            }
        }
        return false;
    }
}
