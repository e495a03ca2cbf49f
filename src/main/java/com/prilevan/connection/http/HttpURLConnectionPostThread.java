/*
 * Sends the given name/value pairs as a URL-encoded form in an HTTP POST on its own thread. It
 * then logs the status and body through HttpURLConnectionGetThread.logResponse, so the log line
 * has the same "status : body" shape as a GET.
 */
package com.prilevan.connection.http;

import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * class to make a http post request through HttpURLConnection; the pairs go as a form body
 */
final class HttpURLConnectionPostThread extends Thread {
	private final String url;
	private final boolean urlConnectionSetting;
	private final List nameValuePairs;

	HttpURLConnectionPostThread(String url, boolean urlConnectionSetting, List nameValuePairs) {
		this.url = url;
		this.urlConnectionSetting = urlConnectionSetting;
		this.nameValuePairs = nameValuePairs;
	}

	public final void run() {
		if (urlConnectionSetting) {
			HttpConnection.trustAllHosts();
		}
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("POST");
			// setDoOutput has to be set before getOutputStream is called. Without it, the
			// connection does not accept a request body.
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			// HttpConnection.buildQueryString turns the pairs into the form text. It is sent as
			// UTF-8 bytes to match the form content type above.
			out.write(HttpConnection.buildQueryString(nameValuePairs).getBytes("UTF-8"));
			// The body stream is closed before logResponse asks for the response code and reads
			// the answer.
			out.close();
			HttpURLConnectionGetThread.logResponse(connection);
		} catch (IOException e) {
			Log.e("httpConnection", e.getLocalizedMessage());
			e.printStackTrace();
		}
		this.interrupt();
	}
}
