package app.driver;

/**
 * Implementers must provide all three methods. onResult's boxed arguments may be null.
 */
public interface RequestCallback {

    void onSuccess();

    void onFailure();

    void onResult(Long isClient, Boolean isSocket);

    /** The user asked to register a new account. */
    void onRegister();

}
