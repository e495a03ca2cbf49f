/*
 * Tests HttpConnection against the server named by prilevan.server and against a local HttpServer.
 * They check that callbacks get the status and either the parsed JSON or null, and that cookies
 * from a response reach the WebView's CookieManager after SyncCookie. They also check that both
 * custom trust managers refuse the given certificate. The URLConnection threads only log, so they
 * are checked through ShadowLog. Answers arrive on HTTP threads, so the callback puts each status
 * and JSON pair on a blocking queue, and the test polls it for up to 10 s.
 */
package com.prilevan.connection.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.webkit.CookieManager;

import com.sun.net.httpserver.HttpServer;
import com.zenbevio.plugin.prilevan.GameTestBase;

import java.io.ByteArrayInputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.X509TrustManager;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class HttpConnectionTest extends GameTestBase {
	private final BlockingQueue<Object[]> answers = new LinkedBlockingQueue<Object[]>();
	private final CallEvent event = new CallEvent((code, json) -> answers.add(new Object[] { code, json }));

	private String server() {
		return System.getProperty("prilevan.server");
	}

	private String nextLog() throws InterruptedException {
		// The test waits up to 10 s for the first httpConnection entry and takes it. It then
		// clears the log, so the next call reads only its own line.
		assertTrue("nothing logged", eventually(() -> !ShadowLog.getLogsForTag("httpConnection").isEmpty()));
		String message = ShadowLog.getLogsForTag("httpConnection").get(0).msg;
		ShadowLog.clear();
		return message;
	}

	@Test
	public void getStartCallsBackWithTheStatusAndTheJsonOrNull() throws Exception {
		HttpConnection.HttpGetStart(server() + "/user/userinfo", event);
		Object[] answer = answers.poll(10, TimeUnit.SECONDS);
		assertEquals(401, answer[0]);
		// A request to userinfo made without a token gets a 401 that still carries a JSON body,
		// with errorcode -504.
		assertEquals(-504, ((JSONObject) answer[1]).getInt("errorcode"));

		HttpConnection.HttpGetStart(server() + "/oauth2/authorize", event);
		answer = answers.poll(10, TimeUnit.SECONDS);
		assertEquals(200, answer[0]);
		// The authorize page answers 200 with a body that does not parse as JSON, so the callback
		// gets null instead of an object.
		assertNull(answer[1]);
	}

	@Test
	public void cookiesThatRequestsGetAreSyncedToTheWebView() throws Exception {
		// Port 0 lets the system pick a free port on the loopback address; the chosen port is read
		// back with getAddress().getPort().
		HttpServer site = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		site.createContext("/", exchange -> {
			exchange.getResponseHeaders().add("Set-Cookie", "game=on");
			// The length of 2 matches the "{}" body written next.
			exchange.sendResponseHeaders(200, 2);
			exchange.getResponseBody().write("{}".getBytes());
			exchange.close();
		});
		site.start();
		try {
			assertNotNull(HttpConnection.CreateCookieSyncManager(host));
			HttpConnection.HttpPostStart("http://127.0.0.1:" + site.getAddress().getPort() + "/", null, null, event);
			// Waiting for the answer means the Set-Cookie header has arrived before SyncCookie
			// copies cookies to the WebView's CookieManager.
			assertNotNull(answers.poll(10, TimeUnit.SECONDS));
			HttpConnection.SyncCookie();
			assertEquals("game=on", CookieManager.getInstance().getCookie("127.0.0.1"));
		} finally {
			site.stop(0);
		}
	}

	@Test
	public void trustManagersRefuseACertificateThatNoAuthoritySigned() throws Exception {
		String selfSigned = "-----BEGIN CERTIFICATE-----\n"
				+ "MIIBfzCCASWgAwIBAgIUEsjU+xL5UTtXUnMnVhtjjMaKgQowCgYIKoZIzj0EAwIw\n"
				+ "FDESMBAGA1UEAwwJMTI3LjAuMC4xMCAXDTI2MTIxMzAwMjc1M1oYDzIxMjYxMTE5\n"
				+ "MDAyNzUzWjAUMRIwEAYDVQQDDAkxMjcuMC4wLjEwWTATBgcqhkjOPQIBBggqhkjO\n"
				+ "PQMBBwNCAAR0jtHjFmSfXVDSh1XY1QHBS+vKb+tpuGa0x+hBFo8TGTFt35th+z7K\n"
				+ "tsNSNE/zFFJ7HFHuyxqO6cNhPHMfSEIvo1MwUTAdBgNVHQ4EFgQU7k4kc5xxze4D\n"
				+ "R4jLL6rGRvkkT8MwHwYDVR0jBBgwFoAU7k4kc5xxze4DR4jLL6rGRvkkT8MwDwYD\n"
				+ "VR0TAQH/BAUwAwEB/zAKBggqhkjOPQQDAgNIADBFAiEAt7LdisMshfV9FbwIyeC/\n"
				+ "vyFHuywb/odftoVP//SiG84CICMMMTGuntBHFZcRcSJJsti+UKMEe1rBguz9nfDB\n"
				+ "NF0r\n-----END CERTIFICATE-----\n";
		// The PEM text is parsed into a one-element X.509 chain.
		X509Certificate[] chain = { (X509Certificate) CertificateFactory.getInstance("X.509")
				.generateCertificate(new ByteArrayInputStream(selfSigned.getBytes("US-ASCII"))) };
		// Each of the two trust managers has to throw CertificateException for this chain.
		for (X509TrustManager manager : new X509TrustManager[] { new EmptyIssuerTrustManager(), new NullIssuerTrustManager() }) {
			assertThrows(CertificateException.class, () -> manager.checkServerTrusted(chain, "ECDHE_ECDSA"));
		}
	}

	@Test
	public void postGivenABodyThatIsNoJsonCallsBackWithNull() throws Exception {
		HttpConnection.HttpPostStart(server() + "/oauth2/authorize", null, null, event);
		Object[] answer = answers.poll(10, TimeUnit.SECONDS);
		assertEquals(200, answer[0]);
		assertNull(answer[1]);
	}

	@Test
	public void urlConnectionThreadsReachTheServerThePostWithItsForm() throws Exception {
		ShadowLog.clear();
		// The flag is true here and false for the POST below, so both branches of run are covered.
		// The logged page must be a 200 containing a JSI.getAuthorization call with a quoted
		// argument of at least 64 characters, captured as group 1.
		new HttpConnection().HttpURLConnectionGetStart(server() + "/oauth2/authorize?client_id=game", true);
		Matcher page = Pattern.compile("^200 : .*JSI.getAuthorization\\(\"([^\"]{64,})\"\\)").matcher(nextLog());
		assertTrue(page.find());

		// The captured argument is sent to /oauth2/token as the code of an authorization_code
		// form. The logged answer must start with an access_token field.
		List<NameValuePair> form = new ArrayList<NameValuePair>();
		form.add(new BasicNameValuePair("grant_type", "authorization_code"));
		form.add(new BasicNameValuePair("code", page.group(1)));
		new HttpConnection().HttpURLConnectionPostStart(server() + "/oauth2/token", form, false);
		String token = nextLog();
		assertTrue(token, token.startsWith("200 : {\"access_token\""));
	}
}
