package app.driver;

import ch.boye.httpclientandroidlib.conn.ssl.X509HostnameVerifier;

import java.security.cert.X509Certificate;

import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

/**
 * Host name verifier that accepts every host.
 */
final class TrustAllHostnameVerifier implements X509HostnameVerifier {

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

	@Override
	public final void verify(String host, X509Certificate cert) {
	}
}
