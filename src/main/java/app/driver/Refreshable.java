/*
 * Declares a single refresh method that implementers run when asked to.
 */
package app.driver;

public interface Refreshable {

    void refresh();
};
