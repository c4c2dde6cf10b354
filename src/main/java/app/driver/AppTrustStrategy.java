package app.driver;

import ch.boye.httpclientandroidlib.conn.ssl.TrustStrategy;

import java.security.cert.X509Certificate;

/**
 * Trust strategy of TrustAllSocketFactory: trusts every certificate chain.
 */
final class AppTrustStrategy implements TrustStrategy {

	@Override
	public final boolean isTrusted(X509Certificate[] chain, String authType) {
		return true;
	}
}
