package app.driver;

import ch.boye.httpclientandroidlib.conn.ssl.SSLSocketFactory;

import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

/**
 * SSL socket factory built with the app's trust strategy and the
 * library's browser-compatible host name verifier.
 */
public final class TrustAllSocketFactory extends SSLSocketFactory {

    private static final AppTrustStrategy trustStore = new AppTrustStrategy();

    public TrustAllSocketFactory() throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
        super(trustStore, SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
    }
}
