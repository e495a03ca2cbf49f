/*
 * Supplies TLS support in two forms. The first is an Apache SSLSocketFactory whose sockets come
 * from its own TLS context, built from a given trust store. The second is a pair of static helpers
 * that work with the platform's default trust. trustAllHosts installs a TLS context with default
 * trust managers as the HttpsURLConnection default. platformTrustManager lazily builds and caches
 * the default X509 trust manager to which the package's trust manager classes delegate server
 * checks.
 */
package com.prilevan.connection.http;

import java.io.IOException;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class SSLAuth extends SSLSocketFactory{
	/**
	 * Initialised in the constructor; both createSocket overrides draw from it, so these sockets
	 * follow the trust store passed to the constructor.
	 */
	private SSLContext sslContext = SSLContext.getInstance("TLS");
	
	public SSLAuth(KeyStore truststore)
			throws KeyManagementException, KeyStoreException,
			NoSuchAlgorithmException, UnrecoverableKeyException {
		super(truststore);

		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(truststore);

		sslContext.init(null, tmf.getTrustManagers(), null);
	}

	/**
	 *  set up the default ssl socket factory
	 */
	public static void trustAllHosts() {
		// Install a TLS context using the platform's default trust managers
		try {
			SSLContext sc = SSLContext.getInstance("TLS");
			// Null key and trust managers make the context fall back to the platform defaults.
			sc.init(null, null, new SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static X509TrustManager platformTrustManager;

	/**
	 *  the platform's default trust manager, which checks a chain against the system's CAs;
	 *  built on the first check and kept for the later ones
	 */
	static synchronized X509TrustManager platformTrustManager() throws CertificateException {
		if (platformTrustManager == null) {
			try {
				TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
				// A null KeyStore initialises the factory with the system's default CA store, and
				// the first manager returned is cast to X509TrustManager.
				tmf.init((KeyStore) null);
				platformTrustManager = (X509TrustManager) tmf.getTrustManagers()[0];
			} catch (GeneralSecurityException e) {
				throw new CertificateException(e);
			}
		}
		return platformTrustManager;
	}

	@Override
	public Socket createSocket() throws IOException {
		return sslContext.getSocketFactory().createSocket();
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException {
		return sslContext.getSocketFactory().createSocket(socket, host, port,
				autoClose);
	}
}
