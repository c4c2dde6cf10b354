package app.driver;

/**
 * Names of booking phases and driver statuses for the log and the diagnostics screen.
 */
public final class StatusFormatter {

    private StatusFormatter() {
    }

    /**
     * The name of a booking phase (BookingState) with its number, e.g. "ON_THE_WAY (20)".
     */
    public static String format(int phase) {
        String name;
        switch (phase) {
            case BookingState.NEW:
                name = "NEW";
                break;
            case BookingState.OFFERED:
                name = "OFFERED";
                break;
            case BookingState.ACCEPTED:
                name = "ACCEPTED";
                break;
            case BookingState.ON_THE_WAY:
                name = "ON_THE_WAY";
                break;
            case BookingState.ARRIVED:
                name = "ARRIVED";
                break;
            case BookingState.ON_BOARD:
                name = "ON_BOARD";
                break;
            case BookingState.PAUSED:
                name = "PAUSED";
                break;
            case BookingState.PAYMENT:
                name = "PAYMENT";
                break;
            case BookingState.PAYMENT_DELAYED:
                name = "PAYMENT_DELAYED";
                break;
            case BookingState.PAYMENT_PROCESSING:
                name = "PAYMENT_PROCESSING";
                break;
            case BookingState.DEALLOCATED:
                name = "DEALLOCATED";
                break;
            case BookingState.CANCELLED_BY_DRIVER:
                name = "CANCELLED_BY_DRIVER";
                break;
            case BookingState.CANCELLED_BY_OFFICE:
                name = "CANCELLED_BY_OFFICE";
                break;
            case BookingState.COMPLETED_BY_OFFICE:
                name = "COMPLETED_BY_OFFICE";
                break;
            case BookingState.DONE:
                name = "DONE";
                break;
            case BookingState.PAYMENT_FAILED:
                name = "PAYMENT_FAILED";
                break;
            default:
                name = "UNKNOWN";
                break;
        }
        return name + " (" + phase + ")";
    }

    /**
     * The name of a driver status (1 available, 2 on a break, 3 going home, 4 flag down) with its
     * number, e.g. "ON_A_BREAK (2)".
     */
    public static String formatStatus(int status) {
        String name;
        switch (status) {
            case 1:
                name = "AVAILABLE";
                break;
            case 2:
                name = "ON_A_BREAK";
                break;
            case 3:
                name = "GOING_HOME";
                break;
            case 4:
                name = "FLAG_DOWN";
                break;
            default:
                name = "UNKNOWN";
                break;
        }
        return name + " (" + status + ")";
    }
}
