package app.driver;

public interface Bindable {

    String getName();

    /**
     * Binding and unbinding take the same event name and listener pair.
     */
    void bind(String eventName, ConnectionEventListener listener);

    void unbind(String eventName, ConnectionEventListener listener);
}
