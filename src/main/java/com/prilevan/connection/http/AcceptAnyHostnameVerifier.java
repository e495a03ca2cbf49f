/*
 * Checks a TLS session's hostname by handing it to Apache HttpClient's browser-compatible verifier
 * and returning that verdict unchanged.
 */
package com.prilevan.connection.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import org.apache.http.conn.ssl.SSLSocketFactory;

final class AcceptAnyHostnameVerifier implements HostnameVerifier {

	@Override
	public final boolean verify(String s, SSLSession sslSession) {
		return SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER.verify(s, sslSession);
	}

}
