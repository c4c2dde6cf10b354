package app.driver;

/**
 * Abstract, with only a no-argument constructor and no members.
 */
public abstract class EmptyBase {
    public EmptyBase() {
        // do nothing
    }

}
