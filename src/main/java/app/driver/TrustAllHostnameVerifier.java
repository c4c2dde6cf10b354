package app.driver;

import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

/**
 * Host name verifier that accepts every host.
 */
final class TrustAllHostnameVerifier implements SecureHostnameVerifier {

	@Override
	public final void verify(String host, String[] cns, String[] subjectAlts) {
	}

    /**
     * Accepts every host for every session.
     *
     * @return always true
     */
	@Override
	public final boolean verify(String value, SSLSession session) {
		return true;
	}

	@Override
	public final void verify(String host, SSLSocket ssl) {
	}
}
