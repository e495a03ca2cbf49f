/*
 * Performs one HTTP GET on its own thread and reports the outcome through a CallEvent. run builds
 * a fresh Apache client that reuses HttpConnection's shared cookie store, reads the status and
 * UTF-8 body, then parses the body as JSON. Any exception leaves the defaults in place, so the
 * callback still fires.
 */
package com.prilevan.connection.http;

import android.util.Log;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * class to make a http get request
 */
final class GetRequestThread extends Thread {
	private final String url;
	private final CallEvent callEvent;

	GetRequestThread(String url, CallEvent callEvent) {
		this.url = url;
		this.callEvent = callEvent;

	}

	public final void run() {
		DefaultHttpClient httpclient = new DefaultHttpClient();
		httpclient.setCookieStore(HttpConnection.getCookieStore());
		// Fallback body for when no response arrives; it is not JSON, so parsing fails and the
		// callback gets a null object.
		String strResult = "no recive.........";
		// -1 reaches the callback whenever no status line was read, for example after a malformed
		// URL.
		int state = -1;
		try {
			URI connectUrl = new URI(url);
			HttpGet httpGet = new HttpGet();
			httpGet.setURI(connectUrl);
			HttpResponse response = httpclient.execute(httpGet);

			if (response != null) {
				state = response.getStatusLine().getStatusCode();
				strResult = EntityUtils.toString(response.getEntity(), "UTF-8");
			}
		} catch (URISyntaxException e) {
			Log.e("httpConnection", e.getLocalizedMessage());
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			Log.e("httpConnection", e.getLocalizedMessage());
			e.printStackTrace();
		} catch (IOException e) {
			Log.e("httpConnection", e.getLocalizedMessage());
			e.printStackTrace();
		} catch (Exception e) {
			Log.e("httpConnection", String.valueOf(e.getLocalizedMessage()));
			e.printStackTrace();
		}
		// NetConnect doWork
		if (callEvent != null) {
			try {
				JSONObject jObject = new JSONObject(strResult);
				callEvent.doWork(state, jObject);
			} catch (JSONException e) {

				e.printStackTrace();
				callEvent.doWork(state, null);
			}
		}
		this.interrupt();
	}
}
