/*
 * Static entry points that start GET and POST requests on background threads, plus cookie handling
 * between the HTTP client and Android's WebView cookie manager. The single static
 * DefaultHttpClient owns the cookie store that each request thread plugs into its own client.
 * Cookies set by responses therefore accumulate in one place, where SyncCookie can copy them into
 * CookieManager. The start methods return at once, and callers get results only through the
 * CallEvent they pass.
 */
package com.prilevan.connection.http;

import android.content.Context;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class HttpConnection {
	// its cookie store is shared by the request threads, so SyncCookie finds their cookies
	private static final DefaultHttpClient httpClient = new DefaultHttpClient();

	public static CookieSyncManager CreateCookieSyncManager(Context context) {
		return CookieSyncManager.createInstance(context);
	}

	public static void HttpGetStart(String _fullURL, CallEvent _callEvent) {

		new GetRequestThread(_fullURL, _callEvent).start();

	}

	public static void HttpPostStart(String _fullURL, List nameValuePairs,
			String _token, CallEvent _callEvent) {
		// The host is taken from the URL up front so PostRequestThread can restore it if
		// java.net.URI finds none.
		String host = Uri.parse(_fullURL).getHost();

		new PostRequestThread(_fullURL, host, _token, nameValuePairs, _callEvent)
				.start();

	}

	public static void SyncCookie() {
		if (CookieSyncManager.getInstance() != null) {
			List<Cookie> cookies = httpClient.getCookieStore().getCookies();
			CookieManager mngr = CookieManager.getInstance();
			// Existing WebView cookies are cleared first, so afterwards WebView holds only the
			// cookies from the shared store.
			mngr.removeAllCookie();
			for (Cookie c : cookies) {
				String name = c.getName();
				String value = c.getValue();
				String domain = c.getDomain();
				// Each cookie becomes a header-style string such as "sid=abc; domain=<its domain>"
				// and is set for its own domain.
				String val = name + "=" + value + "; domain=" + domain;
				mngr.setCookie(domain, val);
				CookieSyncManager.getInstance().sync();
			}
		}
	}

	static CookieStore getCookieStore() {
		return httpClient.getCookieStore();
	}

	static void trustAllHosts() {
		SSLAuth.trustAllHosts();
	}

	public void HttpURLConnectionGetStart(final String _fullURL,
			final boolean _urlConnectionSetting) {
		HttpURLConnectionGetThread getThread = new HttpURLConnectionGetThread(_fullURL, _urlConnectionSetting);
		getThread.start();
	}

	public void HttpURLConnectionPostStart(final String _fullURL,
			final List nameValuePairs, final boolean _urlConnectionSetting) {
		HttpURLConnectionPostThread postThread = new HttpURLConnectionPostThread(_fullURL, _urlConnectionSetting,
				nameValuePairs);
		postThread.start();

	}

	/*
	 * Convert the name-value pairs to a query string
	 */
	static String buildQueryString(List nameValuePairs) {
		StringBuilder sb = new StringBuilder();
		boolean first = true;
		// Pairs are joined with & and each name and value is URL-encoded in UTF-8, so [(a,"x
		// y"),(b,"1")] gives a=x+y&b=1. An empty list gives an empty string.
		for (BasicNameValuePair pair : (List<BasicNameValuePair>) nameValuePairs) {
			if (first) {
				first = false;
			} else {
				sb.append("&");
			}
			try {
				sb.append(URLEncoder.encode(pair.getName(), "UTF-8"));
				sb.append("=");
				sb.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

}
