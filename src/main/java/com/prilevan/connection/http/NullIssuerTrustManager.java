/*
 * X509 trust manager whose client check is empty, whose server check defers to SSLAuth's platform
 * trust manager, and whose accepted-issuer list is null rather than an array.
 */
package com.prilevan.connection.http;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

final class NullIssuerTrustManager implements X509TrustManager {
	public final void checkClientTrusted(X509Certificate[] chain,
			String authType) {
	}

	public final void checkServerTrusted(X509Certificate[] chain,
			String authType) throws CertificateException {
		SSLAuth.platformTrustManager().checkServerTrusted(chain, authType);
	}

	public final X509Certificate[] getAcceptedIssuers() {
		return null;
	}
}
