/*
 * Answers hostname checks with the result of Apache HttpClient's browser-compatible verifier,
 * passing the hostname and session through as given.
 */
package com.prilevan.connection.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import org.apache.http.conn.ssl.SSLSocketFactory;

final class AllowAllHostnameVerifier implements HostnameVerifier {    
	public final boolean verify(String hostname, SSLSession session) {
		return SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER.verify(hostname, session);
	}
}
