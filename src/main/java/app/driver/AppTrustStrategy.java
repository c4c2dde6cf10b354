package app.driver;

import ch.boye.httpclientandroidlib.conn.ssl.TrustStrategy;

import java.security.cert.X509Certificate;

/**
 * Trust strategy of TrustAllSocketFactory: trusts no chain on its own, so each chain is checked by
 * the platform's default trust managers.
 */
final class AppTrustStrategy implements TrustStrategy {

	@Override
	public final boolean isTrusted(X509Certificate[] chain, String authType) {
		return false;
	}
}
