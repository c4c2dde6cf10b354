package app.driver;

/**
 * Produces an authorization value from a server nonce and challenge.
 */
public interface Authorizer {

    /**
     * Returns the authorization for the given values.
     *
     * @param nonce     the server nonce
     * @param challenge the auth challenge
     */
    String authorize(String nonce, String challenge);
}
