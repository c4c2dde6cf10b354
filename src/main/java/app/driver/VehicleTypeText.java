package app.driver;

/**
 * Display text of a vehicle type. The server sends the type as display text; the app ships no table
 * of type names, so a set value is shown trimmed and a missing one as empty text.
 */
public final class VehicleTypeText {
    private VehicleTypeText() {
    }

    public static String lookup(String type) {
        return type != null ? type.trim() : "";
    }
}
