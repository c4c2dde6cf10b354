package app.driver;

/**
 * Build configuration of the app.
 */
public final class AppConfig {
    /** Name of the environment the build targets; null for the regular build. */
    static String environment = null;

    private AppConfig() {
    }

    public static String getEnvironment() {
        return environment;
    }
}
