package app.driver;

/**
 * For holders of resources that must be freed explicitly through release().
 */
public interface Releasable {
    void release();
}
