/*
 * Bindable object that can send a named event with string data.
 */
package app.driver;

public interface EventTrigger extends Bindable {
   void trigger(String eventName, String data);
}
