/*
 * Performs one HTTP POST on its own thread, with an Authorization header and an optional UTF-8
 * form body, then reports through a CallEvent. Like the GET thread, it plugs HttpConnection's
 * shared cookie store into a fresh client. Unlike it, a body that is not JSON is passed to
 * Auth.setError before the callback receives null. Its default body is valid JSON, so a request
 * that gets no response still yields an object.
 */
package com.prilevan.connection.http;

import android.util.Log;

import com.prilevan.auth.Auth;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * class to make a http post request
 */
final class PostRequestThread extends Thread {
	private final String url;
	/**
	 * Host parsed from the URL by HttpConnection, used only when URI leaves its host null.
	 */
	private final String host;
	private final String authToken;
	private final List nameValuePairs;
	private final CallEvent callEvent;

	PostRequestThread(String url, String host, String authToken,
			List nameValuePairs, CallEvent callEvent) {
		this.url = url;
		this.host = host;
		this.authToken = authToken;
		this.nameValuePairs = nameValuePairs;
		this.callEvent = callEvent;
	}

	public final void run() {
		DefaultHttpClient httpclient = new DefaultHttpClient();
		httpclient.setCookieStore(HttpConnection.getCookieStore());
		// Default body for when no response arrives; it parses to {result:false}, so the callback
		// sees that object together with state -1.
		String strResult = "{\"result\":false}";
		int state = -1;
		try {
			URI connectUrl = new URI(url);
			// a URI that could not be parsed for a host gets the host set by reflection
			if (connectUrl.getHost() == null) {
				Field uriField = null;
				try {
					// Sets the private host field of java.net.URI directly, which relies on the
					// runtime's URI class having a field named host.
					uriField = URI.class.getDeclaredField("host");
					uriField.setAccessible(true);
				} catch (NoSuchFieldException e2) {

					e2.printStackTrace();
				}

				try {
					uriField.set(connectUrl, host);
				} catch (IllegalAccessException e) {

					e.printStackTrace();
				} catch (IllegalArgumentException e) {

					e.printStackTrace();
				}
			}
			HttpPost httppost = new HttpPost();
			httppost.setURI(connectUrl);
			httppost.setHeader("Authorization", authToken);

			// A null or empty list sends the POST without a body.
			if (nameValuePairs != null && !nameValuePairs.isEmpty()) {
				UrlEncodedFormEntity entity = new UrlEncodedFormEntity(
						nameValuePairs, "UTF-8");
				httppost.setEntity(entity);
			}
			HttpResponse response = httpclient.execute(httppost);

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

		JSONObject jObject = null;
		boolean isNoError = true;
		try {
			jObject = new JSONObject(strResult);
		} catch (JSONException e) {
			e.printStackTrace();
			Auth.setError(strResult);
			isNoError = false;
		}
		// NetConnect DoWork
		if (callEvent != null) {
			if (isNoError) {
				callEvent.doWork(state, jObject);
			} else {
				callEvent.doWork(state, null);
			}
		}
		this.interrupt();
	}
}
