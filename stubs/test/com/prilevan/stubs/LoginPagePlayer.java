/*
 * Stand-in for the browser engine behind the login page's WebView, which Robolectric doesn't
 * run: it fetches the page that the WebView was sent to, tells the WebViewClient that the page
 * finished, and hands each JSI.getAuthorization("...") call in the page to the object that the
 * activity registered on the WebView as "JSI".
 */
package com.prilevan.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginPagePlayer {
	private static final Pattern JSI_CALL = Pattern.compile("JSI\\.(\\w+)\\(\"([^\"]*)\"\\)");

	public static void play(WebView webView) throws Exception {
		String url = shadowOf(webView).getLastLoadedUrl();
		String page;
		try (InputStream in = new URL(url).openStream()) {
			page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
		// A real WebView runs the script; this finds only JSI calls quoting one string.
		Matcher call = JSI_CALL.matcher(page);
		while (call.find()) {
			callJsi(webView, call.group(1), call.group(2));
		}
	}

	/** What the page's script does with JSI.method("argument"). */
	public static void callJsi(WebView webView, String method, String argument) throws Exception {
		Object jsi = shadowOf(webView).getJavascriptInterface("JSI");
		Method target = jsi.getClass().getMethod(method, String.class);
		target.setAccessible(true);
		target.invoke(jsi, argument);
	}
}
