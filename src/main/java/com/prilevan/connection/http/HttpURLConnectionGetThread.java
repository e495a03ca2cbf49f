/*
 * Runs one HTTP GET on its own thread and logs the outcome under the tag httpConnection. run opens
 * the connection and hands it to logResponse, which HttpURLConnectionPostThread also reuses after
 * it writes its form. Connect and read failures are logged as errors, not thrown.
 */
package com.prilevan.connection.http;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * class to make a http get request through HttpURLConnection
 */
final class HttpURLConnectionGetThread extends Thread {
	private final String url;
	private final boolean urlConnectionSetting;

	HttpURLConnectionGetThread(String url, boolean urlConnectionSetting) {
		this.url = url;
		this.urlConnectionSetting = urlConnectionSetting;
	}

	public final void run() {
		if (urlConnectionSetting) {
			HttpConnection.trustAllHosts();
		}
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			logResponse(connection);
		} catch (IOException e) {
			Log.e("httpConnection", e.getLocalizedMessage());
			e.printStackTrace();
		}
		this.interrupt();
	}

	/*
	 * Logs the status code and the body that the server sent back
	 */
	static void logResponse(HttpURLConnection connection) throws IOException {
		int state = connection.getResponseCode();
		// Statuses of 400 and above carry their body in the error stream, and getErrorStream can
		// return null; that case logs an empty body, e.g. "404 : ".
		InputStream in = state < 400 ? connection.getInputStream() : connection.getErrorStream();
		String strResult = in == null ? "" : new String(in.readAllBytes(), "UTF-8");
		// The line has the shape "status : body", such as "200 : {...}", which HttpConnectionTest
		// matches with a regex.
		Log.i("httpConnection", state + " : " + strResult);
		connection.disconnect();
	}
}
