package app.driver;

/**
 * Class with no members. It holds no state and defines no behaviour.
 */
public final class EmptyHolder {
}
