/*
 * Declares one callback that receives an insets object together with a draw flag.
 */
package app.driver;

public interface ChildInsetsHandler {

   void setChildInsets(Object insets, boolean draw);
}
